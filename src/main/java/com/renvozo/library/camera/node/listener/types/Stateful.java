package com.renvozo.library.camera.node.listener.types;

import com.renvozo.library.camera.node.NodesServerAware;

/** The kind of node that NodesServer files under Stateful: a node that hears frame and render state callbacks. */
public interface Stateful extends NodesServerAware {
}
