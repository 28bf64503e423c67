/*
 * Reads the SDK's settings from manifest meta-data into static fields through init, and the
 * getters return those fields; until init runs, every getter returns null.
 */
package com.renvozo.my.skinsdk.config;

import android.content.Context;
import android.support.annotation.Keep;

import com.renvozo.my.skinsdk.util.MetaDataUtil;

@Keep
public final class MTSkinSDKMetadata {

    /**
     * Manifest meta-data keys carry this prefix, e.g. "version" is read as
     * "com.renvozo.myskinsdk.version".
     */
    private static final String META_KEY_PREFIX = "com.renvozo.myskinsdk.";

    private static String sVersion;
    private static String sClientId;
    private static String sClientSecret;
    private static String sChannelId;


    /**
     * Both readers prepend the prefix, so callers pass only the short key.
     */
    private static String getMetadataString(Context context, String key) {
        return MetaDataUtil.getMetaString(context, META_KEY_PREFIX + key);
    }

    private static int getMetadataInt(Context context, String key){
        return MetaDataUtil.getMetaInt(context, META_KEY_PREFIX + key);
    }

    public static String getVersion() {
        return sVersion;
    }

    public static String getClientId() {
        return sClientId;
    }

    public static String getClientSecret() {
        return sClientSecret;
    }

    /**
     * Call before any getter; calling it again rereads all four values.
     */
    public static void init(Context context) {
        sVersion = getMetadataString(context, "version");
        sClientId = getMetadataString(context, "clientId");
        sClientSecret = getMetadataString(context, "clientSecret");
        // The channel id is stored as an int and kept as its decimal text, e.g. 12 becomes "12".
        sChannelId = Integer.toString(getMetadataInt(context,"channelId"));
    }

}
