package com.drarizo.module.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The cloud health services on a screen of their own (opened once the real name is approved): it shows the Cloud
 * tab's entries.
 */
public class CloudActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CloudActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CloudFragment.newInstance()).commit();
        }
    }
}
