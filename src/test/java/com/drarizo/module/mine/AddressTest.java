/*
 * Drives the address list and add screens through one full cycle. The list starts empty, and the
 * head's setting button opens the add screen, where the form is filled and an area picked. After
 * each save or delete the list is paused and resumed so that its adapter shows the change. editRow
 * opens the add screen from the first row's edit button and is used both for editing and for
 * deleting. pickArea taps the location row twice: the first tap leads to the region data being
 * stored, and the second shows the choices dialog.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.db.LocationRepository;
import com.drarizo.module.mine.address.add.AddressAddActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses: add one with an area from the region table, see it listed, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MineTestSupport {

    @Test
    public void addressIsAddedWithAnAreaListedEditedAndDeleted() throws Exception {
        ActivityController<AddressListActivity> list = open(AddressListActivity.class, AddressListActivity::start);
        ListView rows = list.get().findViewById(R.id.aal_lv_content);
        waitFor(() -> rows.getAdapter() != null);
        // A fresh person starts with no addresses, so the count of 1 checked later can only come
        // from this save.
        assertEquals(0, rows.getAdapter().getCount());

        click(list.get().findViewById(R.id.common_head_tv_setting));
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.aaa_et_contectman)).setText("Wang Fang");
        ((EditText) add.findViewById(R.id.aaa_et_mobile)).setText("13900000001");
        ((EditText) add.findViewById(R.id.aaa_et_address)).setText("1 Long Street");
        // Index 0 picks the first area the dialog offers.
        pickArea(add, R.id.aaa_rl_location, 0);
        click(add.findViewById(R.id.aaa_tv_add));
        waitFor(add::isFinishing);

        // The adapter is checked only after the pause and resume, which is what brings the saved
        // row into the list.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        AddressAddActivity edit = editRow(list.get(), rows);
        EditText street = edit.findViewById(R.id.aaa_et_address);
        // The edit screen fills its fields after opening, so the old street is awaited before it
        // is replaced and cannot overwrite the new text.
        waitFor(() -> "1 Long Street".equals(street.getText().toString()));
        street.setText("2 Long Street");
        click(edit.findViewById(R.id.aaa_tv_add));
        waitFor(edit::isFinishing);
        list.pause().resume();
        // The row's address text ends with the street, so endsWith checks the edit without
        // depending on the area text in front of it.
        waitFor(() -> ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ai_tv_address))
                .getText().toString().endsWith("2 Long Street"));

        AddressAddActivity delete = editRow(list.get(), rows);
        // A filled address shows the row has loaded before its delete is pressed.
        waitFor(() -> ((EditText) delete.findViewById(R.id.aaa_et_address)).length() > 0);
        click(delete.findViewById(R.id.common_head_tv_setting));
        // Delete asks for confirmation, and the positive button of the latest dialog gives it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(delete::isFinishing);
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    private static AddressAddActivity editRow(AddressListActivity list, ListView rows) {
        // getView(0, null, rows) builds a fresh view of the first row, so its edit button is
        // clicked outside the on-screen list.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ai_tv_edit));
        return Robolectric.buildActivity(AddressAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The area picker: the first tap fetches the region table, a tap once it is saved lists its counties to tap. */
    static void pickArea(Activity screen, int locationRow, int index) throws InterruptedException {
        click(screen.findViewById(locationRow));
        // Both must hold: a location version above 0 and at least one active location stored in
        // the database.
        waitFor(() -> AppPreferences.getLocationVersion() > 0 && !LocationRepository.loadActiveLocations(BaseApplication.daoSession).isEmpty());
        click(screen.findViewById(locationRow));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
    }
}
