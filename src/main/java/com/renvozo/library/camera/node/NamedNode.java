/*
 * Adds a name and a key to server-aware nodes; BaseNode stores its results under getKey().
 */
package com.renvozo.library.camera.node;

public interface NamedNode extends NodesServerAware {

    String getName();

    String getKey();

}
