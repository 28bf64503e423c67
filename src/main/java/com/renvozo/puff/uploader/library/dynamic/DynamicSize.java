/*
 * Chooses chunk sizes for an upload and adapts them to the speeds reported back. A chunk is the
 * initial size (768 KB on WIFI, 512 KB otherwise) plus currentCount steps of INC_CHUNK_SIZE KB.
 * chunkSize hands out that size together with the current sequence mark. reportChunkSpeed averages
 * each pair of reports whose mark is still current, then grows, shrinks or resets the step count
 * by comparing the average with the last (size, speed) point in totalSpeeds. Each step up, step
 * down or reset bumps seqMarkValue, so reports for chunks sized under the old state are dropped.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.log.PLog;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于动态调整分片大小, WIFI和移动网络下初始分片大小不一样, 后续需要根据REPORT的数据决定
 * 是否需要调整分片大小
 */

public class DynamicSize {

    private final int INITIAL_CHUNK_SIZE_BIG = 768;//初始WIFI分片大小
    private final int INITIAL_CHUNK_SIZE_SMALL = 512;//初始3G,4G分片大小

    /**
     * Stored in KB; getInitialChunkSize converts it to bytes. onSlowDown can lower it from 768 to
     * 512 at run time.
     */
    private int INITIAL_CHUNK_SIZE = INITIAL_CHUNK_SIZE_BIG;//初始分片大小, 单位KB

    /**
     * Step size in KB, switched between 256 and 128 by modifyIncChunkSize; reverseGetCurrentCount
     * divides by the current value, so changing it changes which step count a given size maps to.
     */
    private int INC_CHUNK_SIZE = 256;//每次递增的大小,单位KB
    private final int CAL_SMOOTH_SPEED_TIMES = 2;//REPORT几次后开始计算并动态调整数据
    /**
     * Milliseconds a chunk is meant to take; onInitStart derives the speed needed for the current
     * size from it.
     */
    private long MAX_CHUNK_UPLOAD_TIME = 4000;//切片期望上传的最大时长

    private final long totalSize;//文件总大小
    private AtomicInteger currentCount = new AtomicInteger(0);//当前增长的因子个数, 每新增1个,chunkSize增加INC_CHUNK_SIZE
    private final Puff.Server server;
    /**
     * History of (chunk size in bytes, averaged speed in KB/s) points, added on the first
     * adjustment and on each successful step up; when empty, the next averaged report starts over
     * in onInitStart.
     */
    private LinkedList<Pair<Long, Long>> totalSpeeds = new LinkedList<>();
    private static final int QUIC_INC_FACTOR = 2;//超快速增长
    private static final int SLOW_INC_FACTOR = 1;//慢速增长
    private int avgSpeedCounter = 0;//从REPORT到当前, 上传切片的总次数
    private long avgSpeedTotal = 0;//当前求平均速度的值
    /**
     * Sequence mark the current averaging window belongs to; a report carrying a newer mark
     * restarts the window.
     */
    private int avgSeqIndex = 0;
    /**
     * Guards the averaging counters and every adjustment made from reportChunkSpeed.
     */
    private final Object lock = new Object();
    /**
     * Bumped on each step up, step down or reset; chunkSize hands the value out and
     * reportChunkSpeed drops reports that carry an older one.
     */
    private AtomicInteger seqMarkValue = new AtomicInteger();
    private boolean logAdjustInfo;//打印调整信息

    public DynamicSize(Puff.Server server, long totalSize, String presetNetworkType) {
        this.server = server;
        this.totalSize = totalSize;
        if("WIFI".equals(presetNetworkType)) {
            this.INITIAL_CHUNK_SIZE = INITIAL_CHUNK_SIZE_BIG;
        } else {
            this.INITIAL_CHUNK_SIZE = INITIAL_CHUNK_SIZE_SMALL;
        }
        logAdjustInfo = PLog.isPrintInfoLogPriority();
    }

    /**
     * 计算上传速度, kb/s
     *
     * @param chunkSize
     * @param timemillis
     */
    private long calSpeed(long chunkSize, long timemillis) {
        // Bytes over milliseconds to KB/s, e.g. 1048576 bytes in 2000 ms gives
        // 1048576000/1024/2000 = 512; a non-positive time gives 0.
        return timemillis > 0 ? chunkSize * 1000 / 1024 / timemillis : 0;
    }

