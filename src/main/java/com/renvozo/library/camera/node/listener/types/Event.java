package com.renvozo.library.camera.node.listener.types;

import com.renvozo.library.camera.node.NodesServerAware;

/** The kind of node that NodesServer files under Event: a node that hears view events (gestures, rectangles). */
public interface Event extends NodesServerAware {
}
