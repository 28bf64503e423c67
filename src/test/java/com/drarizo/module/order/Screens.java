package com.drarizo.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The order tests' steps between screens: the screen started next, and a pick on a screen started for its result. */
public final class Screens {
    private Screens() {
    }

    /** The screen of this class that was started next (pickers started before it are passed over), built. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent().getClassName().endsWith("ListViewActivity")) {
            started = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The request for a result that the form made of this screen (earlier plain starts are passed over). */
    public static ShadowActivity.IntentForResult request(Activity form, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        while (request != null && !screen.getName().equals(request.intent.getComponent().getClassName())) {
            request = shadowOf(form).getNextStartedActivityForResult();
        }
        return request;
    }

    /** Taps row index of the screen that the request started and hands its result back to the form. */
    public static <T extends Activity> T pick(Activity form, ShadowActivity.IntentForResult request, Class<T> screen, int listId, int index) {
        T picker = Robolectric.buildActivity(screen, request.intent).setup().get();
        ListView rows = picker.findViewById(listId);
        shadowOf(rows).performItemClick(index);
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }
}