    private int getInitialChunkSize() {
        return INITIAL_CHUNK_SIZE * 1024;
    }

    /**
     * 回归初始状态, 若当前chunk size不大于初始分片大小, 则按降速处理
     *
     * @param currentChunkSize 当前chunk size
     * @param currentSpeed     当前速度
     */
    private void goInitialState(long currentChunkSize, long currentSpeed) {
        // At or under the initial size the step count cannot shrink the chunk any further, so this
        // falls back to onSlowDown, which may lower the initial size itself.
        if (currentChunkSize <= getInitialChunkSize()) {
            //当chunk size 一直下降, 仍小于等于初始, 则触发初始任务可以连续进入慢速阶段
            onSlowDown(currentChunkSize, currentSpeed);
        } else {
            seqMarkValue.incrementAndGet();
            //当前不能进入慢速阶段, 则直接回归初始状态
            currentCount.set(0);
            // With the history cleared, the next averaged report is handled as a first one by
            // onInitStart.
            totalSpeeds.clear();
            if (logAdjustInfo) {
                PLog.debug("分片参数回归初始值。");
            }
        }
    }

    /**
     * 快速增长时每次递增256KB, 否则递增128KB
     *
     * @param isQuickStart
     */
    private void modifyIncChunkSize(boolean isQuickStart) {
        int newChunkSize = isQuickStart ? 256 : 128;
        if (INC_CHUNK_SIZE != newChunkSize) {
            INC_CHUNK_SIZE = newChunkSize;
        }
    }

    /**
     * 计算出新的chunk size
     */
    private int normalSize() {
        // Result in bytes, e.g. WIFI with two 256 KB steps gives 786432 + 2*256*1024 = 1310720
        // (1280 KB).
        return getInitialChunkSize() + INC_CHUNK_SIZE * currentCount.get() * 1024;
    }

    /**
     * 初始阶段, 根据首次平均速度决定分片的增长方式
     *
     * @param currentChunkSize
     * @param currentSpeed
     */
    private void onInitStart(long currentChunkSize, long currentSpeed) {
        // KB/s needed to send this chunk within MAX_CHUNK_UPLOAD_TIME, e.g. 768 KB gives
        // 786432*1000/(4000*1024) = 192.
        long minAvoidTimeoutSpeed = currentChunkSize * 1000 / (MAX_CHUNK_UPLOAD_TIME * 1024);
        if (currentSpeed < minAvoidTimeoutSpeed) {
            if (logAdjustInfo) {
                PLog.debug("初始阶段, 当前传输速度 %s kb, 避免超时需要的最小速度 %s kb, 不变, id=%d", currentSpeed, minAvoidTimeoutSpeed, Thread.currentThread().getId());
            }
            // Too slow to finish in time: the size stays as it is and later steps become 128 KB.
            onStable();
            modifyIncChunkSize(false);//降低增长系数，更稳定
        } else {
            //当前chunk size 能在 MAX_CHUNK_UPLOAD_TIME毫秒内传完，并且有富余
            int incFactor = (int) (((currentSpeed * MAX_CHUNK_UPLOAD_TIME * 1024 / 1000) - getInitialChunkSize()) / (256 * 1024));
            if (logAdjustInfo) {
                PLog.debug("初始阶段, 当前传输速度 %s kb, 可递增的最大因子 = %d, id=%d", currentSpeed, incFactor, Thread.currentThread().getId());
            }
            if (incFactor >= QUIC_INC_FACTOR) {
                onQuickStart(currentChunkSize, currentSpeed);
            } else {
                onSlowStart(currentChunkSize, currentSpeed);
            }
            // Set after onQuickStart or onSlowStart, so their count was derived with the previous
            // step size while the next normalSize uses 256 KB steps.
            modifyIncChunkSize(true);//快速增长系数，更快达到更高的chunk size
        }
    }

