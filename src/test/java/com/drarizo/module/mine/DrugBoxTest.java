/*
 * Exercises the drug box screens against the server, the local database and the alarm manager. The
 * first test goes from the list to the add screen to the search screen and hands the search result
 * back to the add screen by hand. It then fills four time rows and checks the saved rows and their
 * alarms, matched by request code. Later tests post reminders straight to the server, or store one
 * locally and schedule its alarm with savedReminderWithItsAlarm. They then open the list, the ring
 * screen or the Mine tab and compare what stays in the database and the alarm manager.
 */
package com.drarizo.module.mine;

import static com.drarizo.module.mine.RedPackTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.drugbox.add.DrugBoxAddActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.drugbox.remind.DrugRemindListActivity;
import com.drarizo.module.mine.drugbox.ringontime.AlarmClockOntimeActivity;
import com.drarizo.module.mine.drugbox.ringselect.RingSelectActivity;
import com.drarizo.module.mine.drugbox.search.DrugSearchActivity;
import com.drarizo.utils.AlarmScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Drug box: a drug found by search, from the list's add button, is saved with 4 times in a unit that the stand-in serves, and each time has its alarm; saving with none picked asks for its name; a reminder is listed with more doses than the screen holds, scrolled to the last, a ring is chosen, its alarm opens the ring screen, and a slide stops it; with no ring or alarm tone set on the phone, the rings are listed and the alarm shows; a saved reminder keeps its alarm when the list cannot reach the server, and both go from the Mine tab once the server holds none. */
@RunWith(RobolectricTestRunner.class)
public class DrugBoxTest extends MineTestSupport {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void drugFoundBySearchIsSavedWithTheServedUnitsAndEachOfItsTimesHasItsAlarm() throws Exception {
        DrugBoxListActivity list = open(DrugBoxListActivity.class, DrugBoxListActivity::start).get();
        ExpandableListView drugs = list.findViewById(R.id.adbl_melv_listview);
        waitFor(() -> drugs.getExpandableListAdapter() != null);
        click(list.findViewById(R.id.adbl_btn_add));
        DrugBoxAddActivity add = next(list, DrugBoxAddActivity.class).get();
        click(add.findViewById(R.id.adba_tv_productname));
        // The add screen starts the search for a result, so its intent comes from the for-result
        // record, and the same intent is given to receiveResult below to match the request.
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        DrugSearchActivity search = Robolectric.buildActivity(DrugSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.asc_et_searchtext)).setText("维生素");
        ListView products = search.findViewById(R.id.asc_lv_product);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Position 0 picks the first product, and the search screen's result code and intent are
        // then read from its shadow.
        products.performItemClick(null, 0, 0);
        // receiveResult delivers the search screen's result to the add screen, as a return from
        // the search would.
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("维生素C片", ((TextView) add.findViewById(R.id.adba_tv_productname)).getText().toString());

        // four times, each set on its row's time picker, with a dose and one of the units the stand-in serves
        ListView times = add.findViewById(R.id.adba_mlv_data);
        // The wait for four rows below relies on the screen starting with one row, so three clicks
        // are enough.
        for (int i = 0; i < 3; i++) {
            click(add.findViewById(R.id.adba_btn_addtime));
        }
        // Hour and minute pairs, one per row, in 24-hour form; the expected strings at the end are
        // these formatted as HH:mm, so {6, 0} becomes 06:00.
        int[][] at = {{6, 0}, {10, 20}, {14, 40}, {22, 55}};
        for (int i = 0; i < at.length; i++) {
            // row is an effectively final copy of i for the lambda.
            int row = i;
            // Waiting for the row count before each click keeps getChildAt valid after the
            // previous dialog has changed the list.
            waitFor(() -> times.getChildCount() == at.length);
            click(times.getChildAt(row).findViewById(R.id.dbi_tv_time));
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // updateTime sets the picker, and the positive button commits the time as a tap on OK
            // would.
            picker.updateTime(at[row][0], at[row][1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        for (int i = 0; i < at.length; i++) {
            waitFor(() -> times.getChildCount() == at.length);
            ((EditText) times.getChildAt(i).findViewById(R.id.dbi_et_dosage)).setText("2");
            click(times.getChildAt(i).findViewById(R.id.dbi_tv_unit));
            AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
            // Every unit dialog must offer exactly these three units in this order; item 0 is the
            // first of them.
            assertEquals("[片, 粒, 袋]", Arrays.toString(shadowOf(units).getItems()));
            shadowOf(units).clickOnItem(0);
        }
        // a busy database: the saved rows go in only after the save's answer has closed the add screen
        Database database = BaseApplication.daoSession.getDatabase();
        // The transaction is opened on the test thread before the save, so the save's database
        // writes wait; setTransactionSuccessful before endTransaction makes the close commit
        // rather than roll back.
        database.beginTransaction();
        click(add.findViewById(R.id.adba_btn_save));
        waitFor(add::isFinishing);
        database.setTransactionSuccessful();
        database.endTransaction();

        // Four rows, one for each time of the single drug.
        waitFor(() -> DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).size() == at.length);
        Set<Integer> reminders = new HashSet<>();
        for (DrugBox saved : DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession)) {
            assertEquals("2", saved.Dosage);
            assertEquals("片", saved.Unit);
            // The loop below matches alarms to reminders by comparing PendingIntent request codes
            // with these IDs.
            reminders.add((int) saved.DrugBoxID);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
        // A TreeSet keeps the times sorted, so the final string comparison does not depend on the
        // order of the alarms.
        Set<String> alarmed = new TreeSet<>();
        waitFor(() -> {
            // Cleared on every try, so a retry does not keep times from an earlier pass.
            alarmed.clear();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (reminders.contains(shadowOf(alarm.operation).getRequestCode())) {
                    Calendar ringsAt = Calendar.getInstance();
                    // Read in the default time zone, so 06:00 means the local hour the picker set.
                    ringsAt.setTimeInMillis(alarm.getTriggerAtMs());
                    alarmed.add(String.format("%02d:%02d", ringsAt.get(Calendar.HOUR_OF_DAY), ringsAt.get(Calendar.MINUTE)));
                }
            }
            // Done when four distinct times are found; alarms whose request codes belong to no
            // saved reminder are ignored.
            return alarmed.size() == at.length;
        });
        assertEquals("[06:00, 10:20, 14:40, 22:55]", alarmed.toString());
    }

