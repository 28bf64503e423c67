/*
 * Wraps a stored batch of user properties as JSON of the form
 * {"properties":[{"name":...,"value":...,"timeToLive":...,"creationTimestamp":...}]}. A batch is
 * built either from an array of property objects or from a parsed file object. Its entries are
 * decoded on demand, by index or all at once, into StoredUserProperty values. Writing goes through
 * getJson, and StoredUserProperty.toJson produces each array element.
 */
package app.analytics.userproperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储的用户属性批次.
 */
final class UserPropertyBatch {
    private static final String PROPERTIES_KEY = "properties";
    private JSONObject json;
    private JSONArray properties;

    UserPropertyBatch(JSONArray properties) throws JSONException {
        json = new JSONObject().put(PROPERTIES_KEY, properties);
        this.properties = properties;
    }

    /**
     * @param json 本地存储的json.
     */
    static UserPropertyBatch fromJson(JSONObject json) throws JSONException {
        // Throws JSONException when the key is missing or is not an array, so an object without
        // properties cannot become a batch.
        JSONArray propertiesArray = json.getJSONArray(PROPERTIES_KEY);
        return new UserPropertyBatch(propertiesArray);
    }

    public List<StoredUserProperty> toUserProperties() throws JSONException {
        int length = properties.length();
        List<StoredUserProperty> userProperties = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            // Each element is cast to JSONObject, so a non-object entry throws ClassCastException,
            // and one bad entry fails the whole conversion.
            StoredUserProperty userProperty = StoredUserProperty.fromJson((JSONObject) properties.get(i));
            userProperties.add(userProperty);
        }

        return userProperties;
    }

    public int size() {
        return properties.length();
    }

    public StoredUserProperty getUserProperty(int index) throws JSONException {
        JSONObject property = (JSONObject) properties.get(index);
        return StoredUserProperty.fromJson(property);
    }

    public JSONObject getJson() {
        return json;
    }

    public static class StoredUserProperty {
        private static final String NAME_KEY = "name";
        private static final String VALUE_KEY = "value";
        private static final String TIME_TO_LIVE_KEY = "timeToLive";
        private static final String CREATION_TIMESTAMP_KEY = "creationTimestamp";

        public final String name;
        /**
         * Value is always text here, whatever type the live property held.
         */
        public final String value;
        public final long timeToLive;
        public final long creationTimestamp;

        public StoredUserProperty(String name, String value, long timeToLive, long creationTimestamp) {
            this.name = name;
            this.value = value;
            this.timeToLive = timeToLive;
            this.creationTimestamp = creationTimestamp;
        }

        /**
         * All four keys are required; a missing key or a non-numeric time value throws
         * JSONException.
         */
        static StoredUserProperty fromJson(JSONObject json) throws JSONException {
            return new StoredUserProperty(
                    json.getString(NAME_KEY),
                    json.getString(VALUE_KEY),
                    json.getLong(TIME_TO_LIVE_KEY),
                    json.getLong(CREATION_TIMESTAMP_KEY)
            );
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(NAME_KEY, name);
            json.put(VALUE_KEY, value);
            json.put(TIME_TO_LIVE_KEY, timeToLive);
            json.put(CREATION_TIMESTAMP_KEY, creationTimestamp);
            return json;
        }
    }
}
