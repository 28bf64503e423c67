/*
 * Accumulates pause durations per event key and reports them in one batch. addPauseTime creates a
 * RenderFpsMonitor.StatItem the first time a key is seen and adds the value to it. flushPauseTimes
 * turns each item into "<key>_total" and "<key>_count" strings, sends them under a single event
 * name to the PauseListener and clears the map, so each flush covers only what was added since the
 * previous one. The paused flag is stored apart from the timing data.
 */
package camera.preview.pause;

import android.support.annotation.NonNull;

import app.camera.render.RenderFpsMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PauseTimer {
    private static final String EVENT_NAME_PAUSE_TIME = "event_name_pause_time";

    public static final String WAIT_RESUME = "wait_resume";
    public static final String WAIT_LAST_FRAME_RENDER = "wait_last_frame_render";
    public static final String WAIT_LAST_FRAME_DETECT = "wait_last_frame_detect";
    public static final String WAIT_OUT_GL_RELEASE = "wait_out_gl_release";

    public static final String ALL_PAUSE = "all_pause";

    private Map<String, RenderFpsMonitor.StatItem> pauseTimes = new HashMap<>(4);
    private final PauseListener listener;
    private boolean paused = false;

    public PauseTimer(@NonNull PauseListener listener) {
        this.listener = listener;
    }

    protected PauseListener getListener() {
        return listener;
    }

    public void addPauseTime(String event, long time) {
        RenderFpsMonitor.StatItem item = pauseTimes.get(event);
        if (item == null) {
            item = new RenderFpsMonitor.StatItem();
            pauseTimes.put(event, item);
        }

        item.addValue(time);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void flushPauseTimes() {
        Set<Map.Entry<String, RenderFpsMonitor.StatItem>> entrySet = pauseTimes.entrySet();
        // With no recorded times nothing is reported, but the map is still cleared.
        if (entrySet.size() > 0) {
            Map<String, String> timeEvent = new HashMap<>(4);
            for (Map.Entry<String, RenderFpsMonitor.StatItem> next : entrySet) {
                timeEvent.put(next.getKey() + "_total", "" + next.getValue().getTotal());
                timeEvent.put(next.getKey() + "_count", "" + next.getValue().getCount());
            }

            listener.reportEvents(EVENT_NAME_PAUSE_TIME, timeEvent);
        }
        pauseTimes.clear();
    }

    public interface PauseListener {
        void reportEvents(String event, Map<String, String> params);

        void reportEvent(String event, String key, String value);
    }
}
