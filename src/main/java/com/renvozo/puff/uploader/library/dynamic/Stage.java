package com.renvozo.puff.uploader.library.dynamic;

import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.error.PuffError;

/**
 * One request of a chunked upload (make block, put chunk, make file). It answers the response
 * and the next stage, or no stage when the upload ends.
 */
public abstract class Stage {
    /** The URL the stage last sent to; failover goes on from it. */
    protected String requestingUrl;

    public abstract Pair<Puff.Response, Stage> execute(DynamicContext context) throws Exception;

    /** Ends the upload with the cancel response once the call is cancelled, else runs the stage. */
    public Pair<Puff.Response, Stage> executeWithCancel(DynamicContext context) throws Exception {
        if (context.getCancelSignal() != null && context.getCancelSignal().isCancelled()) {
            return new Pair<>(PuffError.cancelResponse(), null);
        }
        return execute(context);
    }
}
