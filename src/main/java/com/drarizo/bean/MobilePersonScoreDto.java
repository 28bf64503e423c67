/*
 * Groups a person's score summary in one public-field holder: counts, grade, upgrade and new
 * flags, messages and a nested FruitBean. Nothing here computes or checks these counts.
 */
package com.drarizo.bean;

public class MobilePersonScoreDto {
    public int HuaFeiMaxCount;
    public int HuaFeiUsedCount;
    public int HuaFeiCount;
    public int ScoreCount;
    public short Grade;
    public int TotalGradeScore;
    public int TotalGradeMaxScore;
    public short IsUpgrade;
    public short IsNew;
    public int NewTreeCount;
    public String Msg;
    public String GradeMsg;
    /**
     * Null unless set, since object fields start as null while every numeric field here starts at
     * 0.
     */
    public FruitBean FruitDto;
}
