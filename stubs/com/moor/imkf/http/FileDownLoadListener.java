// Stand-in for the chat SDK's download callback (com.moor.imkf.http).
package com.moor.imkf.http;

import java.io.File;

public interface FileDownLoadListener {
    void onSuccess(File file);

    void onFailed();

    void onProgress(int progress);
}
