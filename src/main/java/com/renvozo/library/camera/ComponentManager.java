/*
 * Looks up the first node of a requested type among a NodesServer's camera nodes and then its
 * plain nodes.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.NodesServerAware;

/**
 * Finds a camera's nodes by type.
 */
public class ComponentManager {
    private final NodesServer nodesServer;

    public ComponentManager(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    public <T> T getComponent(Class<T> type) {
        // Camera nodes are searched first, so a camera node of the type wins over a plain one;
        // within each list the first match is returned.
        for (Object node : nodesServer.getCameraNodes()) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        for (NodesServerAware node : nodesServer.getPlainNodes()) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        // Null when no node of the type exists.
        return null;
    }
}
