/*
 * Sorts camera nodes into lists by the interfaces they implement, so callers can fetch every data,
 * provider, plain, Stateful or Base node at once. A Builder collects nodes in order, and build()
 * feeds each one to addNode, which injects this server into the node and then files it under every
 * matching type. A node implementing several interfaces lands in several lists. Lifecycle and
 * layout listeners are also kept in an ActiveNodes set that setActiveNodes can replace without
 * losing them.
 */
package com.renvozo.library.camera.node;

import com.renvozo.library.camera.node.listener.LayoutListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.node.listener.types.Stateful;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

public class NodesServer {
    private final ArrayList<PlainNode> plainNodes = new ArrayList();
    private final ArrayList<DataNode> dataNodes = new ArrayList();
    private final ArrayList<ProviderNode> providerNodes = new ArrayList();
    private final ArrayList<Base> cameraNodes = new ArrayList();
    private final ArrayList<Stateful> callbackNodes = new ArrayList();

    private ActiveNodes activeNodes=new ActiveNodes();

    private NodesServer(NodesServer.Builder builder) {
        for (int i = 0,count=builder.nodes.size(); i <count ; i++) {
            addNode(builder.nodes.get(i));
        }
    }

    /**
     * Unlike the type lists, these two lists skip a node already present, compared by equals.
     */
    private void registerByType(NodesServerAware node){
        if (node instanceof LifecycleListener&&!activeNodes.lifecycleNodes.contains(node)) {
            activeNodes.lifecycleNodes.add((LifecycleListener) node);
        }
        if (node instanceof LayoutListener && !activeNodes.layoutNodes.contains(node) ) {
            activeNodes.layoutNodes.add((LayoutListener) node);
        }
    }

    public ActiveNodes getActiveNodes() {
        return activeNodes;
    }

    public void addNode(NodesServerAware node){
        // Null is logged and skipped, so a null passed to Builder.add does not fail build().
        if(node==null){
            CameraLog.w("NodesServer","add node is NULL!!");
            return;
        }
        node.setNodesServer(this);
        registerByType(node);
        // These checks are not exclusive and the lists keep duplicates, so adding a node twice
        // files it twice.
        if(node instanceof DataNode){
            dataNodes.add((DataNode) node);
        }
        if(node instanceof ProviderNode){
            providerNodes.add((ProviderNode)node);
        }
        if(node instanceof PlainNode){
            plainNodes.add((PlainNode) node);
        }
        if (node instanceof Stateful) {
            this.callbackNodes.add((Stateful)node);
        }
        if (node instanceof Base) {
            this.cameraNodes.add((Base)node);
        }
    }

    /**
     * Merges rather than replaces: current listeners missing from the new set are appended after
     * its own entries, and the passed object is mutated and kept. Example: current [A,B] and new
     * [B,C] give [B,C,A]. A null argument throws.
     */
    public void setActiveNodes(ActiveNodes activeNodes) {
        //keep Lifecycle nodes and layout nodes
        final int lfSize=this.activeNodes.lifecycleNodes.size();
        for (int i = 0; i < lfSize; i++) {
            if(!activeNodes.lifecycleNodes.contains(this.activeNodes.lifecycleNodes.get(i))){
                activeNodes.lifecycleNodes.add(this.activeNodes.lifecycleNodes.get(i));
            }
        }
        final int laSize= this.activeNodes.layoutNodes.size();
        for (int i = 0; i < laSize; i++) {
            if(!activeNodes.layoutNodes.contains(this.activeNodes.layoutNodes.get(i))){
                activeNodes.layoutNodes.add(this.activeNodes.layoutNodes.get(i));
            }
        }
        this.activeNodes = activeNodes;
    }

    /**
     * Getters return the live lists, so a caller's changes affect the server.
     */
    public ArrayList<Stateful> getCallbackNodes() {
        return callbackNodes;
    }

    public ArrayList<DataNode> getDataNodes() {
        return dataNodes;
    }

    public ArrayList<Base> getCameraNodes() {
        return cameraNodes;
    }

    public ArrayList<PlainNode> getPlainNodes() {
        return plainNodes;
    }

    public ArrayList<ProviderNode> getProviderNodes() {
        return providerNodes;
    }

    /**
     * The only way to build a server, since the constructor is private; nodes are added in call
     * order.
     */
    public static class Builder
    {
        private final ArrayList<NodesServerAware> nodes=new ArrayList();

        public Builder add(NodesServerAware node)
        {
            nodes.add(node);
            return this;
        }


        public NodesServer build()
        {
            return new NodesServer(this);
        }
    }

    /**
     * Public mutable lists; a set passed to setActiveNodes stays shared with the caller.
     */
    public static class ActiveNodes{
        public List<LifecycleListener> lifecycleNodes = new ArrayList();
        public List<LayoutListener> layoutNodes = new ArrayList();
    }
}
