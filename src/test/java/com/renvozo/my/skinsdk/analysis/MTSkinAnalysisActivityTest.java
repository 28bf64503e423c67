/*
 * Fills the SkinCacheRepo singleton with a photo and face bounds, then drives
 * MTSkinAnalysisActivity or calls the analysis proxy directly. The first test clicks start, polls
 * for the next screen, checks the stored blackhead count and gathers the defect tab titles of the
 * display screen. Two tests draw views in native graphics mode and check single pixels. The last
 * test checks that dark dots are counted only inside the face bounds. collectTexts gathers the
 * TextView texts depth-first.
 */
package com.renvozo.my.skinsdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.defect.SkinDimensionDisplayActivity;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.widget.RecyclableImageView;
import com.renvozo.my.skinsdk.widget.indicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A captured photo is analysed, and the defect screen shows one tab per defect found. */
@RunWith(RobolectricTestRunner.class)
public class MTSkinAnalysisActivityTest {

    @Test
    public void analysisOpensDefectTabs() throws Exception {
        // A 96x96 skin-toned photo with a 3x3 dark patch at 39..41, which the analysis is expected
        // to count as one blackhead.
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 170));
        for (int y = 39; y < 42; y++) {
            for (int x = 39; x < 42; x++) {
                photo.setPixel(x, y, Color.rgb(40, 30, 30));
            }
        }
        FaceDetectComponent.FaceDetectResult2.FaceInfo face = new FaceDetectComponent.FaceDetectResult2.FaceInfo();
        // Bounds are fractions of the photo: 0.1..0.9 of 96 px is about 9.6..86.4 px, so the patch
        // lies inside the face.
        face.setBounds(new RectF(0.1f, 0.1f, 0.9f, 0.9f));
        SkinCacheRepo.getInstance().setOriginalBitmap(photo);
        SkinCacheRepo.getInstance().setThumbBitmap(photo);
        SkinCacheRepo.getInstance().setFaceFeature(face);

        MTSkinAnalysisActivity activity = Robolectric.buildActivity(MTSkinAnalysisActivity.class).setup().get();
        activity.findViewById(R.id.skin_analysis_start_tv).performClick();
        Intent next = null;
        // Polls up to 100 times, 50 ms apart, idling the main looper, until the analysis has
        // started the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SkinDimensionDisplayActivity.class.getName(), next.getComponent().getClassName());
        // Read back from the repository, where the analysis stored its result.
        assertEquals(1, SkinCacheRepo.getInstance().getSkinData().getBlackHead().blackheads_count);

        // Builds the display screen from the captured intent, as the system would start it.
        SkinDimensionDisplayActivity display = Robolectric.buildActivity(SkinDimensionDisplayActivity.class, next).setup().get();
        MagicIndicator tabs = display.findViewById(R.id.skinsdk_defect_part_indicator);
        List<String> titles = new ArrayList<>();
        collectTexts(tabs, titles);
        // The title list is the failure message, so a failing assert shows which tabs were found.
        assertTrue(titles.toString(), titles.contains(display.getString(R.string.skinsdk_question_black_head)));
        assertTrue(titles.toString(), titles.contains(display.getString(R.string.skinsdk_question_ori)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shrunkPhotoHasRoundedCorners() {
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 170));
        SkinCacheRepo.getInstance().setThumbBitmap(photo);
        MTSkinAnalysisActivity activity = Robolectric.buildActivity(MTSkinAnalysisActivity.class).setup().get();
        // One second of main-looper time lets layout and posted work finish, so the view has a
        // size to draw at.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View thumb = activity.findViewById(R.id.skin_analysis_show_iv);
        Bitmap drawn = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
        thumb.draw(new Canvas(drawn));
        // The corner pixel must be fully transparent and the centre fully opaque, showing that the
        // corners are rounded off.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(255, Color.alpha(drawn.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoSetAfterAMissingThumbnailIsDrawn() {
        RecyclableImageView thumb = new RecyclableImageView(RuntimeEnvironment.getApplication());
        // A null bitmap comes first; the drawable set after it must still be drawn.
        thumb.setImageBitmap(null);
        thumb.setImageDrawable(new ColorDrawable(Color.RED));
        thumb.layout(0, 0, 10, 10);
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        thumb.draw(new Canvas(drawn));
        // (5, 5) is the centre of the 10x10 view.
        assertEquals(Color.RED, drawn.getPixel(5, 5));
    }

    @Test
    public void blackheadsAreCountedOnTheFaceAlone() {
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // A grey-blue background with a skin square from 30 to 89; face bounds of 0.25..0.75 of
        // 120 px give 30..90 px, matching that square.
        photo.eraseColor(Color.rgb(120, 130, 150));
        for (int y = 30; y < 90; y++) {
            for (int x = 30; x < 90; x++) {
                photo.setPixel(x, y, Color.rgb(230, 190, 170));
            }
        }
        FaceDetectComponent.FaceDetectResult2.FaceInfo face = new FaceDetectComponent.FaceDetectResult2.FaceInfo();
        face.setBounds(new RectF(0.25f, 0.25f, 0.75f, 0.75f));
        SkinAnalysisComponent.SkinAnalysisProxy proxy =
                ((SkinAnalysisComponent) ComponentRegistry.getInstance().get("SKIN_ANALYSIS")).createSkinAnalysisProxy();
        // With no dots yet, the count is 0.
        assertEquals(0, proxy.analyze(photo, face, false).getBlackHead().blackheads_count);

        dot(photo, 40, 40);
        dot(photo, 60, 50);
        dot(photo, 76, 80);
        SkinAnalysisComponent.SkinData onFace = proxy.analyze(photo, face, false);
        assertEquals(3, onFace.getBlackHead().blackheads_count);
        // The first path point is the first dot's top-left corner, (40, 40).
        assertEquals(new PointF(40, 40), onFace.getBlackHead().path_points.get(0).get(0));

        // Dots at (6, 6) and (100, 20) fall outside the 30..90 box, so the count stays at 3.
        dot(photo, 6, 6);
        dot(photo, 100, 20);
        assertEquals(3, proxy.analyze(photo, face, false).getBlackHead().blackheads_count);
    }

    /**
     * Paints a 2x2 dark square whose top-left corner is (left, top).
     */
    private static void dot(Bitmap photo, int left, int top) {
        for (int y = top; y < top + 2; y++) {
            for (int x = left; x < left + 2; x++) {
                photo.setPixel(x, y, Color.rgb(40, 30, 30));
            }
        }
    }

    /**
     * Recurses into nested groups; TextViews are collected and not searched further.
     */
    private static void collectTexts(ViewGroup group, List<String> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                out.add(((TextView) group.getChildAt(i)).getText().toString());
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collectTexts((ViewGroup) group.getChildAt(i), out);
            }
        }
    }
}
