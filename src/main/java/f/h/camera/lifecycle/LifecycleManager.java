/*
 * Runs a component's prepare and stop work on an engine thread reached through an EngineProvider,
 * and tracks a string state that moves between not prepared and prepare finished. prepare posts a
 * task and returns at once. stop posts a task and then blocks on a two-party barrier until that
 * task has reset the state and reached the same barrier. Subclasses supply the name and the
 * onPrepare and onStop hooks, or a caller passes a Runnable that replaces the hook for one call.
 * Registered listeners hear of prepare, stop, already-prepared and event calls in registration
 * order.
 */
package f.h.camera.lifecycle;

import com.renvozo.library.camera.util.CameraLog;
import media.kit.lib.camera.lifecycle.pipeline.engine.EngineProvider;
import media.kit.lib.camera.lifecycle.preview.PreviewManager;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;
import camera.preview.pause.PauseTimer;
import media.kit.lib.camera.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public abstract class LifecycleManager {
    /**
     * Not synchronized; each dispatch reads the size once before looping, so a listener added
     * during a dispatch is first called on the next one.
     */
    private final List<LifecycleListener> listeners = new ArrayList<>();
    // The caller of stop() and the engine thread both wait here until the stop has run
    private final CyclicBarrier barrier = new CyclicBarrier(2);
    protected final EngineProvider engineProvider;
    /**
     * Holds either STATE_NOT_PREPARED or STATE_PREPARE_FINISH; only finishPrepare and completeStop
     * write it.
     */
    protected String state = "STATE_NOT_PREPARED";
    /**
     * Set true by markStopping and cleared by prepare; on each outcome of stop it is cleared
     * either by the caller or by the posted task.
     */
    protected boolean stopping;
    private PauseTimer reporter;
    /**
     * Runs on the engine thread at the end of either stop branch. It resets the state, meets the
     * caller at the barrier, and only then notifies onStopped, so listeners hear of the stop after
     * the waiting caller has been released. If the caller was interrupted first, the barrier is
     * broken, await throws BrokenBarrierException at once, and the listeners are still notified.
     */
    private void completeStop() {
        state = "STATE_NOT_PREPARED";
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]runStop end:" + getName());
        }
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
        dispatchStopped();
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]stop end");
        }
    }
    private void dispatchAlreadyPrepared() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "dispatcherAlreadyPrepareFinish");
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onAlreadyPrepared();
        }
    }
    private void dispatchStopped() {
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onStopped();
        }
    }
    public interface LifecycleListener {
        int STATE_UNSET = -1;
        int STATE_INVALID = -2;
        int PRIORITY_NORMAL = 0;
        void onPrepared();
        void onEvent(int i, RenderPacket renderPacket);
        void onEventWithMessage(int i, RenderPacket renderPacket, String str);
        void onStopped();
        void onAlreadyPrepared();
    }
    public abstract String getName();
    protected abstract void onPrepare();
    protected abstract void onStop();
    public LifecycleManager(EngineProvider engineProvider) {
        this.engineProvider = engineProvider;
    }
    protected boolean postAction(Runnable runnable) {
        return postAction(runnable, null);
    }
    /**
     * Returns false without posting when the provider is unavailable, and logs the tag only when
     * CameraLog is enabled. stop relies on this return value to avoid waiting for a task that was
     * never queued.
     */
    protected boolean postAction(Runnable runnable, String tag) {
        if (engineProvider.isAvailable()) {
            engineProvider.post(runnable);
            return true;
        }
        if (CameraLog.isEnabled()) {
            CameraLog.error(getName(), "want to post action:" + tag + ",mEngineProvider is not available");
        }
        return false;
    }
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }
    protected List<LifecycleListener> getListeners() {
        return listeners;
    }
    public void markStopping() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]set stopping true");
        }
        setStopping(true);
    }
    public void setStopping(boolean stopping) {
        this.stopping = stopping;
    }
    public void setReporter(PauseTimer reporter) {
        this.reporter = reporter;
    }
    public void stop() {
        stop(null);
    }
    /**
     * Blocks the calling thread until the posted stop task has run, unless the engine is
     * unavailable or the post fails. A non-null runnable replaces onStop for this call only.
     */
    public void stop(Runnable runnable) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]stop start:" + getName());
        }
        if (engineProvider.isAvailable()) {
            // Resetting clears a barrier left broken by an earlier interrupted stop, so the caller
            // and the engine task can meet again.
            barrier.reset();
            PauseTimer pauseTimer = reporter;
            // startTime stays 0 unless a reporter is set and paused; the pause-time branch in the
            // task also requires it to be positive.
            long startTime = pauseTimer != null && pauseTimer.isPaused() ? ((Clock) null).now() : 0L;
            boolean post = postAction(new Runnable() {
                public void run() {
                    // When the component never finished preparing, onStop and the runnable are
                    // skipped, but completeStop still runs so the waiting caller is released.
                    if (isPrepareFinished()) {
                        PauseTimer pauseTimerl = pauseTimer;
                        if (pauseTimerl != null && pauseTimerl.isPaused() && startTime > 0L) {
                            // The component name picks the statistics key: the input engine name
                            // records the wait for the last detected frame, the preview manager
                            // name the wait for the last rendered frame, and other names record
                            // nothing.
                            if ("MTCameraInputEngine".equals(getName())) {
                                pauseTimer.addPauseTime("wait_last_frame_detect", ((Clock) null).toMillis(((Clock) null).now() - startTime));
                            } else if (PreviewManager.NAME.equals(getName())) {
                                pauseTimer.addPauseTime("wait_last_frame_render", ((Clock) null).toMillis(((Clock) null).now() - startTime));
                            }
                        }
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug(getName(), "[LifeCycle]runStop start");
                        }
                        if (runnable == null) {
                            LifecycleManager.this.onStop();
                        } else {
                            runnable.run();
                        }
                        completeStop();
                        setStopping(false);
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug(getName(), "[LifeCycle]set stopping false");
                            return;
                        }
                        return;
                    }
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(getName(), "[LifeCycle]try stop,but state is " + state);
                    }
                    completeStop();
                    setStopping(false);
                }
            });
            // When nothing was posted, no task will ever reach the barrier, so the caller returns
            // here instead of waiting.
            if (!post) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn(getName(), "[LifeCycle]stop but post result is false:" + getName());
                }
                setStopping(false);
                return;
            }
            try {
                // This is the second party of the barrier; it returns once completeStop on the
                // engine thread arrives.
                barrier.await();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns. The barrier is now
                // broken, so the engine task's own await fails at once and the task still
                // finishes.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            } catch (BrokenBarrierException e) {
                e.printStackTrace();
            }
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getName(), "[LifeCycle]stop complete:" + getName());
                return;
            }
            return;
        }
        // With the engine unavailable, nothing is posted: the state is left as it was and only the
        // stopping flag is cleared.
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]stop :" + getName() + " error,provider state is " + engineProvider.getState() + ",renderPartner state is " + state);
        }
        setStopping(false);
    }
    protected boolean isPrepareFinished() {
        return "STATE_PREPARE_FINISH".equals(state);
    }
    protected boolean postTask(Runnable runnable) {
        return postTask(runnable, null);
    }
    /**
     * Makes the same availability check as postAction but queues through postTask, and logs the
     * error even when CameraLog is disabled.
     */
    protected boolean postTask(Runnable runnable, String tag) {
        if (engineProvider.isAvailable()) {
            engineProvider.postTask(runnable);
            return true;
        }
        CameraLog.error(getName(), "want to post action:" + tag + ",mEngineProvider is not available");
        return false;
    }
    protected void dispatchPrepared() {
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onPrepared();
        }
    }
    protected void dispatchEvent(int what, RenderPacket packet) {
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onEvent(what, packet);
        }
    }
    protected void dispatchEvent(int what, RenderPacket packet, String msg) {
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onEventWithMessage(what, packet, msg);
        }
    }
    /**
     * Sets the finished state before notifying, so a listener that checks isPrepareFinished inside
     * onPrepared sees true.
     */
    protected void finishPrepare() {
        state = "STATE_PREPARE_FINISH";
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]prepare end:" + getName());
        }
        dispatchPrepared();
    }
    public void prepare() {
        prepare(null);
    }
    /**
     * Clears the stopping flag, then posts the prepare task without blocking and ignores whether
     * the post succeeded.
     */
    public void prepare(Runnable runnable) {
        setStopping(false);
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getName(), "[LifeCycle]prepare start:" + getName());
        }
        postAction(new Runnable() {
            public void run() {
                // On the engine thread, a not-prepared component prepares only when the engine
                // reports GL_CREATED; otherwise it logs and stays not prepared. An
                // already-finished component notifies onAlreadyPrepared instead of preparing a
                // second time.
                if ("STATE_NOT_PREPARED".equals(state)) {
                    if ("GL_CREATED".equals(engineProvider.getState())) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug(getName(), "[LifeCycle]runPrepare start");
                        }
                        if (runnable == null) {
                            LifecycleManager.this.onPrepare();
                        } else {
                            runnable.run();
                        }
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug(getName(), "[LifeCycle]runPrepare end");
                        }
                        finishPrepare();
                        return;
                    }
                    if (CameraLog.isEnabled()) {
                        CameraLog.error(getName(), "[LifeCycle]want run prepare but current engine state is " + engineProvider.getState());
                    }
                } else if ("STATE_PREPARE_FINISH".equals(state)) {
                    dispatchAlreadyPrepared();
                }
            }
        }, "[LifeCycle]" + getName() + ",prepare");
    }
}
