package com.renvozo.library.analytics.sdk.util;

/**
 * Singly linked list node with an immutable value. `append` recurses to the tail and adds the new
 * node there, always returning the node it was called on. Appending therefore costs one stack
 * frame per existing node.
 */
public class LinkedNode<Node> {

    public final Node value;

    private LinkedNode<Node> next;

    private LinkedNode(Node node) {
        value = node;
    }

    public static <Node> LinkedNode<Node> of(Node node) {
        return new LinkedNode<>(node);
    }

    public LinkedNode<Node> append(Node node) {
        if (next != null) {
            next.append(node);
        }else {
            next = new LinkedNode<>(node);
        }
        return this;
    }

    public LinkedNode<Node> getNext() {
        return next;
    }
}
