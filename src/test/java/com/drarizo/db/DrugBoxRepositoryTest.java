/*
 * Saves one drug-box reminder through DrugBoxRepository, waits until it can be loaded back, runs
 * the Application's onCreate again as on a restart, and checks the reminder list holds exactly
 * that box with its name and minute.
 */
package com.drarizo.db;

import static org.junit.Assert.assertEquals;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrugBoxRepositoryTest {

    /** A reminder saved in the app's database is there when the app starts again. */
    @Test
    public void savedReminderReadsBackAfterRestart() throws InterruptedException {
        DrugBox box = new DrugBox();
        box.DrugBoxID = 7;
        box.ProductName = "维生素C";
        box.IsRemind = 1;
        box.RemindHour = 8;
        box.RemindMinute = 30;
        // The loop after this call polls up to 250 times, 20 ms apart (about 5 seconds), until a
        // load returns the row, so the restart happens only once the write is visible.
        DrugBoxRepository.insertDrugBoxes(BaseApplication.daoSession, EventBus.getDefault(), Collections.singletonList(box));
        for (int i = 0; i < 250 && DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).isEmpty(); i++) {
            Thread.sleep(20);
        }

        // Calls onCreate again on the same application object before reading through
        // BaseApplication.daoSession.
        RuntimeEnvironment.getApplication().onCreate();

        // The box was saved with IsRemind set to 1, so it is expected among the reminders.
        List<DrugBox> reminders = DrugBoxRepository.loadRemindDrugBoxes(BaseApplication.daoSession);
        assertEquals(1, reminders.size());
        assertEquals("维生素C", reminders.get(0).ProductName);
        assertEquals(30, reminders.get(0).RemindMinute);
    }
}
