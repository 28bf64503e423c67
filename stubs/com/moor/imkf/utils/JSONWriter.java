// Stand-in for the chat SDK's JSON writer (com.moor.imkf.utils): maps, lists, strings, numbers and booleans
// to JSON text, through org.json.
package com.moor.imkf.utils;

import org.json.JSONObject;

public class JSONWriter {
    public String write(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }
}
