package com.drarizo.utils;

/**
 * Share of a part in a whole as the answer screens show it, such as "40%".
 */
public class PercentUtil {

    /** Whole percent of part in total, rounded; a total of 0 gives "0%". */
    public static String getPercent(int part, int total) {
        if (total == 0) {
            return "0%";
        }
        return Math.round(part * 100f / total) + "%";
    }
}
