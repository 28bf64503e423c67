/*
 * Limits how many download requests run at once. Callers enqueue requests with a tag into a ready
 * queue, and schedule moves them into the running queue up to maxRunning, handing each one to
 * OkHttpManager with a FileCallback built from its tag. When a request completes, fails or is
 * found to be a resume, onTaskFinished drops it from the running queue and schedules again, so the
 * ready queue drains without further calls. Subclasses receive the forwarded start, progress,
 * completion and error events. Enqueued requests don't start until start is called.
 */
package com.renvozo.my.skinsdk.http.util;

import android.content.Context;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.OkHttpManager;
import com.renvozo.my.skinsdk.http.callback.FileCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 简单的Task分发器，最大同时运行通过构造器设定
 *
*/
public abstract class TaskDispatcher {

    private static final String TAG = "d";

    /**
     * 最大同时运行的任务
     */
    private int maxRunning = 1;

    /**
     * max is used as given; a value of 0 or less keeps schedule from starting anything.
     */
    public TaskDispatcher(Context context, int max) {
        this.context = context;
        this.maxRunning = max;
    }

    private Context context;

    /**
     * 准备中的队列
     */
    private LinkedList<HttpRequest> readyQueue = new LinkedList<HttpRequest>();
    private LinkedList<HttpRequest> runningQueue = new LinkedList<HttpRequest>();

    /**
     * Tag for each request, passed to its FileCallback. enqueue adds entries and no method in this
     * class removes them, so a paused request keeps its tag when it is re-queued.
     */
    private LinkedHashMap<HttpRequest, String> taskTags = new LinkedHashMap<>();

    /**
     * 根据运行队列的空闲情况去尝试调度
     */
    private synchronized void schedule() {
        if (runningQueue.size() >= maxRunning) {
            Logger.logger.debug(TAG, "strike running list : " + runningQueue.size());
            return;
        }

        if (readyQueue.isEmpty()) {
            Logger.logger.debug(TAG, "ready list is empty.");
            return;
        }

        // Walks the whole ready list in insertion order. Requests without a tag are dropped, and
        // once the running queue is full the remaining ones are skipped but kept.
        Iterator<HttpRequest> ready = readyQueue.iterator();
        while (ready.hasNext()) {
            HttpRequest it = ready.next();

            //寻找这个ready列表里对应的任务的标签，找不到标签则说明不是在这个任务管理器的调度范围内
            String startTag = taskTags.get(it);
            if (startTag == null || "".equals(startTag)) {
                //找不到tag的任务直接移除掉
                ready.remove();
                continue;
            }

            //运行队列已满时，任务留在准备队列中
            if (runningQueue.size() >= maxRunning) {
                continue;
            }

            runningQueue.add(it);
            // Example: with maxRunning 2, one request running and three ready, one request starts
            // and the other two wait for the next onTaskFinished.
            startTask(it, startTag);

            ready.remove();
        }
    }

    /**
     * 开始执行一个任务
     *
     * @param task
     *         任务实例
     */
    private void startTask(final HttpRequest task, final String startTag) {
        // Each callback captures the request it belongs to, so its events are reported against
        // that request and free that request's running slot.
        final FileCallback c = new FileCallback(startTag) {
            @Override
            public void onStart(long writeLength, long totalLength) {
                TaskDispatcher.this.onProgress(task, writeLength, totalLength);
            }

            @Override
            public void onProgress(long writeLength, long spped, long totalLength) {
                TaskDispatcher.this.onDownloading(task, writeLength, spped, totalLength);
            }

            @Override
            public void onResume(long localRemain, long remain, long total) {
                //恢复任务时，被识别为断点下载，则从运行队列中移除该任务，并执行进度回调
                TaskDispatcher.this.onTaskFinished(task);
                TaskDispatcher.this.onRangeProgress(task, localRemain, remain, total);
            }

            @Override
            public void onComplete(long writeLength, long spped, long totalLength) {
                TaskDispatcher.this.onTaskFinished(task);
                TaskDispatcher.this.onComplete(task, writeLength, spped, totalLength);
            }

            @Override
            public void onFileError(HttpRequest request, int what, Exception e) {
                TaskDispatcher.this.onTaskFinished(task);
                TaskDispatcher.this.onError(task, what, e);
            }
        };

        OkHttpManager.getInstance()
                .enqueue(task, c);
    }

    /**
     * 将任务加入准备队列
     *
     * @param task
     *         任务实例
     */
    public synchronized void enqueue(HttpRequest task, String tag) {
        readyQueue.add(task);
        taskTags.put(task, tag);
    }

    /**
     * 当一个任务处于已经完成的状态时的回调方法
     * <p>
     * 必须调用该方法已释放资源和自动调度
     *
     * @param task
     *         任务实例
     */
    private synchronized void onTaskFinished(HttpRequest task) {
        // Freeing the slot before scheduling lets the next ready request start.
        runningQueue.remove(task);
        schedule();
    }

    /**
     * 当任务从准备队列被调用时调用的方法
     * <p>
     * 即任务开始执行时的回调方法。
     *
     * @param task
     *         任务实例
     */
    public abstract void onProgress(HttpRequest task, long writeLength, long totalLength);

    /**
     * 当任务从运行列表被移除时的回调方法
     * <p>
     * 即任务执行出错时的回调方法，该方法允许重写并自定义实现。
     *
     * @param task
     *         任务实例
     * @param code
     *         异常码
     * @param e
     *         异常对象
     */
    public abstract void onError(HttpRequest task, int code, Exception e);

    public abstract void onComplete(HttpRequest task, long writeLength, long speed, long totalLength);

    public abstract void onDownloading(HttpRequest task, long writeLength, long speed, long totalLength);

    public void onRangeProgress(HttpRequest hr, long localLength, long remoteLength, long totalLength) {

    }

    public synchronized void start() {
        schedule();
    }

    public synchronized void pause(HttpRequest task) {
        // A paused running request is cancelled and moved to the end of the ready queue, so the
        // schedule call below can start it again after any requests ahead of it.
        if (readyQueue.contains(task)) {
            readyQueue.remove(task);
        }
        if (runningQueue.contains(task)) {
            //找到任务，尝试停止下载，并移除运行队列
            task.cancel();
            runningQueue.remove(task);
            //添加至准备队列
            readyQueue.add(task);
        }
        schedule();
    }

    public synchronized void remove(HttpRequest task) {
        readyQueue.remove(task);
        // Only a request that was running is cancelled; its tag stays in taskTags.
        if (runningQueue.remove(task)) {
            task.cancel();
        }
        schedule();
    }

    /**
     * pauseAll cancels the running requests before both queues are emptied, so nothing is left
     * queued, and no schedule follows.
     */
    public synchronized void stop() {
        pauseAll();
        readyQueue.clear();
        runningQueue.clear();
    }

    public synchronized void pauseAll() {
        //遍历运行任务队列
        for (Iterator<HttpRequest> it = runningQueue.iterator(); it.hasNext(); ) {
            //找到任务，尝试停止下载，并移除运行队列
            HttpRequest hr = it.next();
            hr.cancel();
            readyQueue.add(hr);
            it.remove();
        }
    }

}
