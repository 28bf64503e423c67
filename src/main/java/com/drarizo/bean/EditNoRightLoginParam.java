/*
 * Pairs a person ID with a free-text memo string.
 */
package com.drarizo.bean;

public class EditNoRightLoginParam {
            public long PersonID;
            public String Memo;
}
