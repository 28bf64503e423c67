package com.renvozo.skinwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebChromeClient;
import com.renvozo.skinwebview.core.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWebViewCommandTest {
    private Activity activity;
    private CommonWebView webView;
    private String title;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        // The subclass only records the title the bridge reports, so setTitle can be checked.
        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title = text;
            }
        });
    }

    /**
     * Returns whether the client took the URL as a command, after idling the main looper so that
     * work it posted has run.
     */
    private boolean load(String url) {
        boolean taken = webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** A 40x20 red photo with a blue 20x20 square from column fromX. */
    public static Bitmap redPhotoWithBlueSquare(int fromX) {
        // A fromX of 0 gives a blue left half and 20 a blue right half; a fromX above 20 would
        // make setPixel run past the 40-pixel width and throw.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = fromX; x < fromX + 20; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        return photo;
    }

    /** Draws the 20x20 square of the photo from column sx through drawImage and returns the drawn picture's path. */
    private String drawSquare(File file, int sx) throws InterruptedException {
        // The source is columns sx to sx+20 and rows 0 to 20, drawn at 0,0 and 20x20 onto a 20x20
        // canvas, so nothing is scaled; the reply names the new picture's path as img:'...'.
        String drawn = answer("mtcommand://drawImage?handler=1", "{\"width\":20,\"height\":20,\"data\":[{\"url\":\"" + file
                + "\",\"sx\":" + sx + ",\"sy\":0,\"swidth\":20,\"sheight\":20,\"dx\":0,\"dy\":0,\"dwidth\":20,\"dheight\":20}]}", "img:");
        Matcher img = Pattern.compile("img:'([^']+)'").matcher(drawn);
        assertTrue(drawn, img.find());
        return img.group(1);
    }

    /** The page's command asks for its params (MTJs.getParams) by a prompt; the page answers them; then the app's answer (loaded or evaluated). */
    private String answer(String command, String params, String text) throws InterruptedException {
        load(command);
        // The key, such as MTJs:commonJsExecute#3, goes back as the prompt's message, so the
        // params reach the command that asked.
        Matcher ask = Pattern.compile("prompt\\('(MTJs:commonJsExecute#\\d+)'").matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl(), ask.find());
        webView.getWebChromeClient().onJsPrompt(webView, null, ask.group(1), params, new JsPromptResult(result -> { }));
        String answer = "";
        // The last loaded URL and the last evaluated script are joined, since the reply may come
        // either way. Polling stops once the text appears or after 40 tries of 25 ms; the caller
        // then asserts on whatever it got.
        for (int i = 0; i < 40 && !answer.contains(text); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(webView).getLastLoadedUrl() + shadowOf(webView).getLastEvaluatedJavascript();
        }
        return answer;
    }

    @Test
    public void setTitleSetsThePageTitleAndAnswersThePage() {
        assertTrue(load("mtcommand://setTitle?content=Skin%20report"));

        assertEquals("Skin report", title);
        // The command URL carries no handler parameter, and the page is answered on handler 0.
        assertEquals("javascript:MTJs.postMessage({handler: 0});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openWebViewOfTypeTwoOpensTheLinkInTheBrowser() {
        assertTrue(load("mtcommand://openWebView?url=https%3A%2F%2Freport.example%2Fa&type=2"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://report.example/a", started.getDataString());
    }

    @Test
    public void openWebViewOfTypeTwoWithALinkNoAppOpensAnswersThePage() {
        // With checkActivities on, starting an intent that no activity resolves throws. The
        // scheme-less link below therefore finds no app, and the page gets an answer instead.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertTrue(load("mtcommand://openWebView?url=report.example%2Fa&type=2"));
        assertEquals("javascript:MTJs.postMessage({handler: 0});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void drawImageCutsThePictureThatThePageThenGetsAsBase64() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        webView.loadUrl("https://portal.example/report");
        Bitmap photo = redPhotoWithBlueSquare(20);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the right half of the photo, drawn onto a 20x20 picture
        String got = answer("mtcommand://imageBase64Get?handler=2", "{\"pic\":\"" + drawSquare(file, 20) + "\"}", "handler: 2, data: {");
        Matcher base64 = Pattern.compile("\"img\":\"([^\"]+)\"").matcher(got);
        assertTrue(got, base64.find());
        byte[] jpeg = Base64.decode(base64.group(1), Base64.NO_WRAP);
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(10, 10);
        // Pixel 10,10 of the right half must be blue; the 200 and 60 thresholds leave room for
        // lossy encoding.
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }

    @Test
    public void drawImageTurnsAMirroredRotatedPhotoByItsExifOrientation() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        webView.loadUrl("https://portal.example/report");
        // a 40x20 photo, left half blue, stored transposed (top left stays) or transversed (top left goes to bottom right)
        Bitmap photo = redPhotoWithBlueSquare(0);
        File file = new File(activity.getCacheDir(), "photo.jpg");
        // TRANSPOSE mirrors across the main diagonal, so upright the picture is 20x40 with the
        // blue half on top. TRANSVERSE mirrors across the other diagonal, which moves the blue
        // half to the bottom, so its top square must be red.
        for (int orientation : new int[]{ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE}) {
            saveAsJpegTurnedBy(photo, file, orientation);

            // the top 20x20 of the upright 20x40 picture
            int pixel = BitmapFactory.decodeFile(drawSquare(file, 0)).getPixel(10, 10);
            boolean blue = Color.blue(pixel) > 200 && Color.red(pixel) < 60;
            // Blue is expected only for TRANSPOSE, so one assertion covers both orientations.
            assertEquals(orientation + ": " + Integer.toHexString(pixel), orientation == ExifInterface.ORIENTATION_TRANSPOSE, blue);
        }
    }

    /** The photo saved as a JPEG whose EXIF orientation says how it is stored turned. */
    public static void saveAsJpegTurnedBy(Bitmap photo, File file, int orientation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Only the orientation tag changes; the stored pixels stay unturned, leaving the turn to
        // whatever reads the tag.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
