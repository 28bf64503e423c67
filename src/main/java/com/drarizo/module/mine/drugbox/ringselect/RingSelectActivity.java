/*
 * Ringtone picker. initData starts LoadRingsTask, which builds ringList in the background: a
 * "default ring" entry, a "no ring" entry, then each device ringtone whose title is not yet taken.
 * When loading finishes, the task hides the empty-state text and posts "ringselect_load_over".
 * onEvent receives that on the main thread and only then creates the adapter. Tapping an item
 * releases any preview player, resolves the chosen name and URI, loops a preview and marks the
 * item selected. onDestroy stops the preview and cancels the task.
 */
package com.drarizo.module.mine.drugbox.ringselect;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.drarizo.R;
import com.drarizo.bean.RingSelectItem;
import com.drarizo.common.adapter.RingSelectAdapter;
import com.drarizo.event.RingSelectEvent;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingSelectActivity extends BaseActivity {
    @BindView(R.id.frs_lv_data)
    ListView lvData;
    @BindView(R.id.frs_tv_empty)
    TextView tvNoData;

    RingSelectAdapter adapter;
    RingtoneManager ringtoneManager;
    MediaPlayer mediaPlayer;
    /**
     * Each entry maps "ring_name" to the display title and "ring_url" to a URI string; the special
     * "no ring" entry stores an empty URL.
     */
    List<Map<String,String>> ringList;
    AsyncTask loadTask;

    public static void start(Context context) {
        Intent intent = new Intent(context, RingSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ring;
    }

    /**
     * The manager's type is set before the task starts, because doInBackground walks its cursor of
     * ringtones.
     */
    private void loadRingtones() {
        ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        loadTask = new LoadRingsTask().execute();
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_select_ring));
        loadRingtones();
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(100);
        // Stops and releases any preview still playing, then cancels the load task if it is still
        // running.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @OnItemClick(R.id.frs_lv_data)
    protected void setItemClick(AdapterView<?> parent, View view, int position, long id) {
        RingSelectItem ringSelectItem = new RingSelectItem();
        Map<String, String> ring = ringList.get(position);
        // Only one preview plays at a time; the previous player is released before a new one is
        // created.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (ring != null) {
            // The two special entries are recognised by display name. The default entry re-reads
            // the system default URI at click time and stores "" when none is set.
            if (ring.get("ring_name").equals(getString(R.string.default_ring))) {
                ringSelectItem.Name = getString(R.string.default_ring);
                Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
                ringSelectItem.Uri = defaultUri == null ? "" : defaultUri.toString();
            } else if (ring.get("ring_name").equals(getString(R.string.no_ring))) {
                ringSelectItem.Name = getString(R.string.no_ring);
                ringSelectItem.Uri = "";
            } else {
                ringSelectItem.Name = ring.get("ring_name");
                ringSelectItem.Uri = ring.get("ring_url");
            }
        }
        // Plays only when the entry's stored URL is non-empty, so tapping "no ring" stops the
        // preview without starting a new one.
        if (!"".equals(ring.get("ring_url"))) {
            mediaPlayer = mediaPlayer.create(this, Uri.parse(ringSelectItem.Uri));
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        // The adapter marks the selection by name and is redrawn to show it.
        adapter.setSelectedRingName(ringSelectItem.Name);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RingSelectEvent event) {
        String eventName = event.getEventName();
        // Only the load-finished event is handled; other event names are ignored.
        switch (eventName) {
            case "ringselect_load_over":
                adapter = new RingSelectAdapter(this, ringList);
                lvData.setAdapter(adapter);
                break;
        }
    }

    private class LoadRingsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            int i;
            if (isCancelled()) {
                return null;
            }
            // titles is seeded with both special names, so a device ringtone with one of those
            // titles is skipped. With two ringtones titled "Beep", only the first is kept.
            HashSet<String> titles = new HashSet<>();
            ringList = new ArrayList<>();

            Map<String,String> ringMap = new HashMap<String,String>(2);
            ringMap.put("ring_name",getString(R.string.default_ring));
            Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(RingSelectActivity.this, RingtoneManager.TYPE_RINGTONE);
            ringMap.put("ring_url", defaultUri == null ? "" : defaultUri.toString());
            ringList.add(ringMap);
            titles.add(getString(R.string.default_ring));

            ringMap = new HashMap<String,String>(2);
            ringMap.put("ring_name",getString(R.string.no_ring));
            ringMap.put("ring_url","");
            ringList.add(ringMap);
            titles.add(getString(R.string.no_ring));
            // The cursor count is read again on each iteration, and position i indexes both the
            // ringtone and its URI.
            for (i = 0; i < ringtoneManager.getCursor().getCount(); i++) {
                String title = ringtoneManager.getRingtone(i).getTitle(RingSelectActivity.this);
                if (!titles.contains(title)) {
                    titles.add(title);
                    Uri uri = ringtoneManager.getRingtoneUri(i);
                    ringMap = new HashMap<String,String>();
                    ringMap.put("ring_name",title);
                    ringMap.put("ring_url",uri.toString());
                    ringList.add(ringMap);
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after loading, so the adapter built from the finished
            // ringList is created only once the event is delivered.
            tvNoData.setVisibility(View.GONE);
            eventBus.post(new RingSelectEvent("ringselect_load_over"));
        }
    }
}