    /**
     * 快速启动, 增长因子一次增加QUIC_INC_FACTOR个
     *
     * @param currentChunkSize
     * @param currentSpeed
     */
    private void onQuickStart(long currentChunkSize, long currentSpeed) {
        // The count is rebuilt from the reported chunk size and swapped against the live count, so
        // the step is taken only if nothing has moved the count since this chunk was sized; the
        // history point is recorded only on success.
        int originalCount = reverseGetCurrentCount(currentChunkSize);
        int newCount = originalCount + 2;
        boolean setSuccess = currentCount.compareAndSet(originalCount, newCount);
        if (setSuccess) {
            totalSpeeds.add(new Pair<>(currentChunkSize, currentSpeed));
        }
        // Bumped even when the swap fails, so reports still in flight for the old size are
        // dropped.
        seqMarkValue.incrementAndGet();
        if (logAdjustInfo) {
            PLog.debug("处于快速启动阶段，%d倍递增分片。setSuccess = %b, id=%d", QUIC_INC_FACTOR, setSuccess, Thread.currentThread().getId());
        }
    }

    /**
     * 降速, 回退到上一个增长点; 已是初始大小时降低初始分片大小
     *
     * @param currentChunkSize
     * @param currentSpeed
     */
    private void onSlowDown(long currentChunkSize, long currentSpeed) {
        if (currentChunkSize > getInitialChunkSize()) {
            seqMarkValue.incrementAndGet();
            int originalCount = reverseGetCurrentCount(currentChunkSize);
            // The last history point holds the size in use when the latest step up was taken; the
            // count falls back to the one matching that size.
            long lastChunkSize = totalSpeeds.getLast().first;
            //缩小到上一个chunkSize的因子数
            int newCount = reverseGetCurrentCount(lastChunkSize);
            boolean setSuccess = currentCount.compareAndSet(originalCount, newCount);
            if (logAdjustInfo) {
                PLog.debug("当前速度 %s kb, 处于降速阶段,寻找上一个增长点chunkSize=[%d]kb，设置是否成功:%b,id=%d", currentSpeed, lastChunkSize / 1024, setSuccess, Thread.currentThread().getId());
            }
        } else if (currentChunkSize == 768 * 1024) {
            INITIAL_CHUNK_SIZE = INITIAL_CHUNK_SIZE_SMALL;
            //降低初始分片大小并回归初始状态
            seqMarkValue.incrementAndGet();
            currentCount.set(0);
            totalSpeeds.clear();
            if (logAdjustInfo) {
                PLog.debug("初始的chunkSize下降到 %dkb", INITIAL_CHUNK_SIZE);
            }
        } else {
            if (logAdjustInfo) {
                PLog.debug("已经降到最低 %dkb", INITIAL_CHUNK_SIZE);
            }
        }
    }

    /**
     * 速度缓慢提高，谨慎
     *
     * @param currentChunkSize
     * @param currentSpeed
     */
    private void onSlowStart(long currentChunkSize, long currentSpeed) {
        // Same guarded swap as onQuickStart, but one step at a time.
        int originalCount = reverseGetCurrentCount(currentChunkSize);
        int newCount = originalCount + 1;
        boolean setSuccess = currentCount.compareAndSet(originalCount, newCount);
        if (setSuccess) {
            totalSpeeds.add(new Pair<>(currentChunkSize, currentSpeed));
        }
        seqMarkValue.incrementAndGet();
        if (logAdjustInfo) {
            PLog.debug("处于慢启动阶段，%d倍递增分片。setSuccess = %b, id=%d", SLOW_INC_FACTOR, setSuccess, Thread.currentThread().getId());
        }
    }

    /**
     * 已经稳定
     */
    private void onStable() {
        if (logAdjustInfo) {
            PLog.debug("处于稳定阶段。");
        }
    }

    /**
     * 根据chunk size , 算出当期大小应该有多少个因子
     *
     * @param chunkSize
     */
    private int reverseGetCurrentCount(long chunkSize) {
        // Truncating division, e.g. 1280 KB on WIFI with 256 KB steps gives (1310720 - 786432) /
        // 256 / 1024 = 2; a size cut short by a limit maps to the step below it.
        return (int) ((chunkSize - getInitialChunkSize()) / INC_CHUNK_SIZE / 1024);
    }

