/*
 * Shows the detected skin defects over the analysed image, with one tab per defect kind. onCreate
 * looks up an optional custom view proxy, builds a DefectPanel, and checks each defect kind in a
 * fixed sequence. Each kind with usable data gets a drawing layer and is added to a temporary
 * list. That list is sorted with the panel's comparator, its first entry is shown, and it is
 * copied into defects for the tab adapter. The fields are package-visible because the adapter and
 * the click listeners read and change them directly.
 */
package com.renvozo.my.skinsdk.defect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;

import com.renvozo.my.skinsdk.arch.component.CustomViewComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.util.StatusBarUtils;
import com.renvozo.my.skinsdk.widget.indicator.IndicatorSwitcher;
import com.renvozo.my.skinsdk.widget.indicator.MTCommonNavigator;
import com.renvozo.my.skinsdk.widget.indicator.MagicIndicator;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Skin Defect Analysis Activity
 */
public class SkinDimensionDisplayActivity extends FragmentActivity
{

    /**
     * Null when no CUSTOM_VIEW component is registered, and every reader checks for that before
     * use.
     */
    CustomViewComponent.CustomViewProxy customViewProxy;

    /**
     * Shared with TitleClickListener, which reads and replaces its animator and selectedIndex on
     * each tab tap.
     */
    IndicatorSwitcher indicatorSwitcher;
    private CommonNavigatorAdapter navigatorAdapter;
    DefectPanel                    defectPresenter;

    /**
     * Tab order source, where index i here is title i in the adapter and the position in
     * TitleClickListener. It is filled once in onCreate, after sorting.
     */
    List<SkinDefect> defects = new ArrayList<>(7);

    /**
     * Passes the proxy every requested view found in this layout. The indicator text and line ids
     * are skipped because the adapter creates and hands over those views itself, and ids not found
     * in the layout are dropped. The proxy still receives the list when it is empty.
     */
    private void attachDimensionViews()
    {
        if (this.customViewProxy == null)
        {
            return;
        }

        List<CustomViewComponent.SkinDimensionPageView> pageViews = this.customViewProxy.getSkinDimensionPageViews();

        if (pageViews != null)
        {
            List<Pair<CustomViewComponent.SkinDimensionPageView, View>> views = new ArrayList<>(4);

            View view;
            for (CustomViewComponent.SkinDimensionPageView visibilityView : pageViews)
            {
                if (visibilityView.getId() == R.id.skinsdk_dimension_page_indicator_text
                        || visibilityView.getId() == R.id.skinsdk_dimension_page_indicator_line)
                {
                    continue;
                }
                view = this.findViewById(visibilityView.getId());
                if (view != null)
                {
                    views.add(new Pair<>(visibilityView, view));
                }
            }

            this.customViewProxy.setSkinDimensionPageViews(views);
        }
    }

