/*
 * Wraps a Sign and a SignRecords object into one request parameter. The comment lists their sample
 * field names.
 */
package com.drarizo.services.requestparams;

import com.drarizo.bean.Sign;
import com.drarizo.bean.SignRecords;

public class SignParams {

    /**
     * sign : {"PersonID","Score","SignCateID"}
     * signRecords : {"PersonID","InOutType","InOutScore"}
     */

    public Sign sign;
    public SignRecords signRecords;

}
