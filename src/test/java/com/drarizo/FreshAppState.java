package com.drarizo;

import com.drarizo.utils.ClickThrottle;
import com.drarizo.utils.ClickUtils;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test starts with the process-wide state that a new run of the app starts with, which the
 * tests before would otherwise leave behind:
 * <ul>
 * <li>a new default EventBus. The app's screens take the bus from EventBus.getDefault(), so the
 * screens of the tests before are no longer subscribed, and the bus's main-thread poster does not
 * wait for a delivery that the looper reset between tests dropped;</li>
 * <li>the tap throttles open: ClickUtils, ClickThrottle and the skin SDK's QuickerClickHelper. Each
 * drops a tap that comes too soon after the last one that counted, whose time it keeps in a static
 * field, so a test's first tap would be lost when a test before tapped just before it ended.</li>
 * </ul>
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
            for (Class<?> throttle : new Class<?>[] {ClickUtils.class, ClickThrottle.class}) {
                Field lastTap = throttle.getDeclaredField("lastClickTime");
                lastTap.setAccessible(true);
                lastTap.setLong(null, Long.MIN_VALUE / 2);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        QuickerClickHelper.forceUpdate(0);
    }
}
