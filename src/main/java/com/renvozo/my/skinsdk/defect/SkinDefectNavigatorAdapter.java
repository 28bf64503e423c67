/*
 * Supplies the top navigator with one title view per entry in the activity's defect list, plus a
 * single underline indicator. Each title is tied to its index through a TitleClickListener, so tab
 * positions must match the order of activity.defects. When a custom view proxy exists and its
 * requested page views include the indicator text or line id, the newly built view is handed to
 * the proxy as a one-element list.
 */
package com.renvozo.my.skinsdk.defect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import com.renvozo.my.skinsdk.arch.component.CustomViewComponent;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.widget.indicator.MTCommonPagerIndicator;
import com.renvozo.my.skinsdk.widget.indicator.MTCommonPagerTitleView;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerIndicator;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

final class SkinDefectNavigatorAdapter extends CommonNavigatorAdapter
{
    final SkinDimensionDisplayActivity activity;

    SkinDefectNavigatorAdapter(SkinDimensionDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        // Reads the live list, so the activity must fill defects before it calls notifyChanged or
        // the navigator sees zero tabs.
        return activity.defects.size();
    }

    @Override
    public final PagerTitleView getTitleView(Context context, final int index)
    {

        MTCommonPagerTitleView simplePagerTitleView = new MTCommonPagerTitleView(context);

        // 20dp of horizontal padding on each side of the title, rounded to whole pixels.
        int marginH = DisplayUtil.dpToPxRounded(context, 20);

        simplePagerTitleView.setPadding(marginH, 0, marginH, 0);

        String text = activity.defects.get(index).getText();
        // Non-empty custom text wins, and null or "" falls back to the defect's name resource.
        if (!TextUtils.isEmpty(text))
        {
            simplePagerTitleView.setText(text);
        }else{
            simplePagerTitleView.setText(activity.defects.get(index).getNameResId());
        }

        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.skinsdk_color979797));
        // The selected color is the same skinsdk_main color that getIndicator uses for the
        // underline.
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.skinsdk_main));

        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        // The index is captured per title, so a tap on title 2 selects activity.defects.get(2).
        simplePagerTitleView.setOnClickListener(new TitleClickListener(this, index));

        // customViewProxy stays null when no CUSTOM_VIEW component was registered, and then the
        // title is returned without any handoff.
        if (activity.customViewProxy != null)
        {
            List<CustomViewComponent.SkinDimensionPageView> pageViews = activity.customViewProxy.getSkinDimensionPageViews();
            if (pageViews != null)
            {
                boolean hit = false;

                for (CustomViewComponent.SkinDimensionPageView visibilityView : pageViews)
                {
                    // Only the presence of the indicator text id matters here, so the loop stops
                    // at the first match.
                    if (visibilityView.getId() == R.id.skinsdk_dimension_page_indicator_text)
                    {
                        hit = true;
                        break;
                    }
                }

                if (hit)
                {
                    // Each call to this method hands the proxy a list holding only this one title,
                    // so with three tabs the proxy receives three separate one-element lists.
                    List<Pair<CustomViewComponent.SkinDimensionPageView, View>> views = new ArrayList<>(1);
                    views.add(new Pair<CustomViewComponent.SkinDimensionPageView, View>(CustomViewComponent.SkinDimensionPageView.SKIN_SDK_DIMENSION_INDICATOR_TEXT, simplePagerTitleView));
                    activity.customViewProxy.setSkinDimensionPageViews(views);
                }
            }
        }

        return simplePagerTitleView;
    }

    @Override
    public final PagerIndicator getIndicator(Context context)
    {
        MTCommonPagerIndicator indicator = new MTCommonPagerIndicator(context);
        indicator.setMode(3);
        // The underline is 2dp high and uses the same skinsdk_main color as the selected title
        // text.
        indicator.setIndicatorHeight(DisplayUtil.dpToPx(context, 2));
        indicator.setIndicatorColor(context.getResources().getColor(R.color.skinsdk_main));

        if (activity.customViewProxy != null)
        {
            List<CustomViewComponent.SkinDimensionPageView> pageViews = activity.customViewProxy.getSkinDimensionPageViews();
            if (pageViews != null)
            {
                boolean hit = false;

                for (CustomViewComponent.SkinDimensionPageView visibilityView : pageViews)
                {
                    // Same check as in getTitleView, but for the indicator line id, so the proxy
                    // gets the indicator view only when it asked for it.
                    if (visibilityView.getId() == R.id.skinsdk_dimension_page_indicator_line)
                    {
                        hit = true;
                        break;
                    }
                }

                if (hit)
                {
                    List<Pair<CustomViewComponent.SkinDimensionPageView, View>> views = new ArrayList<>(1);
                    views.add(new Pair<CustomViewComponent.SkinDimensionPageView, View>(CustomViewComponent.SkinDimensionPageView.SKIN_SDK_DIMENSION_INDICATOR_LINE, indicator));
                    activity.customViewProxy.setSkinDimensionPageViews(views);
                }
            }
        }

        return indicator;
    }
}
