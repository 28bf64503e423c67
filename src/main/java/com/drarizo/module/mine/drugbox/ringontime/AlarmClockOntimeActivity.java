/*
 * Full-screen alarm shown when a drug reminder fires. initData decodes a DrugBox from the JSON
 * "ALARM_CLOCK" extra and turns the screen on over the lock screen. It starts the alarm tone or
 * vibration, fills the views with every drug due at that minute, posts a notification and starts a
 * 30-second timer. The slide control, the Back key and the timer each end the alarm by clearing
 * the shared volatile ringing flag and stopping the player. The slide control and the timer also
 * open DrugRemindListActivity for the same time.
 */
package com.drarizo.module.mine.drugbox.ringontime;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;
import com.drarizo.common.widget.NoticeView;
import com.drarizo.common.widget.SlidingButtonLayout;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.drugbox.remind.DrugRemindListActivity;
import com.drarizo.utils.AlarmPlayer;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockOntimeActivity extends BaseActivity {
    @BindView(R.id.aar_su_unlock)
    SlidingButtonLayout slideUnlock;
    @BindView(R.id.aar_tv_content)
    TextView tvContent;
    @BindView(R.id.aar_tv_time)
    TextView tvTime;
    @BindView(R.id.aar_nv_name)
    NoticeView nvName;

    AlarmPlayer alarmPlayer;
    AudioManager audioManager;
    NotificationManager notificationManager;
    DrugBox drugBox;
    /**
     * Set from the current time cast to int, which keeps the low 32 bits; the same value posts and
     * later cancels the notification.
     */
    int notificationId;
    /**
     * Written on the UI thread by the slide and Back handlers and read by the timer's background
     * loop, hence volatile.
     */
    volatile boolean ringing = true;
    int elapsedSeconds = 0;

    /**
     * Builds an activity PendingIntent that reopens this screen, with request code 0 and
     * FLAG_UPDATE_CURRENT, so every call targets the same PendingIntent and updates it in place.
     */
    public PendingIntent createPendingIntent(Activity ctx, int id) {
        Intent intent = new Intent(this, AlarmClockOntimeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * On Android O and later a notification needs a channel, so channel "1" is created before
     * building; the builder names the same id. setDefaults(0) gives the notification no default
     * sound or vibration, leaving the noise to AlarmPlayer. The title argument becomes the content
     * text and the text argument the ticker.
     */
    private void showNotification(Activity ctx, PendingIntent intent, int id, String title, String text) {
        final int NOTIFY_ID = id;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "1");
        //设置几个重要的属性(标题、正文与小图标)
        builder.setContentTitle((CharSequence) getString(R.string.title_drug_box_title))
                .setContentText((CharSequence) title)
                .setTicker((CharSequence) text)
                .setWhen(System.currentTimeMillis())
                .setDefaults(0)
                .setAutoCancel(true)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
        .setContentIntent(intent);
        notification = builder.build();
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Vibration is requested only when the ringer is in vibrate mode. For example, vibrate mode
     * with no alarm tone calls play(null, true), while normal mode with no tone plays nothing.
     */
    private void startRing() {
        boolean isVibrate = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
        Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
        // Without a default alarm tone only the vibration is left to play.
        if (alarmUri == null && !isVibrate) {
            return;
        }
        String ringUri = alarmUri == null ? null : alarmUri.toString();
        alarmPlayer.play(ringUri, isVibrate);
    }

    /**
     * Lists every drug box sharing this reminder's hour and minute, not just the one from the
     * intent. A box with ProductName "A", Dosage 2 and Unit "ml" is shown as "A x2ml". The names
     * flip only when more than one box is due.
     */
    private void showAlarmInfo() {
        List<DrugBox> drugBoxes = DrugBoxRepository.loadDrugBoxesAtTime(daoSession,
                drugBox.RemindHour, drugBox.RemindMinute);
        tvContent.setText(drugBox.RemindContent);
        tvTime.setText(MoneyUtils.format(String.valueOf(  drugBox.RemindHour)) + ":" + MoneyUtils.format(String.valueOf(  drugBox.RemindMinute)));
        List<String> names = new ArrayList<>();
        // The loop variable hides the field of the same name, so each label comes from the loaded
        // list.
        for (DrugBox drugBox :drugBoxes) {
            names.add(drugBox.ProductName + " x" + drugBox.Dosage +drugBox.Unit);
        }
        nvName.setCenteredNotices(names);
        if (names.size() > 1) {
            nvName.startFlipping();
        }
    }

    // Stops the alarm and opens the reminder list after 30 seconds
    private void startAutoCloseTimer() {
        AsyncExecutor.submit2(new Runnable() {
            @Override
            public void run() {
                // Polls once per second and stops as soon as another path clears ringing.
                while (ringing) {
                    try {
                        Thread.sleep(1000);
                        Log.e("alarm_time",1000+"");

                        elapsedSeconds++;
                        // After 30 ticks the timer ends the alarm itself and opens the reminder
                        // list for the same time.
                        if (elapsedSeconds >= 30) {
                            ringing = false;
                            alarmPlayer.stop();
                            DrugRemindListActivity.start(AlarmClockOntimeActivity.this, drugBox.RemindHour, drugBox.RemindMinute);
                            finish();
                        }
                    } catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_ring;
    }

    @Override
    protected void initData() {
        String alarmClock = getIntent().getStringExtra("ALARM_CLOCK");
        if (alarmClock == null && "".equals(alarmClock)) {
            finish();
        }
        // Must be set before the slide listener or showNotification use it.
        notificationId = (int) System.currentTimeMillis();
        drugBox = BaseApplication.sdkHelper.fromJson(alarmClock, DrugBox.class);
        // If a required view is unbound or the JSON did not decode into a DrugBox, the screen
        // falls back to the drug-box list and stops here.
        if (tvContent == null || tvTime == null || nvName == null || drugBox == null) {
            DrugBoxListActivity.start(this);
            finish();
            return;
        }
        // Lets the alarm appear over the lock screen, wake the display and keep it on while
        // ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // audioManager and alarmPlayer must be ready before startRing, which reads the ringer mode
        // and plays through the player.
        alarmPlayer = AlarmPlayer.getInstance(this);
        startRing();
        showAlarmInfo();
        startAutoCloseTimer();
        // Unlike the timer and Back paths, finishing the slide also removes the notification.
        slideUnlock.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {
            @Override
            public void onFinishDrag() {
                ringing = false;
                alarmPlayer.stop();
                DrugRemindListActivity.start(AlarmClockOntimeActivity.this, drugBox.RemindHour, drugBox.RemindMinute);
                notificationManager.cancel(notificationId);
                finish();
            }

        });
        // Posted last, with the drug label as the content text and an empty ticker.
        showNotification(this, createPendingIntent(this, notificationId), notificationId,
                drugBox.ProductName + " x" + drugBox.Dosage + drugBox.Unit,"");
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down AsyncExecutor, where the auto-close timer was submitted.
        AsyncExecutor.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the alarm and closes the screen without opening the reminder list or
        // cancelling the notification.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ringing = false;
            alarmPlayer.stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
