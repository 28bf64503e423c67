package com.drarizo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test starts with a new default EventBus, as each run of the app does. The app's screens take
 * the bus from EventBus.getDefault(), so the screens of the tests before are no longer subscribed,
 * and the bus's main-thread poster does not wait for a delivery that the looper reset between tests
 * dropped.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
