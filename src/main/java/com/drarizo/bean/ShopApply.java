/*
 * Shop application data: applicant identity, business details, flow and status codes, five licence
 * or signature image URLs, five customer numbers and a list of ApplyShopImg entries.
 */
package com.drarizo.bean;

import java.util.List;


public class ShopApply {
    public String Mobile;
    public long MobilePersonID;
    public String CardNO;
    public String LocationName;
    public String Address;
    public String BusinessNO;
    public String BusinessName;
    public short FlowStatus;
    public long ShopApplyID;
    public short Status;
    public String CirculativeLicenseImgUrl ;
    public String BusinessLicenceImgUrl ;
    public String ProductAuthorizationImgUrl ;
    public String FoodHygieneLicenseImgUrl ;
    public String AutographImgUrl ;
    /**
     * CustomerNO1 to CustomerNO5 are separate fields rather than a list, so a sixth number would
     * need a new field.
     */
    public String CustomerNO1;
    public String CustomerNO2;
    public String CustomerNO3;
    public String CustomerNO4;
    public String CustomerNO5;


    /**
     * Null until assigned, not an empty list.
     */
    public List<ApplyShopImg> ApplyShopImgs ;

    public long LocationID;
    public String Memo;

}
