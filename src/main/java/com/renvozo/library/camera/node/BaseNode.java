/*
 * Runs one step of a frame-processing graph: execute waits until every parent has called it,
 * stores the doProcess result in the frame's value map under getKey(), then passes the same config
 * and result to a Detector built over the children. addChild counts each distinct parent on the
 * child, and resetRemaining rearms that count before a frame's round of calls.
 */
package com.renvozo.library.camera.node;

import app.camera.producer.gl.Detector;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.CameraBindListener;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;
import f.h.camera.lifecycle.PreviewResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseNode implements DataNode,CameraBindListener {
    private int remainingCount;

    private NodesServer nodesServer;
    private int totalCount;
    private List<DataNode> children = new ArrayList();

    private Detector pipeline;

    public final void startPipeline() {
        if (pipeline != null) {
            pipeline.pause();
        }
    }

    public final void stopPipeline() {
        if (pipeline != null) {
            pipeline.resume();
        }
    }

    public abstract Object doProcess(FrameConfig config,Map<String,Object> data);

    /**
     * Duplicates are ignored, so a parent is counted once per child; only BaseNode children can be
     * added here.
     */
    public void addChild(BaseNode node) {
        if (!children.contains(node)) {
            children.add(node);
            node.incrementCounters();
        }
    }

    private void incrementCounters() {
        totalCount++;
        remainingCount++;
    }

    @Override
    public void setNodesServer(NodesServer server){
        nodesServer= server;
    }

    @Override
    public final synchronized void execute(FrameConfig config, PreviewResult result) {
        // Runs only once every parent node has called in
        --remainingCount;
        // Example: two parents and resetRemaining gives 2; the first call leaves 1 and returns,
        // the second leaves 0 and runs. A node with no parents runs on its first call.
        if (remainingCount > 0) {
            return;
        }
        // Throws ClassCastException unless result.extras is a Detector.Extras.
        Map<String,Object> data=((Detector.Extras)result.extras).values;

        Object processResult=doProcess(config,data);
        if(processResult!=null){
            data.put(getKey(),processResult);
        }
        if (pipeline == null && children.size() > 0) {
            pipeline = new Detector();
            pipeline.setOverrideNodes(children);
        }
        if (pipeline != null) {
            pipeline.runNodes(config, result);
        }

    }

    @Override
    public void bindCamera(MTCamera camera) {
        // Does nothing until setNodesServer has been called; a repeat call appends the children to
        // the server's type lists again.
        if(children.size()>0&&nodesServer!=null){
            final int size=children.size();
            for (int i = 0; i < size; i++) {
                nodesServer.addNode(children.get(i));
                children.get(i).setNodesServer(nodesServer);
            }
        }
    }

    protected List<DataNode> getChildren() {
        return children;
    }

    /**
     * True when no parent has added this node through addChild.
     */
    public boolean isIdle(){
        return totalCount<=0;
    }

    public final void resetRemaining() {
        remainingCount = totalCount;
    }
}
