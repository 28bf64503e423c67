package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for the update-app library's UpdateAppManager (com.vector.update_app, not served by Maven Central): the
 * members the main screen calls. update() asks the update URL through the HttpManager; when the reply's VersionCode
 * is above the installed one, a dialog tells of the new version (VersionName, Description); a forced one (IsForced 1)
 * cannot be put off.
 */
public class UpdateAppManager {
    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        HttpManager.Callback callback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                builder.activity.runOnUiThread(() -> showIfNewer(result));
            }

            @Override
            public void onError(String error) {
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, new HashMap<>(), callback);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, new HashMap<>(), callback);
        }
    }

    private void showIfNewer(String json) {
        try {
            JSONObject version = new JSONObject(json);
            int installed = builder.activity.getPackageManager().getPackageInfo(builder.activity.getPackageName(), 0).versionCode;
            if (version.optInt("VersionCode") <= installed || builder.activity.isFinishing()) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(builder.activity)
                    .setTitle("发现新版本 " + version.optString("VersionName"))
                    .setMessage(version.optString("Description"))
                    .setPositiveButton("升级", null)
                    .setCancelable(version.optInt("IsForced") != 1);
            if (version.optInt("IsForced") != 1) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // no version in the reply: nothing to offer
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
