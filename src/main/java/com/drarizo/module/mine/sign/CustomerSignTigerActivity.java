package com.drarizo.module.mine.sign;

import android.content.Context;
import android.content.Intent;

/**
 * The daily sign-in opened when the server's sign type is 2; it signs in as the seven-day screen does.
 */
public class CustomerSignTigerActivity extends CustomerSignNewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerSignTigerActivity.class));
    }
}
