package com.renvozo.puff.uploader.library.dynamic;

import com.renvozo.puff.Puff;
import com.renvozo.puff.uploader.library.net.PuffClient;

/**
 * The chunked uploader that PuffUploaderImpl keeps per record key: the block stages of
 * DynamicUploader over the server's client.
 */
public class ParallelUploader extends DynamicUploader {

    public ParallelUploader(Puff.Server server, PuffClient puffClient) {
        super(puffClient);
    }
}
