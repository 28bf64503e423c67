package com.drarizo.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarizo.R;
import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.list.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by keyword: the picked product opens the list and goes into the person's history, which is cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends MineTestSupport {

    @Test
    public void keywordFindsProductsAndHistoryIsKeptPerPersonAndCleared() throws Exception {
        String other = "13700000010";
        post("MobilePerson/SendCheckCode?mobile=" + other, "");
        post("MobilePerson/Register", "{\"Mobile\":\"" + other + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode(other) + "\"}");
        logIn(MOBILE);
        SearchActivity search = open(SearchActivity.class, opener -> SearchActivity.start(opener, false)).get();
        ((EditText) search.findViewById(R.id.as_et_searchtext)).setText("鱼油");
        ListView results = search.findViewById(R.id.as_rf_list_result);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        assertTrue(search.isFinishing());
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        Thread.sleep(300);

        assertEquals(1, history().getAdapter().getCount());
        logIn(other);
        assertNull(history().getAdapter());
        logIn(MOBILE);
        ListView rows = history();
        assertEquals("深海鱼油软胶囊", ((SearchHistoryDto) rows.getAdapter().getItem(0)).KeyWord);
        click(rows.getRootView().findViewById(R.id.as_hf_history_list_delete));
        assertEquals(0, rows.getAdapter().getCount());
        assertNull(history().getAdapter());
    }

    /** The person logs in on the login screen, which keeps the person's own id from the server's answer for the history. */
    private void logIn(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.al_et_password)).setText("pw");
        click(login.findViewById(R.id.ll_agreement));
        click(login.findViewById(R.id.al_btn_login));
        waitFor(login::isFinishing);
    }

    /**
     * A new search screen's history list, once the hot keywords (which bring it) have loaded. The stand-in may answer
     * before the screen's pages are laid out, so they are asked for again as the screen asks.
     */
    private static ListView history() throws InterruptedException {
        SearchActivity search = open(SearchActivity.class, opener -> SearchActivity.start(opener, false)).get();
        search.historyFragment.keywords = null;
        search.searchPresenter.loadKeywords();
        waitFor(() -> search.historyFragment.keywords != null);
        return search.findViewById(R.id.as_hf_list_history);
    }
}
