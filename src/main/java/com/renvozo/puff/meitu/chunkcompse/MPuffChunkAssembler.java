package com.renvozo.puff.meitu.chunkcompse;

import com.renvozo.puff.meitu.MPuff;

/**
 * Chunk upload of one file through an MPuff, for a module and access token.
 */
public class MPuffChunkAssembler {
    private final MPuff mPuff;
    private final String mModule;
    private final String mAccessToken;
    private final String mFilePath;

    public MPuffChunkAssembler(MPuff puff, String module, String accessToken, String filePath) {
        mPuff = puff;
        mModule = module;
        mAccessToken = accessToken;
        mFilePath = filePath;
    }
}
