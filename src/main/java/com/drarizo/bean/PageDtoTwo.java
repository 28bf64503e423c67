/*
 * Holds two result lists, each with its own count: one of any type T and one fixed to
 * PromotionDiscountDetailItemViewDto.
 */
package com.drarizo.bean;

import java.util.List;

public class PageDtoTwo<T>{
    public List<T> PageData;
    public List<PromotionDiscountDetailItemViewDto> PageDataTwo;
    public int RowCount;
    public int RowCountTwo;
}
