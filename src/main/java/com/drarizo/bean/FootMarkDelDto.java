/*
 * Pairs a person ID with a list of footmark IDs.
 */
package com.drarizo.bean;

import java.util.List;

public class FootMarkDelDto {
       public long PersonID;
       public List<Long> FootMarkIDList;
}
