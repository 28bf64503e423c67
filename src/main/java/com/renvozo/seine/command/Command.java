package com.renvozo.seine.command;

public class Command {
    private CommandType type;
    private byte[] data;
    private String text;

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
}