    /**
     * 需要对应的页面调用该方法
     *
     * @param activity    页面
     * @param requestCode 请求码
     */
    public static void start(final Activity activity, int requestCode)
    {
        // The screen is opened for a result under the caller's request code, and BackClickListener
        // ends it with finish().
        activity.startActivityForResult(new Intent(activity, SkinDimensionDisplayActivity.class), requestCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.skinsdk_defect_activity);

        StatusBarUtils.setStatusBarMode(this, false, true);

        // A missing registration leaves customViewProxy null, which turns off every custom view
        // handoff on this screen.
        CustomViewComponent visibilityComponent = (CustomViewComponent) ComponentRegistry.getInstance().get("CUSTOM_VIEW");

        if (visibilityComponent != null)
        {
            this.customViewProxy = visibilityComponent.createCustomViewProxy();
        }

        DefectPanel panel = new DefectPanel(this);
        defectPresenter = panel;

        // Defects are gathered here first and sorted before being copied into defects, so the
        // adapter only ever sees the final order.
        List<SkinDefect> tmpDefects = new ArrayList<>(7);

        // 黑头：需要有黑头路径，鼻子轮廓可选
        if (SkinDefect.BLACK_HEAD.isEnable())
        {
            SkinAnalysisComponent.SkinData.BlackHead blackHead = panel.skinData.getBlackHead();
            // Blackheads need a positive count and a non-null path list. The nose contour is
            // optional and is appended after the blackhead paths into the same list for the layer.
            if (blackHead != null && blackHead.blackheads_count > 0 && blackHead.path_points != null)
            {
                List<ArrayList<PointF>> paths = new ArrayList<>();
                paths.addAll(blackHead.path_points);
                if (blackHead.nose_contour_points != null)
                {
                    paths.addAll(blackHead.nose_contour_points);
                }
                panel.blackHeadLayer = new BlackHeadLayer(panel.view);
                // A draw color of 0 means no override, so the layer keeps its own paint.
                if (SkinDefect.BLACK_HEAD.getDrawColor() != 0)
                {
                    panel.blackHeadLayer.setPaintColor(SkinDefect.BLACK_HEAD.getDrawColor());
                }
                panel.blackHeadLayer.setPoints(paths, panel.imageWidth, panel.imageHeight);
                tmpDefects.add(SkinDefect.BLACK_HEAD);
            }
        }

        // The panel decides whether an acne-related defect applies, and null means there is
        // nothing to add.
        SkinDefect afterBlackHead = panel.detectAcne();
        if (afterBlackHead != null)
        {
            tmpDefects.add(afterBlackHead);
        }

        // 黑眼圈：左右眼任一存在即可
        if (SkinDefect.BLACK_EYE.isEnable())
        {
            SkinAnalysisComponent.SkinData.PandaEye pandaEye = panel.skinData.getPandaEye();
            // Either eye flag is enough to qualify, but the defect is added only when at least one
            // side actually supplies path points.
            if (pandaEye != null && (pandaEye.left_panda_eye || pandaEye.right_panda_eye))
            {
                List<ArrayList<PointF>> paths = new ArrayList<>(2);
                if (pandaEye.left_path_points != null)
                {
                    paths.addAll(pandaEye.left_path_points);
                }
                if (pandaEye.right_path_points != null)
                {
                    paths.addAll(pandaEye.right_path_points);
                }
                if (!paths.isEmpty())
                {
                    panel.blackEyeLayer = new BlackEyeLayer(panel.view);
                    if (SkinDefect.BLACK_EYE.getDrawColor() != 0)
                    {
                        panel.blackEyeLayer.setPaintColor(SkinDefect.BLACK_EYE.getDrawColor());
                    }
                    panel.blackEyeLayer.setPoints(paths, panel.imageWidth, panel.imageHeight);
                    tmpDefects.add(SkinDefect.BLACK_EYE);
                }
            }
        }

        // 皱纹：眼纹、鱼尾纹、法令纹、抬头纹合并绘制
        if (SkinDefect.WRINKLE.isEnable())
        {
            SkinAnalysisComponent.SkinData.EyeWrinkle eyeWrinkle = panel.skinData.getEyeWrinkle();
            SkinAnalysisComponent.SkinData.CrowFeet crowFeet = panel.skinData.getCrowFeet();
            SkinAnalysisComponent.SkinData.NasolabialFold nasolabialFold = panel.skinData.getNasolabialFold();
            SkinAnalysisComponent.SkinData.ForeheadWrinkle foreheadWrinkle = panel.skinData.getForeheadWrinkle();

            // Paths from four wrinkle sources are merged into one layer, and any null source or
            // side is skipped. For example, data with only forehead paths still adds WRINKLE.
            List<ArrayList<PointF>> paths = new ArrayList<>(10);
            if (eyeWrinkle != null && eyeWrinkle.left_path_points != null)
            {
                paths.addAll(eyeWrinkle.left_path_points);
            }
            if (eyeWrinkle != null && eyeWrinkle.right_path_points != null)
            {
                paths.addAll(eyeWrinkle.right_path_points);
            }
            if (crowFeet != null && crowFeet.left_path_points != null)
            {
                paths.addAll(crowFeet.left_path_points);
            }
            if (crowFeet != null && crowFeet.right_path_points != null)
            {
                paths.addAll(crowFeet.right_path_points);
            }
            if (nasolabialFold != null && nasolabialFold.left_path_points != null)
            {
                paths.addAll(nasolabialFold.left_path_points);
            }
            if (nasolabialFold != null && nasolabialFold.right_path_points != null)
            {
                paths.addAll(nasolabialFold.right_path_points);
            }
            if (foreheadWrinkle != null && foreheadWrinkle.path_points != null)
            {
                paths.addAll(foreheadWrinkle.path_points);
            }
            if (!paths.isEmpty())
            {
                panel.wrinkleLayer = new WrinkleLayer(panel.view);
                if (SkinDefect.WRINKLE.getDrawColor() != 0)
                {
                    panel.wrinkleLayer.setPaintColor(SkinDefect.WRINKLE.getDrawColor());
                }
                panel.wrinkleLayer.setPoints(paths, panel.imageWidth, panel.imageHeight);
                tmpDefects.add(SkinDefect.WRINKLE);
            }
        }

        // 毛孔：需要有毛孔路径，毛孔区域可选
        if (SkinDefect.PORE.isEnable())
        {
            SkinAnalysisComponent.SkinData.Pore pore = panel.skinData.getPore();
            // The same rule as blackheads applies: a positive count and paths are required, and
            // the region outline is optional extra paths.
            if (pore != null && pore.pore_count > 0 && pore.path_points != null)
            {
                List<ArrayList<PointF>> paths = new ArrayList<>();
                paths.addAll(pore.path_points);
                if (pore.pore_region != null)
                {
                    paths.addAll(pore.pore_region);
                }
                panel.poreLayer = new PoreLayer(panel.view);
                if (SkinDefect.PORE.getDrawColor() != 0)
                {
                    panel.poreLayer.setPaintColor(SkinDefect.PORE.getDrawColor());
                }
                panel.poreLayer.setPoints(paths, panel.imageWidth, panel.imageHeight);
                tmpDefects.add(SkinDefect.PORE);
            }
        }

        // Spot and nevus checks are delegated to the panel, and each adds its result only when it
        // is non-null.
        SkinDefect afterPore = panel.detectSpot();
        if (afterPore != null)
        {
            tmpDefects.add(afterPore);
        }

        SkinDefect beforeOriginal = panel.detectNevus();
        if (beforeOriginal != null)
        {
            tmpDefects.add(beforeOriginal);
        }

        // SKIN_ORIGINAL needs no analysis data, so it is added whenever it is enabled.
        if (SkinDefect.SKIN_ORIGINAL.isEnable())
        {
            tmpDefects.add(SkinDefect.SKIN_ORIGINAL);
        }

        // Sorting is skipped for zero or one entry because there is nothing to reorder.
        if (tmpDefects.size() > 1)
        {
            Collections.sort(tmpDefects, new DefectPanel.DefectOrderComparator(panel));
        }

        // 默认展示第一个问题
        if (tmpDefects.size() > 0)
        {
            // The first tab after sorting is shown at once, and an empty list leaves the panel
            // showing nothing.
            panel.showDefect(tmpDefects.get(0));
        }

        // This must happen before notifyChanged below, because the adapter's count and titles read
        // defects.
        defects.addAll(tmpDefects);

        // 初始化返回按钮
        this.findViewById(R.id.skinsdk_defect_back_iv).setOnClickListener(new BackClickListener(this));
        // 初始化顶部标题区
        MagicIndicator topIndicator = (MagicIndicator) this.findViewById(R.id.skinsdk_defect_part_indicator);
        indicatorSwitcher = new IndicatorSwitcher(topIndicator);
        // The tab switch animation lasts 300 ms, which TitleClickListener passes to
        // ValueAnimator.setDuration.
        indicatorSwitcher.duration = 300;
        final MTCommonNavigator commonNavigator = new MTCommonNavigator(this);
        commonNavigator.setPreviewAdjacentTitle(true);
        commonNavigator.setFollowTouch(false);
        navigatorAdapter = new SkinDefectNavigatorAdapter(this);
        commonNavigator.setAdapter(navigatorAdapter);
        topIndicator.setNavigator(commonNavigator);
        // This makes the navigator ask the adapter for its count and views, which also triggers
        // the adapter's handoffs of the title and line views to the proxy.
        navigatorAdapter.dataSetObservable.notifyChanged();

        // Runs last, after the layout is set and the navigator is built, so the layout views it
        // finds are in place.
        this.attachDimensionViews();
    }
}
