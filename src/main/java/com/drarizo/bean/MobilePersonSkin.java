package com.drarizo.bean;

/**
 * Skin survey for a person; each short code is paired with a String holding its display text.
 */
public class MobilePersonSkin {

    /**
     * MobilePersonID : 2
     * Mobile : 3
     * SkinType : 1
     * SkinTypeStr :
     * Acne : 3
     * AcneStr :
     * Blackeye : 5
     * BlackeyeStr :
     * Dermatitis : 6
     * DermatitisStr :
     * Blackhead : 7
     * BlackheadStr :
     * Freckles : 8
     * FrecklesStr :
     * Nevus : 9
     * Other : 10
     * Complexion : 11
     * ComplexionStr :
     * Comedo : 12
     * ComedoStr :
     */

    public long MobilePersonID;
    public String Mobile;
    /**
     * SkinType starts at 0, while the other graded fields below start their codes at 1.
     */
    public short SkinType;// 0 干性  1 油性  2 混合性  3 中性
    public String SkinTypeStr;// 干性  油性   混合  中性
    public short Acne;// 无 1  少量 2 偶尔 3 常有
    public String AcneStr;// 无 少量 偶尔 常有
    public short Blackeye;// 无 1  少量 2 偶尔 3 常有
    public String BlackeyeStr;
    public short Dermatitis;// 无 1  少量 2 偶尔 3 常有
    public String DermatitisStr;
    public short Blackhead;// 无 1  少量 2 偶尔 3 常有
    public String BlackheadStr;
    public short Freckles;// 无 1  少量 2 偶尔 3 常有
    public String FrecklesStr;
    /**
     * Nevus and Other are plain strings with no numeric code or paired display text.
     */
    public String Nevus;// 是 否
    public String Other;
    /**
     * Complexion has three levels, one fewer than the four-level fields around it.
     */
    public short Complexion;// 一般 1  暗沉 2 油腻 3
    public String ComplexionStr;// 一般   暗沉    油腻
    public short Comedo;// 无 1  少量 2 偶尔 3 常有
    public String ComedoStr;
}
