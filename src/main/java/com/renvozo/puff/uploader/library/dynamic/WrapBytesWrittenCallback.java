package com.renvozo.puff.uploader.library.dynamic;

import com.renvozo.puff.uploader.library.net.PuffClient;

/**
 * Turns a chunk's bytes written into the whole file's: the bytes of the blocks already written
 * plus this chunk's.
 */
class WrapBytesWrittenCallback implements PuffClient.BytesWrittenCallback {
    private final DynamicContext context;
    private final PuffClient.BytesWrittenCallback callback;

    WrapBytesWrittenCallback(DynamicContext context, PuffClient.BytesWrittenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onWrite(long bytesWritten) {
        if (callback != null) {
            callback.onWrite(context.getPuffBean().getWriteBytes() + bytesWritten);
        }
    }
}
