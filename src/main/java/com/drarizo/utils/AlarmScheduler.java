package com.drarizo.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.mine.drugbox.ringontime.AlarmClockOntimeActivity;

import java.util.Calendar;

/**
 * Daily drug reminders: each reminder is a repeating alarm, keyed by its drug box id, that opens
 * the alarm screen with the drug box as JSON in the "ALARM_CLOCK" extra.
 */
public class AlarmScheduler {

    /**
     * Sets the daily alarm of a reminder that is on (IsRemind 1) and cancels that of one that is off.
     */
    public static void scheduleAlarm(Context context, DrugBox drugBox) {
        if (drugBox.IsRemind != 1) {
            cancelAlarm(context, (int) drugBox.DrugBoxID);
            return;
        }
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, drugBox.RemindHour);
        time.set(Calendar.MINUTE, drugBox.RemindMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, AlarmClockOntimeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ALARM_CLOCK", BaseApplication.sdkHelper.toJson(drugBox));
        PendingIntent operation = PendingIntent.getActivity(context, (int) drugBox.DrugBoxID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, operation);
    }

    public static void cancelAlarm(Context context, int alarmId) {
        Intent intent = new Intent(context, AlarmClockOntimeActivity.class);
        PendingIntent operation = PendingIntent.getActivity(context, alarmId, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            alarmManager(context).cancel(operation);
            operation.cancel();
        }
    }

    /**
     * Sets the alarms of every reminder kept in the local drug box.
     */
    public static void scheduleAllReminders(Context context) {
        for (DrugBox drugBox : DrugBoxRepository.loadRemindDrugBoxes(BaseApplication.daoSession)) {
            scheduleAlarm(context, drugBox);
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
