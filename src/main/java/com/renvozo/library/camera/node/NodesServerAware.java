package com.renvozo.library.camera.node;

/**
 * Node interface supporting {@link NodesServer} injection.
 */

public interface NodesServerAware {
    /**
     * Callback when the owner {@link NodesServer} is setting.
     */
    void setNodesServer(NodesServer server);

    /** Returns the specific {@link NodesServer} of the node. */
    NodesServer getNodesServer();
}
