/* Stand-in for the AI engine's per-run switches: which registered modules run. */
package com.renvozo.mtlab.MTAiInterface.common;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;

public class MTAiEngineEnableOption {
    public MTSkinOption skinOption;
}
