/*
 * Drives the skin-defect screen by loading the cached thumbnail and skin analysis result, showing
 * the thumbnail in an image view, and turning flaw rectangles into overlay layers on that view.
 * The constructor binds the views and then copies host-supplied per-defect settings onto the
 * shared SkinDefect constants, so the detect methods must run after it. Each detect method reads
 * those constants to decide whether to build a layer and which color to give it. Each detect
 * method returns the defect to offer, or null, and keeps its layers in fields. showDefect later
 * swaps the view's layer set to the layers of one chosen defect, and DefectOrderComparator sorts
 * defects by their configured order.
 */
package com.renvozo.my.skinsdk.defect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.my.skinsdk.arch.component.CustomViewComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;
import com.renvozo.my.skinsdk.widget.RectView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DefectPanel {

    /**
     * Image view that hosts the overlay layers; it stays null if the constructor finished the
     * activity.
     */
    BeautyMakeupView view;
    /**
     * Analysis result from the cache; the detect methods dereference it without a null check, so
     * they rely on the constructor's success branch.
     */
    SkinAnalysisComponent.SkinData skinData;
    /**
     * Thumbnail size in pixels, used to scale normalized flaw rectangles into bitmap coordinates.
     */
    int imageWidth;
    int imageHeight;
    /**
     * Legend swatches and labels for the four acne sub-types; applyCustomViewSettings may recolor
     * or relabel them.
     */
    private RectView acneColorView;
    private RectView acneMaskColorView;
    private RectView cystColorView;
    private RectView papuleColorView;
    private ViewGroup acneBackground;
    private TextView acneText;
    private TextView acneMaskText;
    private TextView cystText;
    private TextView papuleText;
    /**
     * Legend rows for each acne sub-type; detectAcne makes a row visible only when that sub-type
     * has rectangles and is enabled.
     */
    private Group acneGroup;
    private Group acneMaskGroup;
    private Group cystGroup;
    private Group papuleGroup;

    /**
     * Built by detectAcne; stays null when this sub-type has no rectangles or is disabled, which
     * showDefect checks before adding it.
     */
    private AcneLayer acneLayer;

    private AcneMaskLayer acneMaskLayer;

    private CystLayer cystLayer;

    private PapuleLayer papuleLayer;

    /**
     * Built by detectSpot; null when no spot rectangles were found.
     */
    private SpotLayer spotLayer;

    /**
     * These four point-path layers are package-visible and not assigned in this class; showDefect
     * adds each one only when it is non-null.
     */
    BlackHeadLayer blackHeadLayer;

    BlackEyeLayer blackEyeLayer;

    PoreLayer poreLayer;

    WrinkleLayer wrinkleLayer;

    /**
     * Built by detectNevus; null when no nevus rectangles were found.
     */
    private NevusLayer nevusLayer;

    /**
     * Both the thumbnail and the skin data must be present. Otherwise the activity is finished and
     * every field stays unset, so no other method should be called on this panel.
     */
    DefectPanel(Activity activity) {
        Bitmap thumbBitmap = SkinCacheRepo.getInstance().getThumbBitmap();
        skinData = SkinCacheRepo.getInstance().getSkinData();
        if (BitmapUtil.isAvailable(thumbBitmap) && skinData != null) {
            imageWidth = thumbBitmap.getWidth();
            imageHeight = thumbBitmap.getHeight();
            view = activity.findViewById(R.id.skinsdk_defect_show_iv);
            if (BitmapUtil.isAvailable(thumbBitmap)) {
                view.displayBitmap = thumbBitmap;
                view.fitImage();
                view.invalidate();
            }
            acneBackground = activity.findViewById(R.id.skinsdk_defect_acne_bg_ll);
            acneGroup = activity.findViewById(R.id.skinsdk_defect_acne_group);
            papuleGroup = activity.findViewById(R.id.skinsdk_defect_papule_group);
            cystGroup = activity.findViewById(R.id.skinsdk_defect_cyst_group);
            acneMaskGroup = activity.findViewById(R.id.skinsdk_defect_acnemask_group);
            acneColorView = activity.findViewById(R.id.skinsdk_defect_acne_color_iv);
            acneMaskColorView = activity.findViewById(R.id.skinsdk_defect_acnemask_color_iv);
            cystColorView = activity.findViewById(R.id.skinsdk_defect_cyst_color_iv);
            papuleColorView = activity.findViewById(R.id.skinsdk_defect_papule_color_iv);
            acneText = activity.findViewById(R.id.skinsdk_defect_acne_tv);
            acneMaskText = activity.findViewById(R.id.skinsdk_defect_acnemask_tv);
            cystText = activity.findViewById(R.id.skinsdk_defect_cyst_tv);
            papuleText = activity.findViewById(R.id.skinsdk_defect_papule_tv);

            // Runs after all legend views are bound, because the settings write colors and text
            // into them.
            applyCustomViewSettings();
        } else {
            activity.finish();
        }
    }

    /**
     * Copies host settings from the registered CUSTOM_VIEW component onto the SkinDefect
     * constants. Because those are enum constants, the enable flag, color, text and order persist
     * for every later reader in the process, not just this panel. A missing component, a missing
     * proxy, or a null key or value leaves the constants as they were.
     */
    private void applyCustomViewSettings() {
        CustomViewComponent customViewComponent = (CustomViewComponent) ComponentRegistry.getInstance().get("CUSTOM_VIEW");
        if (null == customViewComponent) {
            return;
        }
        CustomViewComponent.CustomViewProxy customViewProxy = customViewComponent.createCustomViewProxy();
        if (null == customViewProxy) {
            return;
        }
        Map<CustomViewComponent.SkinDimension, CustomViewComponent.SkinDimensionSetting> skinDimensionSettings = customViewProxy.getSkinDimensionSettings();
        // The map returned by the proxy must be non-null, since it is iterated directly.
        for (Map.Entry<CustomViewComponent.SkinDimension, CustomViewComponent.SkinDimensionSetting> settingEntry : skinDimensionSettings.entrySet()) {
            if (null == settingEntry.getValue() || null == settingEntry.getKey()) {
                continue;
            }
            CustomViewComponent.SkinDimensionSetting setting = settingEntry.getValue();
            SkinDefect skinDefect = null;
            // Only the four acne sub-types also update their legend swatch and label here; a label
            // is replaced only when the setting's text is non-empty.
            switch (settingEntry.getKey()) {
                case SKIN_ORI_BITMAP:
                    skinDefect = SkinDefect.SKIN_ORIGINAL;
                    break;
                case SKIN_ACNE_MAIN:
                    skinDefect = SkinDefect.ACNE_MAIN;
                    break;
                case SKIN_ACNE:
                    skinDefect = SkinDefect.ACNE;
                    acneColorView.setColor(setting.getDrawColor());
                    if (!TextUtils.isEmpty(setting.getText())) {
                        acneText.setText(setting.getText());
                    }
                    break;
                case SKIN_ACNE_MASK:
                    skinDefect = SkinDefect.ACNE_MASK;
                    acneMaskColorView.setColor(setting.getDrawColor());
                    if (!TextUtils.isEmpty(setting.getText())) {
                        acneMaskText.setText(setting.getText());
                    }
                    break;
                case SKIN_CYST:
                    skinDefect = SkinDefect.CYST;
                    cystColorView.setColor(setting.getDrawColor());
                    if (!TextUtils.isEmpty(setting.getText())) {
                        cystText.setText(setting.getText());
                    }
                    break;
                case SKIN_PAPULE:
                    skinDefect = SkinDefect.PAPULE;
                    papuleColorView.setColor(setting.getDrawColor());
                    if (!TextUtils.isEmpty(setting.getText())) {
                        papuleText.setText(setting.getText());
                    }
                    break;
                case SKIN_SPOT:
                    skinDefect = SkinDefect.SPOT;
                    break;
                case SKIN_BLACK_HEAD:
                    skinDefect = SkinDefect.BLACK_HEAD;
                    break;
                case SKIN_PORE:
                    skinDefect = SkinDefect.PORE;
                    break;
                case SKIN_WRINKLE:
                    skinDefect = SkinDefect.WRINKLE;
                    break;
                case SKIN_PANDA_EYE:
                    skinDefect = SkinDefect.BLACK_EYE;
                    break;
                case SKIN_NEVUS:
                    skinDefect = SkinDefect.NEVES;
            }
            // A key with no matching case leaves skinDefect null and returns from the method, so
            // entries later in the iteration are not applied.
            if (null == skinDefect){
                return;
            }
            skinDefect.setEnable(setting.isEnable());
            // The color is copied even when it is zero; the detect methods treat zero as unset and
            // keep the layer's default color.
            skinDefect.setDrawColor(setting.getDrawColor());
            skinDefect.setText(setting.getText());
            // An order of -1 keeps the constant's current order, which DefectOrderComparator sorts
            // by.
            if (setting.getOrder() != -1){
                skinDefect.setOrder(setting.getOrder());
            }
        }
    }

    /**
     * Splits the flaw rectangles into the four acne sub-types by type code and builds a layer for
     * each sub-type that has rectangles and is enabled. Returns ACNE_MAIN if at least one layer
     * was built, else null. Example: types {4, 2, 7} with rects {a, b, c} put a in acne and c in
     * cyst, and b (code 2) is left for detectSpot.
     */
    final SkinDefect detectAcne() {
        if (!SkinDefect.ACNE_MAIN.isEnable()) {
            return null;
        }
        SkinAnalysisComponent.SkinData.Flaw flaw = this.skinData.getFlaw();
        if (flaw == null) {
            return null;
        }
        // Types and rectangles are parallel arrays matched by index, so differing lengths make the
        // method return null with no layers built.
        if (null == flaw.skinFlawType || null == flaw.skinFlawRect || flaw.skinFlawType.length != flaw.skinFlawRect.length) {
            return null;
        }

        List<RectF> acnePoints = new ArrayList<>();
        List<RectF> acneMaskPoints = new ArrayList<>();
        List<RectF> cystPoints = new ArrayList<>();
        List<RectF> papulePoints = new ArrayList<>();
        // Codes 4, 5, 6 and 7 go to acne, acne mask, papule and cyst in that order; other codes
        // are ignored here.
        for (int i = 0; i < flaw.skinFlawType.length; i++) {
            if (flaw.skinFlawType[i] == 4) {
                acnePoints.add(flaw.skinFlawRect[i]);
            } else if (flaw.skinFlawType[i] == 5) {
                acneMaskPoints.add(flaw.skinFlawRect[i]);
            } else if (flaw.skinFlawType[i] == 6) {
                papulePoints.add(flaw.skinFlawRect[i]);
            } else if (flaw.skinFlawType[i] == 7) {
                cystPoints.add(flaw.skinFlawRect[i]);
            }
        }
        boolean hasDefect = false;
        if (!acnePoints.isEmpty() && SkinDefect.ACNE.isEnable()) {
            hasDefect = true;
            // Each built sub-type shows its legend row; rows for absent or disabled sub-types keep
            // the visibility they already had.
            acneGroup.setVisibility(View.VISIBLE);
            acneLayer = new AcneLayer(this.view);
            // A zero color is treated as not configured, so the layer keeps its resource default.
            if (SkinDefect.ACNE.getDrawColor() != 0) {
                acneLayer.setPaintColor(SkinDefect.ACNE.getDrawColor());
            }
            // setRects scales the normalized rectangles by the thumbnail size. Calling a detect
            // method again creates a fresh layer that replaces the one in this field.
            acneLayer.setRects(acnePoints, imageWidth, imageHeight);
        }
        if (!acneMaskPoints.isEmpty() && SkinDefect.ACNE_MASK.isEnable()) {
            hasDefect = true;
            acneMaskGroup.setVisibility(View.VISIBLE);
            acneMaskLayer = new AcneMaskLayer(this.view);
            if (SkinDefect.ACNE_MASK.getDrawColor() != 0) {
                acneMaskLayer.setPaintColor(SkinDefect.ACNE_MASK.getDrawColor());
            }
            acneMaskLayer.setRects(acneMaskPoints, imageWidth, imageHeight);
        }
        if (!cystPoints.isEmpty() && SkinDefect.CYST.isEnable()) {
            hasDefect = true;
            cystGroup.setVisibility(View.VISIBLE);
            cystLayer = new CystLayer(this.view);
            if (SkinDefect.CYST.getDrawColor() != 0) {
                cystLayer.setPaintColor(SkinDefect.CYST.getDrawColor());
            }
            cystLayer.setRects(cystPoints, imageWidth, imageHeight);
        }
        if (!papulePoints.isEmpty() && SkinDefect.PAPULE.isEnable()) {
            hasDefect = true;
            papuleGroup.setVisibility(View.VISIBLE);
            papuleLayer = new PapuleLayer(this.view);
            if (SkinDefect.PAPULE.getDrawColor() != 0) {
                papuleLayer.setPaintColor(SkinDefect.PAPULE.getDrawColor());
            }
            papuleLayer.setRects(papulePoints, imageWidth, imageHeight);
        }
        if (hasDefect) {
            return SkinDefect.ACNE_MAIN;
        } else {
            return null;
        }
    }

    /**
     * Same flow for spots, with type code 2 selecting the rectangles. Unlike detectAcne, it checks
     * only the SPOT flag, at entry, and touches no legend.
     */
    final SkinDefect detectSpot() {
        if (!SkinDefect.SPOT.isEnable()) {
            return null;
        }
        SkinAnalysisComponent.SkinData.Flaw flaw = this.skinData.getFlaw();
        if (flaw == null) {
            return null;
        }
        if (null == flaw.skinFlawType || null == flaw.skinFlawRect || flaw.skinFlawType.length != flaw.skinFlawRect.length) {
            return null;
        }
        List<RectF> spotPoints = new ArrayList<>();
        for (int i = 0; i < flaw.skinFlawType.length; i++) {
            if (flaw.skinFlawType[i] == 2) {
                spotPoints.add(flaw.skinFlawRect[i]);
            }
        }
        if (!spotPoints.isEmpty()) {
            spotLayer = new SpotLayer(view);
            if (SkinDefect.SPOT.getDrawColor() != 0) {
                spotLayer.setPaintColor(SkinDefect.SPOT.getDrawColor());
            }
            spotLayer.setRects(spotPoints, imageWidth, imageHeight);
            return SkinDefect.SPOT;
        } else {
            return null;
        }
    }

    /**
     * Same flow as detectSpot, but for type code 3 and the NEVES constant.
     */
    final SkinDefect detectNevus() {
        if (!SkinDefect.NEVES.isEnable()) {
            return null;
        }
        SkinAnalysisComponent.SkinData.Flaw flaw = this.skinData.getFlaw();
        if (flaw == null) {
            return null;
        }
        if (null == flaw.skinFlawType || null == flaw.skinFlawRect || flaw.skinFlawType.length != flaw.skinFlawRect.length) {
            return null;
        }
        List<RectF> nevusPoints = new ArrayList<>();
        for (int i = 0; i < flaw.skinFlawType.length; i++) {
            if (flaw.skinFlawType[i] == 3) {
                nevusPoints.add(flaw.skinFlawRect[i]);
            }
        }
        if (!nevusPoints.isEmpty()) {
            nevusLayer = new NevusLayer(view);
            if (SkinDefect.NEVES.getDrawColor() != 0) {
                nevusLayer.setPaintColor(SkinDefect.NEVES.getDrawColor());
            }
            nevusLayer.setRects(nevusPoints, imageWidth, imageHeight);
            return SkinDefect.NEVES;
        } else {
            return null;
        }
    }

    /**
     * Shows only the layers of one defect: existing layers are cleared first, then each non-null
     * layer of that defect is added under its class simple name. The acne legend background is
     * visible only for ACNE_MAIN. defect must be non-null, since a switch on a null enum throws
     * NullPointerException.
     */
    final void showDefect(SkinDefect defect) {
        boolean hasBg = false;
        // Clearing first keeps layers from the previously shown defect from staying on screen.
        this.view.makeupLayers.layers.clear();
        switch (defect) {
            case ACNE_MAIN:
                // the acne legend is shown for the acne view only
                hasBg = true;
                if (acneLayer != null) {
                    this.view.addMakeupLayer(AcneLayer.class.getSimpleName(), acneLayer);
                }
                if (acneMaskLayer != null) {
                    this.view.addMakeupLayer(AcneMaskLayer.class.getSimpleName(), acneMaskLayer);
                }
                if (papuleLayer != null) {
                    this.view.addMakeupLayer(PapuleLayer.class.getSimpleName(), papuleLayer);
                }
                if (cystLayer != null) {
                    this.view.addMakeupLayer(CystLayer.class.getSimpleName(), cystLayer);
                }
                break;
            case SPOT:
                if (this.spotLayer != null) {
                    this.view.addMakeupLayer(SpotLayer.class.getSimpleName(), this.spotLayer);
                }
                break;
            case BLACK_HEAD:
                if (this.blackHeadLayer != null) {
                    this.view.addMakeupLayer(BlackHeadLayer.class.getSimpleName(), this.blackHeadLayer);
                }
                break;
            case WRINKLE:
                if (this.wrinkleLayer != null) {
                    this.view.addMakeupLayer(WrinkleLayer.class.getSimpleName(), this.wrinkleLayer);
                }
                break;
            case PORE:
                if (this.poreLayer != null) {
                    this.view.addMakeupLayer(PoreLayer.class.getSimpleName(), this.poreLayer);
                }
                break;
            case BLACK_EYE:
                if (this.blackEyeLayer != null) {
                    this.view.addMakeupLayer(BlackEyeLayer.class.getSimpleName(), this.blackEyeLayer);
                }
                break;
            case NEVES:
                if (this.nevusLayer != null) {
                    this.view.addMakeupLayer(NevusLayer.class.getSimpleName(), this.nevusLayer);
                }
                break;
            // Any other defect, such as SKIN_ORIGINAL, adds no layer, so only the photo is drawn.
            default:
                break;
        }
        this.acneBackground.setVisibility(hasBg ? View.VISIBLE : View.GONE);
        // Redraws so that the new layer set appears.
        this.view.invalidate();
    }

    /**
     * Sorts SkinDefect values ascending by getOrder. Because this is a raw Comparator, every
     * compared element must be a SkinDefect or the cast throws ClassCastException.
     */
    static final class DefectOrderComparator implements Comparator {

        final DefectPanel panel;

        DefectOrderComparator(DefectPanel panel) {
            this.panel = panel;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            SkinDefect defect1 = (SkinDefect) o1;
            SkinDefect defect2 = (SkinDefect) o2;
            // Example: orders 3 and 1 give 2, so the defect with order 1 sorts first.
            return defect1.getOrder() - defect2.getOrder();
        }

    }

}