    /**
     * 当前应该上传的大小
     *
     * @param offset     偏移量
     * @param chunkLimit main block剩余大小
     */
    public Pair<Integer, Integer> chunkSize(long offset, int chunkLimit) {
        // The mark is read before the size is computed and returned with it, so the caller reports
        // speed against the state the chunk was sized under.
        int currentSeqValue = seqMarkValue.get();
        int chunkSize = normalSize();
        chunkSize = chunkSize > chunkLimit ? chunkLimit : chunkSize;
        int leftBytes = chunkLimit - chunkSize;
        // A remainder smaller than one initial chunk is merged into this chunk, e.g. a 1000 KB
        // limit with a 768 KB chunk leaves 232 KB, so the whole 1000 KB is used.
        if (leftBytes > 0 && leftBytes < getInitialChunkSize()) {
            chunkSize = chunkLimit;
        }
        // Last of all, the chunk never runs past the end of the file, counted from offset.
        long leftSize = totalSize - offset;
        if (leftSize < chunkSize) {
            chunkSize = (int) leftSize;
        }
        return new Pair<>(chunkSize, currentSeqValue);
    }

    private float factorValue(long currentSpeed) {
        // At 100 KB/s or less every ratio threshold below is scaled by 1.5, e.g. the 0.4 drop
        // threshold becomes 0.6.
        return currentSpeed <= 100 ? 1.5f : 1;
    }

