/*
 * Walks one trial from the carousel to its detail and applies for it. It then opens the person's
 * trials and submits feedback on the won trial, expecting the wallet read by balance to rise by 5.
 * A second test checks that loading more on an empty trial list leaves it empty.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.newenjoy.FeedBackDetailActivity;
import com.drarizo.module.newenjoy.MyEnjoyActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-product trial: the carousel opens a trial's detail, the person applies, and the won trial takes the feedback. */
@RunWith(RobolectricTestRunner.class)
public class NewProductEnjoyTest extends CloudTestSupport {

    @Test
    public void trialIsAppliedForAndItsFeedbackSubmitted() throws Exception {
        NewProductEnjoyActivity trials = open(NewProductEnjoyActivity.class, NewProductEnjoyActivity::start).get();
        ViewGroup carousel = view(trials, R.id.mLoopRotarySwitchView);
        // The carousel holds one trial.
        waitFor(() -> carousel.getChildCount() == 1);
        carousel.getChildAt(0).findViewById(R.id.ni_btn_goto).performClick();
        NewProductEnjoyDetailActivity detail = Robolectric.buildActivity(NewProductEnjoyDetailActivity.class,
                shadowOf(trials).getNextStartedActivity()).setup().get();
        Button apply = view(detail, R.id.anped_btn_goto);
        // The apply button shows enjoy_promptly once the detail has loaded.
        waitFor(() -> detail.getString(R.string.enjoy_promptly).equals(apply.getText().toString()));
        // the product's body: spec, efficacy, directions and the application
        TabLayout tabs = view(detail, R.id.anped_tl_spec);
        waitFor(() -> tabs.getTabCount() == 4);
        click(apply);
        // After applying, the button reads enjoy_wait.
        waitFor(() -> detail.getString(R.string.enjoy_wait).equals(apply.getText().toString()));

        MyEnjoyActivity mine = open(MyEnjoyActivity.class, MyEnjoyActivity::start).get();
        RecyclerView rows = view(mine, R.id.fm_recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no rows until measured and laid out; 0 is an unspecified measure
        // spec, and the 480x800 layout brings the first row into being.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        FeedBackDetailActivity feedback = Robolectric.buildActivity(FeedBackDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ViewGroup survey = view(feedback, R.id.afbd_ll_survey);
        // The survey has one question; its options are the second child of that question view, and
        // the first option is picked.
        waitFor(() -> survey.getChildCount() == 1);
        ((ViewGroup) ((ViewGroup) survey.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        ((EditText) view(feedback, R.id.afd_et_memo)).setText("用了一周");
        double before = balance();
        click(view(feedback, R.id.afbd_tv_submit));
        waitFor(feedback::isFinishing);
        // The 0.001 delta allows for double rounding; the submission adds 5.
        assertEquals(before + 5, balance(), 0.001);
    }

    @Test
    public void aPullForMoreOnMyEmptyTrialsListsNone() throws Exception {
        MyEnjoyActivity mine = open(MyEnjoyActivity.class, MyEnjoyActivity::start).get();
        View none = view(mine, R.id.common_load_empty);
        // The empty view shows once the first load returns nothing.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // the pull-up (the empty list takes no touch)
        ((SmartRefreshLayout) view(mine, R.id.fm_refreshLayout)).autoLoadMore();
        RecyclerView rows = view(mine, R.id.fm_recycler_view);
        waitFor(() -> rows.getAdapter() != null);
        // Loading more sets an adapter but adds no rows.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    private double balance() throws Exception {
        String wallet = post("Wallet/GetByAccountType?accountType=9&personID=" + personId, "");
        // The greedy leading .* keeps the digits of the last Balance key, so {"Balance":12.5}
        // gives 12.5; without the key the text stays whole and parseDouble throws.
        return Double.parseDouble(wallet.replaceAll(".*\"Balance\":([0-9.]+).*", "$1"));
    }
}
