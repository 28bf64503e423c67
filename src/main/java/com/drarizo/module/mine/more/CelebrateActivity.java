/*
 * Reuses the about-page screen from the more package: its two hooks point it at the celebrate
 * document and its title, and start opens it from any Context.
 */
package com.drarizo.module.mine.more;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;
import com.drarizo.module.mine.About.AboutPageActivity;

/**
 * The celebration event page that the home screen's banner opens.
 */
public class CelebrateActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CelebrateActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_celebrate;
    }

    @Override
    protected String getPageName() {
        // Read from the same about folder as the other pages: about/celebrate.html.
        return "celebrate";
    }
}
