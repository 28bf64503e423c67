/*
 * Holds one process-wide Gson from a default GsonBuilder: the holder class creates the manager on
 * the first getInstance call, and getGson builds the Gson on first use and then reuses it.
 */
package com.renvozo.my.skinsdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonManager {

    private Gson gson;

    private GsonBuilder gsonFactory;

    private GsonManager() {
        gsonFactory = new GsonBuilder();
    }

    public static GsonManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Gson getGson() {
        if(gson == null){
            gson = gsonFactory.create();
        }
        return gson;
    }

    private static final class SingletonHolder{
        private static final GsonManager INSTANCE = new GsonManager();
    }
}
