/*
 * A PuffBean that carries a background instruction instead of a file upload. PuffChain recognizes
 * it and lets every interceptor handle it, and extra parameters travel in the PuffOption extras.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;

/**
 * 后台拉取命令对象，用于配置异步拉取命令的一些参数设置
 */

public class PuffCommand extends PuffBean {

    public PuffCommand(String module, String fileSuffix, PuffOption puffOption) {
        super(module, fileSuffix, puffOption);
    }

    public PuffCommand(String module, String fileSuffix, PuffFileType puffFileType, PuffOption puffOption) {
        super(module, fileSuffix, puffFileType, puffOption);
    }

    public static Puff.Response createCommandResponse() {
        // Fixed reply for any command: step "pullCall", code 9999.
        Puff.Error error = new Puff.Error("pullCall", "You can ignore this message.", 9999);
        return new Puff.Response(error);
    }

    /**
     * 命令对象设置参数，默认都存放在扩展参数中
     */
    public void putCommandValue(String key, Object value) {
        // Requires the bean to have a PuffOption.
        PuffOption puffOption = getPuffOption();
        puffOption.putExtra(key, value);
    }

    public Object getCommandValue(String key, Object defaultValue) {
        PuffOption puffOption = getPuffOption();
        // Returns defaultValue when there is no PuffOption or the key is absent.
        return puffOption != null && puffOption.containsExtra(key) ? puffOption.getExtra(key) : defaultValue;
    }

}
