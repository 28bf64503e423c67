package com.renvozo.seine.info;

public class FaceDetectResult2 extends BaseInfo {

    private int x;
    private int y;

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    /** The water/oil reading is held in x, the voltage in y. */
    public int getValue() {
        return x;
    }

    public void setWaterOil(int waterOil) {
        this.x = waterOil;
    }

    public void setVoltage(int voltage) {
        this.y = voltage;
    }

}
