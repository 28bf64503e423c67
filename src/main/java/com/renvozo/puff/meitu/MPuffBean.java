/*
 * Upload bean whose file suffix can be overridden: setSuffix stores an extra suffix, and
 * getFileSuffix returns it when non-empty, otherwise the suffix the PuffBean parent derives.
 */
package com.renvozo.puff.meitu;

import android.text.TextUtils;

import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;

public class MPuffBean extends PuffBean {

    /**
     * Null until setSuffix is called; setting null or an empty string brings back the parent's
     * suffix.
     */
    private String extraSuffix;

    /**
     * The constructors only forward to PuffBean and are protected, so beans are created from this
     * package or from subclasses.
     */
    protected MPuffBean(String module, String uploadFilePath) {
        super(module, uploadFilePath);
    }

    protected MPuffBean(String module, String uploadFilePath, PuffFileType puffFileType) {
        super(module, uploadFilePath, puffFileType);
    }

    protected MPuffBean(String module, String uploadFilePath, PuffOption puffOption) {
        super(module, uploadFilePath, puffOption);
    }

    protected MPuffBean(String module, String uploadFilePath, PuffFileType puffFileType, PuffOption puffOption) {
        super(module, uploadFilePath, puffFileType, puffOption);
    }

    @Override
    public String getFileSuffix() {
        if (TextUtils.isEmpty(extraSuffix)) {
            return super.getFileSuffix();
        }

        return extraSuffix;
    }

    /**
     * 自定义后缀
     *
     * @param extraSuffix 自定义后缀
     */
    public void setSuffix(String extraSuffix) {
        this.extraSuffix = extraSuffix;
    }

}
