/*
 * Handles a tapped push notification through the UmengNotifyClickActivity base class and routes
 * the user to the screen it points at. onMessage reads the intent's body extra as JSON, parses its
 * extra field into a map and starts the intent that RouteUtils builds from that map. The parse and
 * the launch are posted to the UI thread with runOnUiThread. The activity shows only a text view.
 * It stays open through its first resume and finishes on any later one, such as the return from
 * the screen it started.
 */
package com.drarizo.module.notify.externalapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.utils.JsonUtils;
import com.drarizo.utils.RouteUtils;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushAgentActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushAgentActivity.class.getName();

    private TextView textView;
    private Context context;
    /**
     * Lets the first onResume, the one that follows onCreate, pass; every later resume finishes
     * the activity.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_mipush);
        textView = (TextView) findViewById(R.id.mipushTextView);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        Log.i(TAG, String.valueOf(body));
        // A missing or empty body starts nothing, so the screen stays open until it is next
        // resumed.
        if (!TextUtils.isEmpty(body)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject bodyObject = new JSONObject(body);
                        String extra = bodyObject.getString("extra");
                        // The extra field holds JSON as a string, so it is parsed a second time
                        // before being turned into the routing map.
                        HashMap map = JsonUtils.fromJson(new JSONObject(extra), new HashMap().getClass());
                        Intent intent = RouteUtils.buildIntent(context, map);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(firstResume){
            firstResume = false;
            return;
        }
        finish();
    }
}
