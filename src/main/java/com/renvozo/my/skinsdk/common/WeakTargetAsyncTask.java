/*
 * AsyncTask base that holds its target, usually an Activity or Fragment, weakly and passes it into
 * the UI-thread callbacks as a parameter, so subclasses need no strong outer reference. A null
 * target turns off the result and cancel callbacks. Results are dropped when the target was
 * collected, is a finishing Activity or is a detached support Fragment; cancellation only checks
 * that the target still exists.
 */
package com.renvozo.my.skinsdk.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * {@link AsyncTask}抽象类（强引用target，可能导致内存泄露）
 * <p>
 * 当activity销毁或者fragment销毁或page聚合页重建，后台还有{@link AsyncTask}尚未结束时至少会延长一定时间，会引起内存泄露。
 * <p>
 * 改进：该类的目的为在以下情况下防止内存泄露：
 * 1．场景为Activity或Fragment写了AsyncTask内部类，在该内部类中引用了外部的this。
 * 2．该类的目的是：在AsyncTask的onPostExecute回调中，使用了this（外部类）
 *
 */
@Keep
public abstract class WeakTargetAsyncTask<Target, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Null when the constructor got a null target; each callback checks for this first.
     */
    private WeakReference<Target> mTargetRef;

    public WeakTargetAsyncTask(Target target) {
        if (target != null) {
            mTargetRef = new WeakReference<>(target);
        }
    }

    @Override
    protected void onPreExecute() {
        // Unlike the other callbacks, this one still runs with a null target, so overrides must
        // handle null.
        onPreExecute(mTargetRef != null ? mTargetRef.get() : null);
    }

    /**
     * 开始执行前的工作。例如：1.停止同类的异步任务 2.显示进度条
     * 注意：
     * 1.这里不要涉及到{@link Params}相关内容。因为{@link Params}内部数据不是线程安全的，需要在子线程才能对其操作。
     * 2.这里不要直接引用到target外部类，必须从方法参数中获取。
     * 3.这里执行在UI线程中，需要保证onPreExecute方法执行较快，否则会卡住UI！
     *
     * @param target
     */
    protected void onPreExecute(Target target) {

    }

    /**
     * 执行后的UI回调
     * 注意：
     * 1.这里不要直接引用到target外部类，必须从方法参数中获取。
     * 2.这里执行在UI线程中，需要保证onPostExecuteWithType方法执行较快，否则会卡住UI！
     *
     * @param result 当前请求返回的结果
     */
    protected abstract void onPostExecuteWithType(@NonNull Target anchor, Result result);


    @Override
    protected void onCancelled() {
        if (mTargetRef == null) {
            return;
        }

        final Target anchor = mTargetRef.get();
        if (anchor == null) {
            return;
        }

        // Reached after the task is cancelled, in place of the result callback; no finishing or
        // detached check is made here.
        onCancelledWithTarget(anchor);
    }

    /**
     * 任务被取消时
     *
     * @param anchor
     */
    protected void onCancelledWithTarget(@NonNull Target anchor) {

    }


    @Override
    protected void onPostExecute(Result result) {
        if (mTargetRef == null) {
            return;
        }

        final Target anchor = mTargetRef.get();
        if (anchor == null) {
            return;
        }

        if (anchor instanceof Activity && ((Activity) anchor).isFinishing()) {
            //activity 已结束，不更新UI
            return;
        }

        if (anchor instanceof Fragment && ((Fragment) anchor).isDetached()) {
            //Fragment已Detach，不更新UI
            return;
        }

        // Reached only with a live target, so the override may touch its UI.
        onPostExecuteWithType(anchor, result);
    }

}
