/*
 * Mutable holder for one outgoing request: a CommandType with optional payload bytes, text or a
 * file path, or raw bytes instead. Every field starts null and has a plain getter and setter, so
 * the caller decides which fields a command fills in.
 */
package com.renvozo.seine.command;

public class Command {
    private CommandType type;
    private byte[] data;
    private String text;
    private String filePath;
    private byte[] rawData;

    public CommandType getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public void setType(CommandType type) {
        this.type = type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Bytes sent as they are, without a frame (a command with no type). */
    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}
