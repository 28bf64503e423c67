/*
 * Runs the chat SDK against a local ChatServer that is started on a free port before each test and
 * stopped after it. The moor.chat.url system properties point the SDK at that server and are
 * cleared after each test. One test logs in through ChatHelper, opens ChatActivity, sends a
 * message from its screen and checks the exact sequence of actions the server received. The other
 * test aims the first address at a closed port and checks that HttpManager.offline switches to the
 * second address, then reports failure once that server is also stopped.
 */
package com.moor.imkf.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarizo.utils.ChatHelper;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.moor.imkf.server.ChatServer;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private ChatServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() then carries the chosen port.
        server = new ChatServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing both properties keeps one test's addresses from reaching the next test.
        System.clearProperty("moor.chat.url");
        System.clearProperty("moor.chat.url2");
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the Robolectric main looper each
     * round so work posted to the main thread runs; the final assert fails the test if the
     * condition still doesn't hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void chatOpensAfterLoginAndSendsMessagesToTheServer() throws Exception {
        System.setProperty("moor.chat.url", server.url());
        // Quitting first clears any session an earlier test left in the singleton manager.
        IMChatManager.getInstance().quitSDk();
        RequestUrl.setRequestUrl(9939, "203.0.113.6", "https://chat.example:9916/sdkChat", "https://chat.example:9916/sdkChat");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ChatHelper helper = new ChatHelper(mine);
        helper.init();
        helper.startChat("access", "user", "42");

        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat screen has finished loading once the server has seen its first sdkGetMsg.
        await(() -> server.actions().contains("sdkGetMsg"));
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup)
                chat.findViewById(android.R.id.content)).getChildAt(0);
        // Children of the content root are taken by position: 1 is the conversation text, 2 the
        // input field, 3 the send button.
        TextView conversation = (TextView) screen.getChildAt(1);
        ((TextView) screen.getChildAt(2)).setText("你好 hello");
        screen.getChildAt(3).performClick();
        await(() -> "你好 hello".equals(conversation.getText().toString()));
        // Order matters here: the second sdkGetMsg must come after the sdkNewMsg that the send
        // produced.
        assertEquals(java.util.Arrays.asList("getTcpServiceAddress", "sdkBeginNewChatSession", "sdkGetMsg", "sdkNewMsg",
                "sdkGetMsg"), server.actions());
    }

    @Test
    public void failsOverToTheSecondAddressOnceThenReportsFailure() throws Exception {
        int deadPort;
        // Opening and closing a socket on port 0 yields a port with nothing listening, so
        // connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + deadPort + "/sdkChat";
        System.setProperty("moor.chat.url", dead);
        System.setProperty("moor.chat.url2", server.url());
        RequestUrl.setRequestUrl(9939, "203.0.113.6", "https://a.example/sdkChat", "https://b.example/sdkChat");
        final String[] answer = new String[1];
        HttpManager.offline("c1", new HttpResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                answer[0] = responseString;
            }

            @Override
            public void onFailed() {
                answer[0] = "failed";
            }
        });
        await(() -> answer[0] != null);
        assertEquals("{\"Succeed\":true}", answer[0]);
        // After the failover, baseHttp refers to the very same object as baseHttp2.
        assertSame(RequestUrl.baseHttp2, RequestUrl.baseHttp);

        server.stop();
        answer[0] = null;
        HttpManager.offline("c1", new HttpResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                answer[0] = responseString;
            }

            @Override
            public void onFailed() {
                answer[0] = "failed";
            }
        });
        await(() -> answer[0] != null);
        assertEquals("failed", answer[0]);
        // The second failure does not switch back: baseHttp still refers to baseHttp2.
        assertSame(RequestUrl.baseHttp2, RequestUrl.baseHttp);
    }
}
