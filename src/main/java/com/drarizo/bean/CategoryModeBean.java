/*
 * Read-only category tile model: the constructor sets all four values and only getters expose
 * them.
 */
package com.drarizo.bean;

public class CategoryModeBean {
    // 普通状态图片
    private String normalImage;
    // 按下状态图片
    private String pressedImage;
    // 标题description
    private String name = "";

    private long categoryID;

    /**
     * Name comes first in the arguments, and a null name overrides the empty-string default.
     */
    public CategoryModeBean(String name, String normalImage, String pressedImage, long categoryID) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.name = name;
        this.categoryID = categoryID;
    }


    public long getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public String getPressedImage() {
        return pressedImage;
    }
}
