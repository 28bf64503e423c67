/*
 * Runs the registered data nodes over one frame and collects their output into a pooled
 * PreviewResult. While paused, detect returns an empty result. Otherwise it resets each BaseNode,
 * picks the nodes to run (an override list, or the idle ones from the NodesServer) and runs the
 * enabled ones. With two or more enabled nodes, each runs as its own task on TaskExecutor and the
 * calling thread waits on a CyclicBarrier until all finish; with one or none, they run in order on
 * the calling thread. Results handed out by detect go back through recycle so the shared pool can
 * reuse them.
 */
package app.camera.producer.gl;

import com.renvozo.library.camera.node.BaseNode;
import com.renvozo.library.camera.node.DataNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.PerformanceStats;
import com.renvozo.library.camera.util.TraceUtils;
import com.renvozo.library.camera.util.thread.NamedTask;
import com.renvozo.library.camera.util.thread.TaskExecutor;

import f.h.camera.lifecycle.PreviewResult;
import app.camera.render.arch.core.data.FrameCallback;
import framework.media.camera.render.arch.annotation.DetectThread;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public class Detector implements DetectionHandler{

    /**
     * Source of the data nodes; it must be set through setNodesServer before detect or
     * getCapabilities, both of which dereference it.
     */
    private  NodesServer nodesServer;

    /**
     * Reused scratch list filled by resolveNodes; its contents are replaced on each call, so the
     * list it returns is only valid until the next resolve.
     */
    private final List nodesBuffer = new ArrayList();

    /**
     * Volatile so that pause and resume called from another thread are seen by the next detect
     * call.
     */
    private volatile boolean stopped = false;



    /**
     * Executes one node inside a trace section and, when the frame has a callback, a matching
     * callback section, both named after the node; they close in reverse order of opening so they
     * stay nested. Timing is taken only when PerformanceStats is enabled, and the start time is
     * passed to record under the process label.
     */
    private void runNode(FrameConfig frameConfig, PreviewResult result, DataNode child) {
        String tag = child.getName();
        FrameCallback callback = frameConfig.callback;
        TraceUtils.beginSection(tag);
        if (callback != null) {
            callback.beginSection(tag);
        }
        long execStart = 0;
        if (PerformanceStats.isEnabled()) {
            execStart = System.currentTimeMillis();
        }

        child.execute(frameConfig, result);
        if (PerformanceStats.isEnabled()) {
            PerformanceStats.record(child, "process", execStart);
        }

        if (callback != null) {
            callback.endSection(tag);
        }
        TraceUtils.endSection();
    }
    // entry
    @DetectThread
    private PreviewResult detectPrimary(FrameConfig frameConfig) {
        // A pooled or freshly built result, returned even when no node runs, so callers always get
        // a non-null result.
        PreviewResult result = obtainResult();
        TraceUtils.beginSection("primary_all_required_detections");
        FrameCallback callback = frameConfig.callback;
        if (callback != null) {
            callback.beginSection("primary_all_required_detections");
        }


        ArrayList<DataNode> nodesProviders = nodesServer.getDataNodes();
        // A null node list means nothing can run: both sections opened above are closed before
        // returning the empty result, keeping trace and callback sections balanced.
        if (nodesProviders == null) {
            CameraLog.warn("Detector" , "run detect but nodesProviders is null");
            if (callback != null) {
                callback.endSection("primary_all_required_detections");
            }
            TraceUtils.endSection();
            return result;
        }
        // Each BaseNode has its remaining state reset before this frame's run; other DataNode
        // types are left as they are.
        for (int i = 0; i < nodesProviders.size(); i++) {
            if (nodesProviders.get(i) instanceof BaseNode) {
                ((BaseNode) nodesProviders.get(i)).resetRemaining();
            }
        }

        runNodes(frameConfig , result);
        if (callback != null) {
            callback.endSection("primary_all_required_detections");
        }

        TraceUtils.endSection();

        return result;

    }

    /**
     * Detector 的数据结果
     */
    public static class Extras{
        /**
         * 保存的结果
         */
        public final Map<String, Object> values = new ConcurrentHashMap<>(8);
    }
    /**
     * 检测时线程数量
     */
    private int barrierCount;
    /**
     * 同步各线程执行完毕的栅栏
     */
    private CyclicBarrier barrier;
    /**
     * 要进行并行运算的节点
     */
    private ArrayList<DataNode> parallelNodes = new ArrayList<>();

    /**
     * When non-null, resolveNodes uses this list as is instead of the idle nodes from the server;
     * the enabled checks still apply.
     */
    private List<DataNode> overrideNodes;


    //--------------------------------------------------------------------------------------------------

    /**
     * 创建栅栏
     * @param nodesProviders 候选节点
     * @return 是否单线程执行
     */
    private boolean prepareBarrier(List<DataNode> nodesProviders) {
        // Gathers the enabled nodes into parallelNodes and reports single-thread mode when at most
        // one is enabled.
        int size = nodesProviders.size();
        int nodesCount = 0;
        // 将启用的node 添加到 parallelNodes 中
        parallelNodes.clear();
        for (int i = 0; i < size; i++) {
            if (nodesProviders.get(i).isEnabled()) {
                nodesCount++;
                parallelNodes.add(nodesProviders.get(i));
            }
        }

        if (nodesCount <= 1) {
            // Single thread.
            return true;
        } else {
            // The barrier has one party per node plus one for the calling thread, and is rebuilt
            // only when the node count changes; for example, three enabled nodes give a barrier of
            // four parties, reused while the count stays three.
            if (barrier == null || nodesCount != barrierCount) {
                barrier = new CyclicBarrier(nodesCount + 1);
                barrierCount = nodesCount;
            }
            // Use parallel thread to process.
            return false;
        }
    }
    /**
     * PreviewResult 池，保存检测的结果
     */
    private static ObjectPool<PreviewResult> resultPool = new ObjectPool<PreviewResult>(4);

    /**
     *
     * @return PreviewResult
     */
    private PreviewResult obtainResult() {
        // resultPool is static, so all Detector instances share its four slots; an empty pool
        // yields null, and a new result with its own Extras is built, which recycle later casts.
        PreviewResult result = resultPool.acquire();
        if (result == null) {
            result = new PreviewResult();
            result.extras = new Extras();
        }
        return result;
    }

    /**
     * 阻塞当前线程直到其余线程执行完毕
     */
    private void awaitBarrier() {
        // Reads the field once into a local so a concurrent replacement cannot change the barrier
        // between the null check and the wait.
        CyclicBarrier barrier = this.barrier;
        if (barrier != null) {
            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // further up the stack can still see it.
                Thread.currentThread().interrupt();
            } catch (BrokenBarrierException e) {
                // A broken barrier is only printed; the method returns and the caller carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置
     */
    public void clearParallelNodes() {
        // prepareBarrier clears and refills this list on each run, so this only drops references
        // between runs.
        parallelNodes.clear();
    }

    private List<DataNode> resolveNodes() {
        List<DataNode> nodes;
        if (overrideNodes != null) {
            nodes = overrideNodes;
        } else {
            //可以每次都重新获取吗？性能会不会有问题
            List<DataNode> allNodes = nodesServer.getDataNodes();
            nodesBuffer.clear();
            List<DataNode> availableNodes = nodesBuffer;

            int size = allNodes.size();

            for (int i = 0; i < size; i++) {
                // Nodes that are not BaseNode are always taken; BaseNode ones only when idle, so a
                // node still busy is skipped for this frame.
                if (!(allNodes.get(i) instanceof BaseNode) || ((BaseNode) allNodes.get(i)).isIdle()) {
                    availableNodes.add(allNodes.get(i));
                }
            }
            nodes = availableNodes;
        }
        return nodes;
    }

    private boolean shouldParallelize() {
        // Always true, so prepareBarrier alone decides between the parallel and sequential paths.
        return true;
    }

    @Override
    public int getCapabilities() {
        // Bitwise OR of each node's priority, or 0 when the list is null; for example, priorities
        // 1 and 4 give 5.
        int capabilities = 0;
        ArrayList<DataNode> dataNodes = nodesServer.getDataNodes();
        if (dataNodes != null) {

            for (DataNode node : dataNodes) {
                capabilities |= node.getPriority();
            }
        }


        return capabilities;
    }

    @Override
    @DetectThread
    public PreviewResult detect(FrameConfig frameConfig) {
        // While paused, no node runs, but a pooled result is still returned so the caller's
        // recycle path stays the same.
        if (stopped) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("Detector", "Stop Detection after onPause() is called.");
            }
            return obtainResult();
        }

        return detectPrimary(frameConfig);

    }


    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    public void recycle(PreviewResult result) {
        // Null is ignored. The extras cast needs a result built by obtainResult; the map is
        // emptied so the next frame starts with none of this one's values.
        if (result != null) {
            ((Extras) result.extras).values.clear();
            resultPool.release(result);
        }
    }

    public void runNodes(final FrameConfig frameConfig, final PreviewResult result) {
        // 1.构建用于执行检测的节点
        List<DataNode> nodes = resolveNodes();
        // 2.创建并行运算的栅栏
        boolean singleThread = prepareBarrier(nodes);
        // Parallel path: only the enabled nodes gathered in parallelNodes are submitted, each as
        // its own named task whose name carries the node count.
        if (!singleThread && shouldParallelize()){
            final int count = parallelNodes.size();
            for (int i = 0; i < count; i++) {
                final DataNode node = parallelNodes.get(i);
                TaskExecutor.submit(new NamedTask(node.getName() + "_Count_" + count) {
                    @Override
                    public void execute() {
                        // Enabled is checked again because it may change between prepareBarrier
                        // and the task running; the barrier wait below happens either way, since
                        // the caller waits for every party and would block if a task skipped it.
                        if (node.isEnabled()) {
                            Detector.this.runNode(frameConfig, result, node);
                        }
                        // 需要所有线程同时执行完毕才允许往下继续执行
                        awaitBarrier();
                    }
                });
            }
            // The calling thread is the extra party, so it passes only after all submitted tasks
            // have reached the barrier.
            awaitBarrier();
            barrier.reset();
        } else {
            // Sequential path: walks the full resolved list, not parallelNodes, and runs each node
            // that is enabled at that moment.
            int count = nodes.size();
            for (int i = 0; i < count; i++) {
                DataNode node = nodes.get(i);
                if (node.isEnabled()) {
                    //  在当前线程中依次执行
                    runNode(frameConfig, result, node);
                }
            }
        }
    }


    /**
     * Passing null returns to the idle-filtered nodes from the server.
     */
    public void setOverrideNodes(List<DataNode> overrideNodes) {
        this.overrideNodes = overrideNodes;
    }

    /**
     * 恢复检测
     */
    public void resume() {
        stopped = false;
    }

    /**
     * 暂停检测
     */
    public void pause() {
        stopped = true;
    }
}
