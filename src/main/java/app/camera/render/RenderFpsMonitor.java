/*
 * Collects render timing per frame and reports it about once per second. Each onFrameRendered call
 * adds the time since the previous call to a window and folds the per-key durations into running
 * statistics. The call whose window reaches one second also records the window length. If detailed
 * statistics are enabled, it copies every key with samples into a map taken from a small pool and
 * adds the texture size. It then passes the frame count and that map to the callback and starts a
 * new window. The callback's owner hands the map back with recycleStats. The map returns to the
 * pool once it has been recycled as many times as the given weight. Without a callback, nothing is
 * counted and every call returns -1.
 */
package app.camera.render;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.camera.util.ObjectPool;
import app.camera.util.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用来将 camera 中各种渲染相关的数据进行统计，然后回调处理
 * <p>
 * 使用方法：
 * 1. 设置回调 {@link #setCallback(StatsCallback)}
 * 2. 渲染过程中调用 {@link #onFrameRendered(Map, String)}
 * 3. 在回调中进行处理，并且调用 {@link #recycleStats(int, Map)} 回收统计数据
 */
public final class RenderFpsMonitor {
    private StatsCallback callback;
    /**
     * Created lazily on the first enabled report, holding up to 4 maps; recycleStats does nothing
     * before then.
     */
    private ObjectPool<Map<String, StatItem>> statsPool;
    /**
     * Nanoseconds in the current window; cleared after each report and by reset().
     */
    private long accumulatedNanos = 0;
    /**
     * Frames in the current window, counted even when detail is disabled or no durations are
     * passed.
     */
    private long frameCount = 0;
    // 上次回调时统计到的帧数
    private long lastFrameCount;
    /**
     * Null until the first frame after construction or reset(); that frame adds 0 ns to the
     * window.
     */
    private Long lastTimestamp;
    /**
     * Running totals per key; they are copied into the reported map and reset at each report.
     */
    private HashMap<String, StatItem> statsByKey = new HashMap<>(16);
    /**
     * When detailed statistics are disabled it is not refreshed, so the callback gets the previous
     * map, or null.
     */
    private Map<String, StatItem> currentStats;
    private boolean enabled;
    /**
     * Identity keys, so two maps with equal contents are counted separately.
     */
    private final Map<Map<String, StatItem>, Integer> reuseCounts = new IdentityHashMap<>(16);
    private String tag;

    public RenderFpsMonitor(String tag) {
        this.tag = tag;
    }

    /**
     * Counts the frame before any early return. Durations are folded in only when they are present
     * and detail is enabled.
     */
    private void accumulateStats(@Nullable Map<String, Long> msLengths, long lastFrameNanoTime) {
        frameCount++;
        if (msLengths == null || !enabled) {
            return;
        }
        for (Map.Entry<String, Long> entry : msLengths.entrySet()) {
            String key = entry.getKey();
            StatItem stat = statsByKey.get(key);
            // Only "frame_render_interval" gets a FrameIntervalStat; every other key gets a plain
            // StatItem.
            if ("frame_render_interval".equals(key)) {
                if (stat == null) {
                    stat = new FrameIntervalStat();
                    statsByKey.put(key, stat);
                }
            } else {
                if (stat == null) {
                    stat = new StatItem();
                    statsByKey.put(key, stat);
                }
            }

            if (stat instanceof FrameIntervalStat) {
                if ("frame_render_interval".equals(key)) {
                    ((FrameIntervalStat) stat).addValue(entry.getValue());
                }
            } else {
                stat.addValue(entry.getValue());
            }
        }

        // Only the reporting call passes a positive window length, so "max_second_time" gets one
        // sample per report.
        if (lastFrameNanoTime <= 0) {
            return;
        }

        StatItem lastMsStat = statsByKey.get("max_second_time");
        if (lastMsStat == null) {
            lastMsStat = new StatItem();
            statsByKey.put("max_second_time", lastMsStat);
        }
        long currentMsLength = TimeUtils.toMillis(lastFrameNanoTime);
        lastMsStat.addValue(currentMsLength);
    }

    private boolean hasCallback() {
        return callback != null;
    }

    /**
     * 统计渲染数据(ns)
     *
     * @param msLengths   各项渲染耗时
     * @param textureSize texture 尺寸，由调用方传递过来
     * @return 回调时返回这段时间内渲染的帧数，否则返回 -1
     */
    public long onFrameRendered(@Nullable Map<String, Long> msLengths, String textureSize) {
        if (!hasCallback()) {
            return -1;
        }

        long current = TimeUtils.nanoTime();
        if (lastTimestamp == null) {
            accumulatedNanos = 0;
        } else {
            // With a clock value of 1,020,000 ns and a previous value of 1,000,000 ns, 20,000 ns
            // is added.
            accumulatedNanos += (current - lastTimestamp);
        }

        // 记录当前时间戳作为上一次的时间戳（必须记录在计算之后）
        lastTimestamp = current;

        // With frames about 20 ms apart, a window after the first reaches 1,000,000,000 ns on
        // about its 50th call. That call reports and returns about 50.
        if (accumulatedNanos >= 1000000000) {
            // 累计满一秒时回调统计结果
            accumulateStats(msLengths, accumulatedNanos);

            lastFrameCount = frameCount;

            if (enabled) {
                if (statsPool == null) {
                    statsPool = new ObjectPool<>(4);
                }
                currentStats = statsPool.acquire();
                if (currentStats == null) {
                    currentStats = new HashMap<>(16);
                }
                // 防止上次已经被回收的脏数据
                for (StatItem value : currentStats.values()) {
                    value.reset();
                }

                // Keys with no samples are removed from the running totals, so a key that stops
                // appearing is dropped.
                if (msLengths != null) {
                    Iterator<Map.Entry<String, StatItem>> iterator = statsByKey.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, StatItem> entry = iterator.next();
                        //添加次数为0的数据都需要过滤
                        if ((entry.getValue() instanceof FrameIntervalStat && ((FrameIntervalStat) entry.getValue()).getIntervals().size() == 0)
                                || (!(entry.getValue() instanceof FrameIntervalStat) && entry.getValue().getCount() == 0)) {
                            iterator.remove();
                            continue;
                        }
                        String key = entry.getKey();
                        StatItem newStat;
                        if (currentStats.containsKey(key)) {
                            newStat = currentStats.get(key);
                        } else {
                            if ("frame_render_interval".equals(key)) {
                                newStat = new FrameIntervalStat();
                            } else {
                                newStat = new StatItem();
                            }
                            currentStats.put(key, newStat);
                        }
                        // The running item is copied and then reset, so each report covers only
                        // its own window.
                        newStat.copyFrom(entry.getValue());
                        entry.getValue().reset();
                    }
                }

                if (!TextUtils.isEmpty(textureSize)) {
                    // Texture size 信息
                    StatItem textureSizeStat = currentStats.get("txsz");
                    // The existing "txsz" item is reused, which assumes it was stored as a
                    // TextureSizeStat.
                    if (textureSizeStat == null) {
                        textureSizeStat = new TextureSizeStat();
                    }
                    ((TextureSizeStat) textureSizeStat).setTextureSize(textureSize);
                    currentStats.put("txsz", textureSizeStat);
                }

                // 过滤掉没有统计到的数据
                Iterator<Map.Entry<String, StatItem>> iterator = currentStats.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().getValue().hasSamples()) {
                        iterator.remove();
                    }
                }
            }

            if (callback != null) {
                callback.onStatsReady(lastFrameCount, currentStats);
            }

            // lastTimestamp is kept, so the next window is measured from this call.
            frameCount = 0;
            accumulatedNanos = 0;

            return lastFrameCount;
        } else {
            // Passes 0 so that non-reporting frames add no "max_second_time" sample.
            accumulateStats(msLengths, 0);
        }

        return -1;
    }

    /**
     * 重置统计状态，并将该类重置为初始化状态
     */
    public void reset() {
        // Only the window counters are cleared; the running totals, the pool and the recycle
        // counts stay.
        lastFrameCount = 0;
        lastTimestamp = null;
        accumulatedNanos = 0;
        frameCount = 0;
    }

    /**
     * With weight 2, the first call records 1 and the second releases the map to the pool. A
     * weight of 1 or less releases it on the first call.
     */
    public void recycleStats(int weight, Map<String, StatItem> stats) {
        if (statsPool != null) {
            synchronized (statsPool.getLock()) {
                // stats 可能需要回收多次才能重新使用（类似引用计数）
                if (!reuseCounts.containsKey(stats)) {
                    reuseCounts.put(stats, 0);
                }
                int next = reuseCounts.get(stats) + 1;
                if (next < weight) {
                    reuseCounts.put(stats, next);
                } else {
                    reuseCounts.remove(stats);
                    statsPool.release(stats);
                }
            }
        }
    }

    public void setCallback(StatsCallback callback) {
        this.callback = callback;
    }


    /**
     * 是否统计详细数据
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class StatItem implements Serializable {

        private long total;

        private int count;
        /**
         * min starts at Long.MAX_VALUE and max at 0, so an item with no samples shows those
         * values.
         */
        private long min = Long.MAX_VALUE;
        private long max = 0;
        private String key;
        private String countKey;
        private String maxKey;

        public void reset() {
            total = 0;
            count = 0;
            min = Long.MAX_VALUE;
            max = 0;
        }

        public void addValue(long value) {
            addValue(value, 1);
        }

        public void addValue(long value, int count) {
            total += value;
            this.count++;

            // Adding 5 and then 3 gives total 8, count 2, min 3 and max 5.
            if (value >= max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }

        /**
         * A null source leaves everything unchanged; the key strings are not copied.
         */
        public void copyFrom(StatItem prevStat) {
            if (prevStat != null) {
                count = prevStat.count;
                total = prevStat.total;
                max = prevStat.max;
                min = prevStat.min;
            }
        }

        public void setKey(String key) {
            this.key = key;
            // For the key "draw", the derived keys are "draw_count" and "draw_max".
            countKey = key + "_count";
            maxKey = key + "_max";
        }

        public int getCount() {
            return count;
        }

        /**
         * Sets a single sample but leaves min and max as they were.
         */
        public void setValue(long value) {
            total = value;
            count = 1;
        }

        /**
         * Combines both items: totals and counts add, and max and min take the wider of the two
         * ranges.
         */
        public void mergeFrom(StatItem other) {
            total += other.total;
            count += other.count;
            if (other.max >= max) {
                max = other.max;
            }
            if (other.min < min) {
                min = other.min;
            }
        }

        public long getMax() {
            return max;
        }

        public long getMin() {
            return min;
        }

        public String getCountKey() {
            return countKey;
        }

        /**
         * 如果有 key，满足 countKey = key_count，maxKey = key_max
         */
        public String getKey() {
            return key;
        }

        public String getMaxKey() {
            return maxKey;
        }

        public long getTotal() {
            return total;
        }

        /**
         * True after at least one sample; reset() makes it false again.
         */
        public boolean hasSamples() {
            return count > 0;
        }

    }

    public interface StatsCallback {
        /**
         * @param count 一秒中渲染 count 次
         * @param stats STAT 数据
         */
        void onStatsReady(long count, @Nullable Map<String, StatItem> stats);
    }

}
