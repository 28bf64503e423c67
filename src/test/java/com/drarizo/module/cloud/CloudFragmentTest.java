/*
 * Hosts a CloudFragment in a plain FragmentActivity, checks that it lays out five entries with the
 * news string on the second, and that tapping that entry records a start of the news activity.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Cloud tab: its entries list the cloud services, and a tap opens that service's screen. */
@RunWith(RobolectricTestRunner.class)
public class CloudFragmentTest {

    @Test
    public void tappingAnEntryOpensItsService() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views are inflated with the app's
        // theme.
        activity.setTheme(R.style.AppTheme);
        CloudFragment fragment = CloudFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView returns its layout on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LinearLayout entries = (LinearLayout) fragment.getView().findViewById(R.id.fc_ll_entries);
        assertEquals(5, entries.getChildCount());
        TextView news = (TextView) entries.getChildAt(1);
        assertEquals(activity.getString(R.string.cloud_news), news.getText().toString());

        news.performClick();
        // The start is only recorded; the class is compared by name, so the news activity is not
        // built.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.drarizo.module.cloud.news.CloudNewsActivity", started.getComponent().getClassName());
    }
}
