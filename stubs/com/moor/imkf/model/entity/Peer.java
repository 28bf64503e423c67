// Stand-in for the 7moor chat SDK's Peer entity (SDK not served): a service group with its id and name.
package com.moor.imkf.model.entity;

public class Peer {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
