/*
 * Per-upload options: MIME type, a suffix flag, user agent, extra data, extra fields and headers,
 * plus an optional hook that waits for the network. Only the user agent and extraData go into the
 * Parcel form, so the Creator rebuilds just those, and copy() adds the rest by hand.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import java.util.HashMap;
import java.util.Map;

public class PuffOption implements Parcelable {

    public static final Creator<PuffOption> CREATOR = new Creator<PuffOption>() {
        @Override
        public PuffOption createFromParcel(Parcel in) {
            return new PuffOption(in);
        }

        @Override
        public PuffOption[] newArray(int size) {
            return new PuffOption[size];
        }
    };

    /**
     * Not parcelled, so an option rebuilt by the Creator has a null handler, while copy() passes
     * the same instance on.
     */
    public NetworkReadyHandler readyHandler;

    public String mimeType = "application/octet-stream";
    protected boolean keepSuffix = false;
    protected final HashMap<String, Object> extraData = new HashMap<>();
    private final HashMap<String, Object> extraField = new HashMap<>();
    protected final HashMap<String, String> extraHeaders = new HashMap<>();
    private String userAgent;

    public PuffOption() {
    }

    /**
     * readSerializable yields a separate HashMap whose entries are copied into this object's final
     * map; null data leaves the map empty.
     */
    protected PuffOption(Parcel in) {
        userAgent = in.readString();
        //noinspection unchecked
        HashMap<String, Object> data = (HashMap<String, Object>) in.readSerializable();
        if (data != null) {
            extraData.putAll(data);
        }
    }

    public boolean containsExtra(String name) {
        return extraData.containsKey(name);
    }

    /**
     * Deep-copies through a Parcel, so every extraData value must be Serializable. Fields,
     * headers, mimeType and keepSuffix are copied after it, into maps of the copy's own, while
     * readyHandler is shared by reference.
     */
    public PuffOption copy() {
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        p.setDataPosition(0);
        PuffOption c = new PuffOption(p);
        p.recycle();
        c.readyHandler = readyHandler;
        c.extraField.putAll(extraField);
        c.extraHeaders.putAll(extraHeaders);
        c.mimeType = mimeType;
        c.keepSuffix = keepSuffix;
        return c;
    }

    public Object getExtra(String name) {
        return extraData.get(name);
    }

    public Object getExtraField(String name) {
        return extraField.get(name);
    }

    /**
     * Returns the live map, so callers can add fields directly; getExtraHeaders behaves the same
     * way for headers.
     */
    public Map<String, Object> getExtraFields() {
        return extraField;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * Fills in a default the first time it is read while null or empty, e.g. "Puff/" plus
     * PuffVersion.version(); because the default is stored, the option's later Parcel form carries
     * it too.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Puff/" + PuffVersion.version();
        }
        return userAgent;
    }

    public boolean isKeepSuffix() {
        return keepSuffix;
    }

    public void putExtra(String name, Object value) {
        extraData.put(name, value);
    }

    public void putExtraField(String key, Object value) {
        extraField.put(key, value);
    }

    public void putExtraHeader(String k, String v) {
        extraHeaders.put(k, v);
    }

    public void setKeepSuffix(boolean keepSuffix) {
        this.keepSuffix = keepSuffix;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Prints only userAgent and extraData, not fields, headers or the MIME type.
     */
    @Override
    public String toString() {
        return "PuffOption{" +
                "userAgent='" + userAgent + '\'' +
                ", extraData=" + extraData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable needs every value in extraData to be Serializable, or writing throws;
        // extraField and extraHeaders are left out.
        dest.writeString(userAgent);
        dest.writeSerializable(extraData);
    }

    public interface NetworkReadyHandler {
        void waitUntilNetworkReady();
    }

}
