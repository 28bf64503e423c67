/*
 * Wraps a single list of mall coupon entries as its only field.
 */
package com.drarizo.bean;

import java.util.List;

public class CouponProductDto {
    public List<PageMallCouponDto> PageMallCouponDtoList;
}
