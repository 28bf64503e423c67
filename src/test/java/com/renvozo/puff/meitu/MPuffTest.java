/*
 * Uploads small photo files through MPuff to a local server and checks what comes back. A first
 * upload answers a URL on that server whose bytes match the file. The token batch it fetched stays
 * cached, so a second upload uses exactly one cached token and gets a different URL. A global
 * option to keep the suffix makes a PNG come back ending in .png. Each test starts a fresh server,
 * points the drarizo.puff.url property at it, and builds the MPuff from a config on the
 * Robolectric application.
 */
package com.renvozo.puff.meitu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.token.TokenCache;
import com.renvozo.puff.utils.PuffStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** Photo uploads through MPuff's interceptor chain against the upload paths of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MPuffTest {
    private BackendServer server;
    private MPuff puff;

    @Before
    public void setUp() {
        // Port 0 lets each test's server take any free port.
        server = BackendServer.start(0);
        System.setProperty("drarizo.puff.url", server.getBaseUrl());
        Context context = RuntimeEnvironment.getApplication();
        puff = MPuff.newPuff(new PuffConfig.Builder(context).build());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("drarizo.puff.url");
    }

    @Test
    public void uploadsPhotoAndAnswersItsUrlWithTokensCachedInPuffDb() throws Exception {
        // Nine bytes are written as the photo; the download below must return exactly these bytes.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.jpg");
        Files.write(file.toPath(), photo);

        Puff.Response response = upload(file);
        assertTrue(String.valueOf(response), response.isSuccess());
        String url = response.response.getString("data");
        // The URL lies under upload/eve/ on this server, eve being the first argument given to
        // newPuffBean, and keeps the file's .jpg suffix.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "upload/eve/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        // the token request fetched a batch: the next upload takes its token from puff.db
        int cached = TokenCache.getInstance().getCacheTokenCount("eve", PuffFileType.PHOTO, "jpg");
        assertTrue(cached > 0);
        Puff.Response second = upload(file);
        assertTrue(String.valueOf(second), second.isSuccess());
        assertNotEquals(url, second.response.getString("data"));
        // The second upload must take exactly one cached token: if 5 were cached after the first
        // upload, 4 must remain.
        assertEquals(cached - 1, TokenCache.getInstance().getCacheTokenCount("eve", PuffFileType.PHOTO, "jpg"));
    }

    @Test
    public void keepsTheFileSuffixThatTheGlobalOptionAsksFor() throws Exception {
        PuffOption global = new PuffOption();
        global.setKeepSuffix(true);
        // Replaces the puff from setUp with one whose config carries the global option; the server
        // from setUp still answers.
        puff = MPuff.newPuff(new PuffConfig.Builder(RuntimeEnvironment.getApplication()).setPuffOption(global).build());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        Puff.Response response = upload(file);
        assertTrue(String.valueOf(response), response.isSuccess());
        String url = response.response.getString("data");
        assertTrue(url, url.endsWith(".png"));
    }

    /**
     * Turns the asynchronous enqueue into a blocking call. onComplete stores the response and
     * counts the latch down, and the other callbacks do nothing. The await fails the test if no
     * completion arrives within 30 seconds.
     */
    private Puff.Response upload(File file) throws InterruptedException {
        MPuffBean bean = puff.newPuffBean("eve", file.getPath(), PuffFileType.PHOTO, "", "");
        AtomicReference<Puff.Response> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        puff.newCall(bean).enqueue(new Puff.Callback() {
            @Override
            public void onStarted(PuffBean puffBean) {
            }

            @Override
            public void onProgress(String key, long writeBytes, double progress) {
            }

            @Override
            public void onComplete(Puff.Response response, PuffStatics puffStatics) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void quicReportOnFailOver(PuffStatics puffStatics) {
            }

            @Override
            public void onUploadRetryWhenFailed(int retryCount) {
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return result.get();
    }
}
