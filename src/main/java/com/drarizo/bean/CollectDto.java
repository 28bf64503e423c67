/*
 * Pairs a person ID with a list of collected item IDs.
 */
package com.drarizo.bean;

import java.util.List;

public class CollectDto {
    public long PersonID;
    public List<Long> CollectIDList;
}
