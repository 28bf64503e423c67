// Stand-in for the second push SDK (cn.jpush.android.api.JPushInterface), which no registry serves: this
// install never registers with it, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
