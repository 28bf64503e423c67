/*
 * Drives the search screen under Robolectric against the backend server from the inherited test
 * support, checking results, history and hot keywords for two logged-in people. A second mobile is
 * registered with the check code the server recorded, so switching login can show that history
 * belongs to one person. The logIn helper goes through the real login screen. The history helper
 * opens a fresh search screen and waits for its keywords before returning the history list. Order
 * matters here: the history counts depend on the product picked first being recorded.
 */
package com.drarizo.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.list.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by keyword, with the hot keywords shown: the picked product opens the list with it and goes into the person's history (shown on each open), which is cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends MineTestSupport {

    @Test
    public void keywordFindsProductsAndHistoryIsKeptPerPersonAndCleared() throws Exception {
        // The second person gets a distinct mobile so their history can be compared with the first
        // person's; registration needs the code the server says it sent, which is why
        // SendCheckCode runs first.
        String other = "13700000010";
        post("MobilePerson/SendCheckCode?mobile=" + other, "");
        post("MobilePerson/Register", "{\"Mobile\":\"" + other + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode(other) + "\"}");
        logIn(MOBILE);
        // No search button is pressed: setting the text is expected to bring the results on its
        // own.
        SearchActivity search = open(SearchActivity.class, opener -> SearchActivity.start(opener, false)).get();
        ((EditText) search.findViewById(R.id.as_et_searchtext)).setText("鱼油");
        ListView results = search.findViewById(R.id.as_rf_list_result);
        // Results arrive asynchronously, so the test polls until the single match for the keyword
        // is listed.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        // Clicking the row both finishes the search screen and starts the product list, checked in
        // that order below.
        shadowOf(results).performItemClick(0);
        assertTrue(search.isFinishing());
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The started intent is passed to a newly built list activity, so it runs with what the
        // search screen handed over.
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
        GridView grid = products.findViewById(R.id.fpd_datalist_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("深海鱼油软胶囊", ((ProductPageDto) grid.getAdapter().getItem(0)).ProductName);
        assertEquals(View.VISIBLE, products.findViewById(R.id.apl_refresh_layout).getVisibility());
        // A fixed pause before the history is read back, so the effects of the pick settle; the
        // next check expects exactly one entry.
        Thread.sleep(300);

        assertEquals(1, history().getAdapter().getCount());
        logIn(other);
        // Under the other person the list has no adapter at all, not an empty one, which is how an
        // empty history shows here.
        assertNull(history().getAdapter());
        logIn(MOBILE);
        ListView rows = history();
        // the hot keywords
        ViewGroup hot = rows.getRootView().findViewById(R.id.as_tag_flow_layout);
        assertEquals("鱼油", ((TextView) hot.getChildAt(0)).getText().toString());
        assertEquals(3, hot.getChildCount());
        // The history holds the picked product's full name, not the shorter keyword that was
        // typed.
        assertEquals("深海鱼油软胶囊", ((SearchHistoryDto) rows.getAdapter().getItem(0)).KeyWord);
        click(rows.getRootView().findViewById(R.id.as_hf_history_list_delete));
        // Clearing empties the open list at once.
        assertEquals(0, rows.getAdapter().getCount());
        // A fresh screen also shows no adapter, so the clearing reached the server and not only
        // the view.
        assertNull(history().getAdapter());
    }

    /** The person logs in on the login screen, which keeps the person's own id from the server's answer for the history. */
    private void logIn(String mobile) throws InterruptedException {
        // The password matches the one used in the registrations, so the same helper logs in
        // either person.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.al_et_password)).setText("pw");
        click(login.findViewById(R.id.ll_agreement));
        click(login.findViewById(R.id.al_btn_login));
        // The login screen finishing is the only sign waited for that login completed.
        waitFor(login::isFinishing);
    }

    /** A new search screen's history list, once the hot keywords (which bring it) have loaded. */
    private static ListView history() throws InterruptedException {
        SearchActivity search = open(SearchActivity.class, opener -> SearchActivity.start(opener, false)).get();
        // Polls a field of the screen's fragment rather than the view, because the list view
        // exists before its data does.
        waitFor(() -> search.historyFragment.keywords != null);
        return search.findViewById(R.id.as_hf_list_history);
    }
}