    /**
     * 慢增长，快下降
     */
    public void reportChunkSpeed(long currentChunkSize, long timemills, boolean success, int calSeqCheckValue) {
        long currentSpeed = calSpeed(currentChunkSize, timemills);
        int currentSeqValue = seqMarkValue.get();
        // Reports carrying a mark older than the current one were sized under a state that has
        // since changed, so they are only logged.
        boolean avgSuccess = calSeqCheckValue >= currentSeqValue;
        if (!avgSuccess) {
            if (logAdjustInfo) {
                PLog.debug("The (oldSeqIndex-curSeqIndex): (%d - %d), report speed:%d KB/s in, chunkSize: [%d]KB, timemillis: %d, success: %s, id=%d"
                        , calSeqCheckValue, currentSeqValue, currentSpeed, currentChunkSize / 1024, timemills, success, Thread.currentThread().getId());
            }
            return;
        }

        boolean passSmoothCheck = false;
        synchronized (lock) {
            // A newer mark starts a fresh two-report window.
            if (avgSeqIndex < calSeqCheckValue) {
                avgSeqIndex = calSeqCheckValue;
                avgSpeedCounter = 0;
                avgSpeedTotal = 0;
            }
            // Every second report closes the window; e.g. speeds 400 then 600 first keep 400, then
            // act on (400+600)/2 = 500 and reset both counters.
            passSmoothCheck = ++avgSpeedCounter >= 2;
            if (passSmoothCheck) {
                //已经到达目标次数
                avgSpeedCounter = 0;
                avgSpeedTotal += currentSpeed;
                long avgSpeed = avgSpeedTotal / CAL_SMOOTH_SPEED_TIMES;
                if (logAdjustInfo) {
                    PLog.debug("AVG %dth SPEED MARK speed:%d KB/s in , avgSpeed: %d KB/s, chunkSize: [%d]KB, timemillis: %d, success: %s, id=%d"
                            , CAL_SMOOTH_SPEED_TIMES, currentSpeed, avgSpeed, currentChunkSize / 1024, timemills, success, Thread.currentThread().getId());
                }
                avgSpeedTotal = 0;
                currentSpeed = avgSpeed;
            } else {
                avgSpeedTotal += currentSpeed;
                long avgSpeed = avgSpeedTotal / avgSpeedCounter;
                if (logAdjustInfo) {
                    PLog.debug("The %dth AVG SPEED report speed:%d KB/s in , avgSpeed: %d KB/s, chunkSize: [%d]KB, timemillis: %d, success: %s, id=%d"
                            , avgSpeedCounter, currentSpeed, avgSpeed, currentChunkSize / 1024, timemills, success, Thread.currentThread().getId());
                }
            }
        }

        if (!passSmoothCheck) {
            return;//只有达到平均目标次数，才触发调整速度
        }

        synchronized (lock) {
        // The first averaged report since start or reset records a baseline point and lets
        // onInitStart pick the growth mode.
        if (totalSpeeds.size() == 0) {
            totalSpeeds.add(new Pair<>(currentChunkSize, currentSpeed));
            onInitStart(currentChunkSize, currentSpeed);
        } else {
            int chunkSize = normalSize();
            if (logAdjustInfo) {
                PLog.debug("normal chunk size: [%d]KB, currentChunkSize :[%d]kb, id=%d", chunkSize / 1024, currentChunkSize / 1024, Thread.currentThread().getId());
            }
            // Only a report whose chunk matches the size currently handed out is acted on; other
            // sizes, such as merged or trimmed tail chunks, change nothing.
            if (currentChunkSize == chunkSize) {
                Pair<Long, Long> last = totalSpeeds.getLast();
                Pair<Long, Long> firstTotalSpeed = totalSpeeds.getFirst();
                // Speed fell against the last point: a drop of 40% or more resets, 20% or more
                // steps back, and less is ignored; e.g. 500 to 250 KB/s is 0.5 and resets.
                if (currentSpeed < last.second) {
                    double speedDownRatio = ((double) (last.second - currentSpeed)) / last.second;
                    if (logAdjustInfo) {
                        PLog.debug("当前速度: %d, 上次速度: %d, 下降比例: %.3f, id=%d", currentSpeed, last.second, speedDownRatio, Thread.currentThread().getId());
                    }
                    if (speedDownRatio >= 0.4 * factorValue(currentSpeed)) {
                        goInitialState(currentChunkSize, currentSpeed);
                    } else if (speedDownRatio >= 0.2 * factorValue(currentSpeed)) {
                        onSlowDown(currentChunkSize, currentSpeed);
                    }
                } else {
                    // Same size as the last point: a rise of 40% takes a quick step, 10% a slow
                    // step, and less changes nothing.
                    if (last.first == currentChunkSize) {
                        double speedRasing = ((double) (currentSpeed - last.second)) / last.second;
                        if (logAdjustInfo) {
                            PLog.debug("和上次chunkSize=[%d]kb相同, 当前速度: %d, 上次速度: %d, 速度同比: %.3f, id=%d", currentChunkSize / 1024, currentSpeed, last.second, speedRasing, Thread.currentThread().getId());
                        }
                        if (speedRasing >= 0.4 * factorValue(currentSpeed)) {
                            onQuickStart(currentChunkSize, currentSpeed);
                        } else if (speedRasing >= 0.1 * factorValue(currentSpeed)) {
                            onSlowStart(currentChunkSize, currentSpeed);
                        }
                        return;
                    }

                    // Relative speed gain is divided by relative size gain, e.g. (1024 KB, 400) to
                    // (1280 KB, 500) gives 0.25 / 0.25 = 1.0, which is not above 1 and takes a
                    // slow step; 0.09 or under leaves the size as it is.
                    double lastDeltaSpeedRatio = (double) (currentSpeed - last.second) / last.second;
                    double lastDeltaRatio = (double) (currentChunkSize - last.first) / last.first;
                    double speedFactor = lastDeltaSpeedRatio / lastDeltaRatio;
                    if (logAdjustInfo) {
                        // Computed only for the log line.
                        double firstOffsetSpeedRatio = (double) (currentSpeed - firstTotalSpeed.second) / firstTotalSpeed.second;
                        double firstOffsetRatio = (double) (currentChunkSize - firstTotalSpeed.first) / last.first;
                        double firstOffsetFactor = firstOffsetSpeedRatio / firstOffsetRatio;
                        PLog.debug("Current tanValue = %.3f, tanValue2 = %.3f, id=%d", speedFactor, firstOffsetFactor, Thread.currentThread().getId());
                    }

                    if (speedFactor > 1) {
                        onQuickStart(currentChunkSize, currentSpeed);
                    } else if (speedFactor <= 0.09) {
                        onStable();
                    } else {
                        onSlowStart(currentChunkSize, currentSpeed);
                    }
                }
            }
        }
        }
    }

}
