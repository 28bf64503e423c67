/*
 * Mutable packet record with several aliased accessors. setFirst and setDataType both write id,
 * and getId, getCode and getCommandId all return it. setSecond and setDataOrder both write type,
 * which getType returns. host and port have setters only.
 */
package com.renvozo.seine.info;

public class Packet extends BaseInfo {

    private int id;
    private int type;
    /**
     * Stored as given; nothing here ties size to the length of data.
     */
    private int size;
    private byte[] data;
    private String name;
    private String host;
    private int port;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The frame's second int (the subtype): the code the MessageRouter reads. */
    public int getCode() {
        return id;
    }

    public int getCommandId() {
        return id;
    }

    public void setFirst(int first) {
        this.id = first;
    }

    public void setDataType(int dataType) {
        this.id = dataType;
    }

    /** The frame's first int: the type (group) of the packet. */
    public void setSecond(int second) {
        this.type = second;
    }

    public void setDataOrder(int dataOrder) {
        this.type = dataOrder;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
