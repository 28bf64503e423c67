package com.renvozo.library.analytics.sdk.storage;

import com.renvozo.library.analytics.sdk.config.TeemoContext;

/**
 * 非主进程中使用的配置存储。
 */
class SubProcessStorage extends BaseJsonStorage
{

    SubProcessStorage(TeemoContext ctx)
    {
        super(ctx.getPrefsFile());
    }

}