    @Test
    public void savingWithNoDrugPickedAsksForItsName() throws Exception {
        DrugBoxAddActivity add = open(DrugBoxAddActivity.class, a -> DrugBoxAddActivity.start(a, "")).get();
        click(add.findViewById(R.id.adba_btn_save));
        // The prompt is read from the screen's progressDialog straight after the click, with no
        // wait.
        assertEquals(add.getString(R.string.drugbox_please_addname), add.progressDialog.getMessage());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reminderIsListedWithARingChosenAndItsAlarmRingsUntilSlidAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the later ring test, this one sets both the ring tone and the alarm tone before
        // the rings are listed.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, "content://media/internal/audio/media/2");
        // One reminded dose at 8:30 with a note, followed by doses with reminding off, all for
        // product 101.
        StringBuilder doses = new StringBuilder("[{\"ProductID\":101,\"ProductName\":\"维生素C片\",\"Dosage\":\"2\",\"Unit\":\"片\","
                + "\"RemindHour\":8,\"RemindMinute\":30,\"IsRemind\":1,\"RemindContent\":\"饭后\"}");
        // hour runs from 9 to 20, adding twelve doses, so there are 13 in all.
        for (int hour = 9; hour < 21; hour++) {
            doses.append(",{\"ProductID\":101,\"ProductName\":\"维生素C片\",\"Dosage\":\"1\",\"Unit\":\"片\",\"RemindHour\":" + hour
                    + ",\"RemindMinute\":0,\"IsRemind\":0}");
        }
        // Posted for the current person before the list opens, so the list's first load sees them.
        post("DrugBox/Add?personID=" + personId, doses + "]");
        DrugBoxListActivity list = open(DrugBoxListActivity.class, DrugBoxListActivity::start).get();
        ExpandableListView drugs = list.findViewById(R.id.adbl_melv_listview);
        // All 13 doses share product 101, which gives a single group.
        waitFor(() -> drugs.getExpandableListAdapter() != null && drugs.getExpandableListAdapter().getGroupCount() == 1);
        // the drug and its 13 doses: the last is scrolled to
        waitFor(() -> drugs.getChildCount() == 14);
        // Child 0 is the group row, so child 1 is the first dose, the reminded one at 8:30.
        assertEquals("08:30", ((TextView) drugs.getChildAt(1).findViewById(R.id.dci_tv_time)).getText().toString());
        // dragUpUntilShown must report success for child 13, the last dose.
        assertTrue(dragUpUntilShown(drugs, drugs.getChildAt(13)));

        click(list.findViewById(R.id.adbl_rl_ring));
        RingSelectActivity rings = Robolectric.buildActivity(RingSelectActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView ringRows = rings.findViewById(R.id.frs_lv_data);
        waitFor(() -> ringRows.getAdapter() != null && ringRows.getAdapter().getCount() >= 2);
        // Position 1 picks the second ring, and a tick in its detail text marks it as chosen.
        ringRows.performItemClick(null, 1, 1);
        assertEquals("✓", ((TextView) ringRows.getAdapter().getView(1, null, ringRows).findViewById(R.id.tli_tv_detail)).getText().toString());

        // Only the 8:30 dose has IsRemind 1, so the next scheduled alarm is expected to be its
        // alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compared as minutes since midnight: 8 * 60 + 30 = 510.
        assertEquals(8 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The intent saved in the alarm's PendingIntent is launched directly, as if the alarm had
        // fired.
        AlarmClockOntimeActivity ringing = Robolectric.buildActivity(AlarmClockOntimeActivity.class,
                shadowOf(alarm.operation).getSavedIntent()).setup().get();
        // The ring screen shows the hour without a leading zero, unlike the list's "08:30".
        assertEquals("8:30", ((TextView) ringing.findViewById(R.id.aar_tv_time)).getText().toString());
        assertEquals("饭后", ((TextView) ringing.findViewById(R.id.aar_tv_content)).getText().toString());

        // a finger slid across the control, on the screen, stops the ring and lists the drugs due then
        View slide = ringing.findViewById(R.id.aar_su_unlock);
        int[] spot = new int[2];
        slide.getLocationInWindow(spot);
        // The vertical centre of the slide control, in window coordinates.
        float y = spot[1] + slide.getHeight() / 2f;
        // The down event is 10 pixels inside the left edge and the up event 10 pixels short of the
        // right edge, 300 ms later, with no move events between them.
        ringing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spot[0] + 10, y, 0));
        ringing.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, spot[0] + slide.getWidth() - 10, y, 0));
        // The one swipe must both finish the ring screen and start the reminder list.
        assertTrue(ringing.isFinishing());
        assertEquals(DrugRemindListActivity.class.getName(), shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onAPhoneWithNoRingOrAlarmToneSetTheRingsAreListedAndTheAlarmShows() throws Exception {
        // No tones are set in this test, so at least two rings must still be listed.
        RingSelectActivity rings = open(RingSelectActivity.class, RingSelectActivity::start).get();
        ListView ringRows = rings.findViewById(R.id.frs_lv_data);
        waitFor(() -> ringRows.getAdapter() != null && ringRows.getAdapter().getCount() >= 2);
        // Position 0 is picked here, and its row must show the tick.
        ringRows.performItemClick(null, 0, 0);
        assertEquals("✓", ((TextView) ringRows.getAdapter().getView(0, null, ringRows).findViewById(R.id.tli_tv_detail)).getText().toString());

        // The "ALARM_CLOCK" extra carries the reminder as JSON and is built by hand here, not
        // taken from a scheduled alarm.
        Intent due = new Intent(rings, AlarmClockOntimeActivity.class).putExtra("ALARM_CLOCK", "{\"DrugBoxID\":1,\"ProductName\":\"维生素C片\","
                + "\"Dosage\":\"2\",\"Unit\":\"片\",\"RemindHour\":8,\"RemindMinute\":30,\"IsRemind\":1,\"RemindContent\":\"饭后\"}");
        AlarmClockOntimeActivity ringing = Robolectric.buildActivity(AlarmClockOntimeActivity.class, due).setup().get();
        assertEquals("8:30", ((TextView) ringing.findViewById(R.id.aar_tv_time)).getText().toString());
        // back closes it, and its timer with it
        ringing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void listOpenedWhileTheServerIsUnreachableKeepsTheSavedReminderAndItsAlarm() throws Exception {
        // One saved reminder, ID 7, and its alarm exist before the list opens.
        ShadowAlarmManager alarms = savedReminderWithItsAlarm();
        // Port 1 on the loopback address gives a server URL that cannot be reached; the property
        // is set before the list opens, so its load fails.
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, "http://127.0.0.1:1/");
        DrugBoxListActivity list = open(DrugBoxListActivity.class, DrugBoxListActivity::start).get();
        // The empty view shows, yet the saved row and its one alarm are both kept.
        waitFor(() -> list.findViewById(R.id.adbl_tv_null).getVisibility() == View.VISIBLE);
        assertEquals(1, DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).size());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aReminderRemovedOnAnotherPhoneLeavesTheMineTabWithItsAlarm() throws Exception {
        ShadowAlarmManager alarms = savedReminderWithItsAlarm();
        // Built directly rather than through open, so it is paused, stopped and destroyed
        // explicitly at the end.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        click(shell.get().findViewById(R.id.am_tv_my));
        // The server holds no reminder for this person, and opening the Mine tab must remove the
        // local one and cancel its alarm.
        waitFor(() -> DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).isEmpty());
        assertEquals(0, alarms.getScheduledAlarms().size());
        shell.pause().stop().destroy();
    }

    /** A reminder kept on the phone, at 8:30, with its alarm set; the alarms of the phone. */
    private static ShadowAlarmManager savedReminderWithItsAlarm() throws InterruptedException {
        DrugBox box = new DrugBox();
        // Only the name and reminder fields are set; dosage and unit are left unset.
        box.DrugBoxID = 7;
        box.ProductName = "维生素C片";
        box.IsRemind = 1;
        box.RemindHour = 8;
        box.RemindMinute = 30;
        DrugBoxRepository.insertDrugBoxes(BaseApplication.daoSession, EventBus.getDefault(), Collections.singletonList(box));
        // The wait covers an insert that completes after the call returns.
        waitFor(() -> DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).size() == 1);
        Application app = RuntimeEnvironment.getApplication();
        // The alarm is scheduled here, apart from the insert, so it exists before any screen
        // opens.
        AlarmScheduler.scheduleAlarm(app, box);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }
}
