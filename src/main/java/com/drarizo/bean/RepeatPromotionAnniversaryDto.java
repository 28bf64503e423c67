/*
 * Pairs a userId string with a list of CartItem entries; unlike most beans here, its fields are
 * lower camel case.
 */
package com.drarizo.bean;

import java.util.List;


public class RepeatPromotionAnniversaryDto {


    public String userId;
    public List<CartItem> cartItems;

}
