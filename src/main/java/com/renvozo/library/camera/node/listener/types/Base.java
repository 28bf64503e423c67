package com.renvozo.library.camera.node.listener.types;

import com.renvozo.library.camera.node.NodesServerAware;

/** The kind of node that NodesServer files under Base: a camera-side node: it hears the camera's events (device, parameters, states). */
public interface Base extends NodesServerAware {
}
