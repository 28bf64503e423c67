/*
 * Tests the person data screen against the server that MineTestSupport starts and logs into. Each
 * change goes through the same screens a person uses. Choices come from the common list screen
 * through pickFromList, areas through AddressTest's helper in saveLocation, and a child is added
 * through the child screen. Screens that follow are built from the intent the previous one
 * started. To prove a save, a fresh PersonDataActivity is opened and its fields are read back,
 * since the new screen loads its values from the server rather than from the screen that saved
 * them.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.personchildren.PersonChildrenActivity;
import com.drarizo.module.mine.persondata.PersonDataActivity;
import com.drarizo.module.mine.registerlocation.RegisterLocationActivity;
import com.drarizo.module.mine.residentlocation.ResidentLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Person data: the profile is edited, saved and read back; register and resident areas; a child added. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataTest extends MineTestSupport {

    @Test
    public void profileIsSavedAndReadBack() throws Exception {
        PersonDataActivity data = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        EditText nickname = data.findViewById(R.id.apd_et_nickname);
        // Before any edit, the nickname loads as the registered mobile number; waiting for it also
        // makes sure the load has finished before the fields are changed.
        waitFor(() -> MOBILE.equals(nickname.getText().toString()));
        // The edit button comes before typing and picking, so that the changes are made in edit
        // mode.
        click(data.findViewById(R.id.apd_btn_edit));
        nickname.setText("Li Lei");
        // Row 0 of each list; when read back they must show "female" for sex and "bachelor's" for
        // education.
        pickFromList(data, R.id.apd_tv_sex, 0);
        pickFromList(data, R.id.apd_tv_education, 0);
        click(data.findViewById(R.id.apd_btn_save));

        // A second screen loads the profile again from the server, so its fields show what was
        // saved, not what the first screen still holds.
        PersonDataActivity again = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        EditText savedName = again.findViewById(R.id.apd_et_nickname);
        waitFor(() -> "Li Lei".equals(savedName.getText().toString()));
        assertEquals("女", ((TextView) again.findViewById(R.id.apd_tv_sex)).getText().toString());
        assertEquals("本科", ((TextView) again.findViewById(R.id.apd_tv_education)).getText().toString());
    }

    @Test
    public void registerAndResidentLocationsArePickedFromTheRegionTable() throws Exception {
        PersonDataActivity data = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        TextView register = data.findViewById(R.id.apd_tv_registerlocation);
        // Before any area is saved, the register row shows the common-list title string; waiting
        // for it means the profile load has finished.
        waitFor(() -> data.getString(R.string.title_commonlist).equals(register.getText().toString()));
        PersonDataActivity back = saveLocation(data, R.id.apd_tv_registerlocation, RegisterLocationActivity.class,
                R.id.argl_rl_location, R.id.argl_et_address, "1 Register Road");
        // The row shows the chosen area, then a space, then the typed street, so only the street
        // at the end is matched.
        assertTrue(((TextView) back.findViewById(R.id.apd_tv_registerlocation)).getText().toString().endsWith(" 1 Register Road"));
        // The resident area is saved from the first data screen, not from the one that
        // saveLocation returned.
        saveLocation(data, R.id.apd_tv_residenlocation, ResidentLocationActivity.class, R.id.arl_rl_location, R.id.arl_et_address, "2 Home Road");

        PersonDataActivity again = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        TextView resident = again.findViewById(R.id.apd_tv_residenlocation);
        waitFor(() -> resident.getText().toString().endsWith(" 2 Home Road"));
        // A reopened screen must show the same register text that the screen returned by the first
        // save showed.
        assertEquals(((TextView) back.findViewById(R.id.apd_tv_registerlocation)).getText(),
                ((TextView) again.findViewById(R.id.apd_tv_registerlocation)).getText().toString());
    }

    @Test
    public void childIsAddedAndListed() throws Exception {
        PersonDataActivity data = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        click(data.findViewById(R.id.apd_tv_addChildren));
        // The child screen is built from the intent that the add-children tap started.
        PersonChildrenActivity child = Robolectric.buildActivity(PersonChildrenActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        ((EditText) child.findViewById(R.id.apch_et_name)).setText("Xiao Ming");
        // Row 1 of the sex list, unlike row 0 used for the profile.
        pickFromList(child, R.id.apch_tv_sex, 1);
        click(child.findViewById(R.id.apch_tv_birthday));
        // The positive button accepts whatever date the picker opens with.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(child.findViewById(R.id.apch_btn_childrenAdd));
        // Saving the child ends by starting another screen; the test waits for that intent and
        // builds it as a PersonDataActivity.
        waitFor(() -> shadowOf(child).peekNextStartedActivity() != null);

        PersonDataActivity back = Robolectric.buildActivity(PersonDataActivity.class, shadowOf(child).getNextStartedActivity()).setup().get();
        ExpandableListView children = back.findViewById(R.id.ap_melv_childrenList);
        // The rebuilt data screen's expandable list must hold exactly one child under group 0 once
        // its adapter is set.
        waitFor(() -> children.getExpandableListAdapter() != null && children.getExpandableListAdapter().getChildrenCount(0) == 1);
    }

    /** Opens a location screen from its row, picks the first area, types the street and saves; the data screen it goes back to. */
    private static PersonDataActivity saveLocation(PersonDataActivity data, int row, Class<? extends Activity> screenClass,
                                                   int locationRow, int addressField, String street) throws Exception {
        click(data.findViewById(row));
        Activity screen = Robolectric.buildActivity(screenClass, shadowOf(data).getNextStartedActivity()).setup().get();
        // Picks the area at index 0 from the location row through AddressTest's helper.
        AddressTest.pickArea(screen, locationRow, 0);
        ((EditText) screen.findViewById(addressField)).setText(street);
        // The header's setting view saves the location; the screen then starts the data screen,
        // which the following lines wait for and build.
        click(screen.findViewById(R.id.common_head_tv_setting));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PersonDataActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }
}
