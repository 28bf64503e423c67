/*
 * Builds the upgrade request from the common SDK parameters plus the key's stored version. It
 * sends the request through the registered NETWORK component with an Access-Token header, then
 * reads the reply's "response" object into an OTAUpgradeBin.
 */
package com.renvozo.my.skinsdk.mtkey.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.net.AccessTokenAPI;
import com.renvozo.my.skinsdk.util.JsonUtil;

import java.util.HashMap;

/**
 * Asks the SDK server for the skin detector's newest firmware (/sdk/key/upgrade, with the key's
 * current version).
 */
public final class OtaUpgradeFetcher extends ApiHelper {

    /** Synchronous; null without the NETWORK component, a token or an upgrade in the answer. */
    public static OTAUpgradeBin fetchUpgrade() {
        NetWorkComponent network = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        String accessToken = AccessTokenAPI.requestSyncAccessToken();
        if (network == null || accessToken == null) {
            return null;
        }
        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("Access-Token", accessToken);
        // A capacity of 4 fits the three common parameters plus version.
        HashMap<String, String> params = new HashMap<>(4);
        wrapperCommonParams(params);
        params.put("version", SkinKeyStore.getKeyVersion());
        // The reply is read synchronously on the calling thread and taken as a JSON string.
        String json = network.request(MYSkin.getContext(), buildUrl(getHost() + "/sdk/key/upgrade", params), headers, null);
        try {
            // Any of these ends in null rather than an exception: a reply that fails to parse, one
            // with no top-level object, or a "response" that is absent, JSON null or not an
            // object.
            JsonElement upgrade = JsonParser.parseString(json).getAsJsonObject().get("response");
            return upgrade instanceof JsonObject ? JsonUtil.fromJson(upgrade.toString(), OTAUpgradeBin.class) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
