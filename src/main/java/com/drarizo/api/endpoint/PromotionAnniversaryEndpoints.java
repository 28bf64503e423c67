/*
 * Holds one route path under the /PromotionAnniversary prefix.
 */
package com.drarizo.api.endpoint;

public class PromotionAnniversaryEndpoints {

    public final static String getPromotionAnniversaryDto = "/PromotionAnniversary/GetPromotionAnniversaryDto";
}
