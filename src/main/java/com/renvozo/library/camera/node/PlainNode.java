package com.renvozo.library.camera.node;

/**
 * Simple Node without any abilities.
 */
public interface PlainNode extends NodesServerAware {
}
