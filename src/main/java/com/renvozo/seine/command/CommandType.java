/*
 * Outgoing command kinds, each identified by a group and a code; the three UPGRADE entries use
 * group 5 and the rest group 1. No two entries share a (group, code) pair.
 */
package com.renvozo.seine.command;

public enum CommandType {
    LIGHT(1, 0, ""),
    PHOTO_LIGHT(1, 1, ""),
    VERSION(1, 17, "测肤仪版本号指令"),
    ELECTRICITY(1, 16, ""),
    NAME(1, 18, ""),
    PREVIEW(1, 2, ""),
    CAMERA(1, 3, ""),
    WATER_OIL(1, 4, "水油开关指令"),
    UPGRADE(5, 1, ""),
    UPGRADE_VERSION(5, 0, ""),
    UPGRADE_CHECK(5, 2, ""),
    DISCONNECT(1, 32, "断开连接指令"),
    DISCONNECT_USB(1, 33, "USB断开连接指令"),
    ;

    public int group;
    public int code;
    public String description;

    CommandType(int group, int code, String description) {
        this.group = group;
        this.code = code;
        this.description = description;
    }
}
