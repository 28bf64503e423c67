/*
 * Follows a push-notification click end to end. A JSON payload whose extra is itself a JSON string
 * naming NotifyDetailActivity and id 7 goes to BaseApplication.pushAgent, and the intent it starts
 * must resolve to MipushAgentActivity. That activity, built from the intent, must then start the
 * named class with the id extra.
 */
package com.drarizo.module.notify.externalapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarizo.application.config.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MipushAgentActivityTest {

    @Test
    public void notificationClickOpensItsTargetScreen() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.pushAgent.onNotificationClick("{\"title\":\"t\",\"extra\":\"{\\\"activity\\\":"
                + "\\\"com.drarizo.module.notify.detail.NotifyDetailActivity\\\",\\\"id\\\":\\\"7\\\"}\"}");
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(MipushAgentActivity.class.getName(),
                app.getPackageManager().resolveActivity(click, 0).activityInfo.name);

        MipushAgentActivity agent = Robolectric.buildActivity(MipushAgentActivity.class, click).setup().get();
        // Idling the main looper runs work posted during setup, so the forward to the target is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent target = shadowOf(agent).getNextStartedActivity();
        assertEquals("com.drarizo.module.notify.detail.NotifyDetailActivity", target.getComponent().getClassName());
        assertEquals("7", target.getStringExtra("id"));
    }
}
