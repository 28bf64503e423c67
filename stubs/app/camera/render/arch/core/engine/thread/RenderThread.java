/* Stand-in for the render SDK's GL render thread: no GL context; posted work runs on the given looper's thread, and after each posted task the registered disposables get the pipeline context, as between two frames. */
package app.camera.render.arch.core.engine.thread;

import android.os.Handler;
import android.os.Looper;

import app.camera.pipeline.context.PipelineContext;
import app.camera.render.arch.core.engine.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RenderThread {
    private final Handler handler;
    private final PipelineContext pipelineContext;
    private final List<Disposable> disposables = new CopyOnWriteArrayList<>();

    public RenderThread(Looper looper, PipelineContext pipelineContext) {
        this.handler = new Handler(looper);
        this.pipelineContext = pipelineContext;
    }

    public boolean isCurrentThread() {
        return Looper.myLooper() == handler.getLooper();
    }

    public void post(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
                for (Disposable disposable : disposables) {
                    disposable.releaseSurface(pipelineContext);
                }
            }
        });
    }

    public void register(Disposable disposable) {
        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }
    }

    public void unregister(Disposable disposable) {
        disposables.remove(disposable);
    }
}
