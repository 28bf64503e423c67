/*
 * Lists download records as text rows, filtered by status: 0 lists the unfinished records, 1 lists
 * the completed ones. Each change to the items or the mode calls refresh, which rebuilds every
 * row. In edit mode, tapping a row toggles its check. The delete button only reports the checked
 * items to the listener, and the caller removes them from the view through deleteDownloadInfo.
 * Outside edit mode, taps go to the item-click listener, which gets a position in the current
 * order.
 */
package com.drarizo.player.download;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表视图。status 0 列出下载中的视频，1 列出已下载完成的（最近的在前）；编辑状态下点击一项勾选它，删除按钮交出勾选的项
 */
public class DownloadView extends LinearLayout {

    /**
     * onStart and onStop are not called by this view itself. Only onDeleteDownloadInfo is fired,
     * by the delete button.
     */
    public interface OnDownloadViewListener {
        void onStart(AliyunDownloadMediaInfo info);

        void onStop(AliyunDownloadMediaInfo info);

        void onDeleteDownloadInfo(ArrayList<AlivcDownloadMediaInfo> infos);
    }

    public interface OnDownloadItemClickListener {
        void onDownloadedItemClick(int position);

        void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> infos, int position);
    }

    /**
     * The rows in display order. Positions given to listeners index this list.
     */
    private final ArrayList<AlivcDownloadMediaInfo> items = new ArrayList<>();
    private final LinearLayout list;
    private final Button deleteButton;
    /**
     * Must be set before addAllDownloadMediaInfo, which filters by it. Changing it later does not
     * filter the items again.
     */
    private short status;
    /**
     * Changes only the vertical padding of the rows.
     */
    private short showType;
    private boolean editing;
    private OnDownloadViewListener onDownloadViewListener;
    private OnDownloadItemClickListener onItemClickListener;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
        deleteButton = new Button(context);
        deleteButton.setText("删除");
        deleteButton.setVisibility(GONE);
        // Passes a new list that holds the checked items themselves. Nothing is removed here.
        deleteButton.setOnClickListener(v -> {
            if (onDownloadViewListener != null) {
                onDownloadViewListener.onDeleteDownloadInfo(checkedItems());
            }
        });
        addView(deleteButton);
    }

    public void setStatus(short status) {
        this.status = status;
        refresh();
    }

    /** 0 缩略模式，1 列表模式 */
    public void setShowType(short showType) {
        this.showType = showType;
        refresh();
    }

    public void setEditState() {
        editing = true;
        deleteButton.setVisibility(VISIBLE);
        refresh();
    }

    /**
     * Clears every check, so the next edit starts with nothing selected.
     */
    public void setUnEditState() {
        editing = false;
        deleteButton.setVisibility(GONE);
        for (AlivcDownloadMediaInfo item : items) {
            item.setCheckedState(false);
        }
        refresh();
    }

    public void addAllDownloadMediaInfo(List<AliyunDownloadMediaInfo> infos) {
        items.clear();
        for (AliyunDownloadMediaInfo info : infos) {
            // A record is kept when its completeness matches the mode. For example, in mode 1 a
            // Complete record passes and a downloading one is dropped. In mode 0 it is the other
            // way round.
            if ((info.getStatus() == AliyunDownloadMediaInfo.Status.Complete) == (status == 1)) {
                // Downloaded videos show the latest first, the order the downloaded-item click indexes.
                items.add(status == 1 ? 0 : items.size(), new AlivcDownloadMediaInfo(info));
            }
        }
        refresh();
    }

    /** Removes the checked items from the list. */
    public void deleteDownloadInfo() {
        // checkedItems returns the same objects, and the class has no equals of its own, so
        // exactly those items are removed.
        items.removeAll(checkedItems());
        refresh();
    }

    /**
     * A known record is replaced in place. An unknown one is added only in the downloading list.
     */
    public void updateInfo(AliyunDownloadMediaInfo info) {
        int index = indexOf(info);
        if (index >= 0) {
            items.get(index).setAliyunDownloadMediaInfo(info);
        } else if (status == 0) {
            items.add(new AlivcDownloadMediaInfo(info));
        }
        refresh();
    }

    public void updateInfoByError(AliyunDownloadMediaInfo info) {
        // Changes the status of the caller's object itself before it is stored.
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        updateInfo(info);
    }

    /** A completed video leaves the downloading list and joins the downloaded one. */
    public void updateInfoByComplete(AliyunDownloadMediaInfo info) {
        // In the completed list, a record that is already shown is left where it is.
        int index = indexOf(info);
        if (status == 0) {
            if (index >= 0) {
                items.remove(index);
            }
        } else if (index < 0) {
            items.add(0, new AlivcDownloadMediaInfo(info));
        }
        refresh();
    }

    public void setOnDownloadViewListener(OnDownloadViewListener listener) {
        this.onDownloadViewListener = listener;
    }

    public void setOnDownloadedItemClickListener(OnDownloadItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private ArrayList<AlivcDownloadMediaInfo> checkedItems() {
        ArrayList<AlivcDownloadMediaInfo> checked = new ArrayList<>();
        for (AlivcDownloadMediaInfo item : items) {
            if (item.isCheckedState()) {
                checked.add(item);
            }
        }
        return checked;
    }

    /**
     * Matches the same object, or any record with an equal non-null vid. Quality is not compared,
     * so the first row with that vid is used.
     */
    private int indexOf(AliyunDownloadMediaInfo info) {
        for (int i = 0; i < items.size(); i++) {
            AliyunDownloadMediaInfo item = items.get(i).getAliyunDownloadMediaInfo();
            if (item == info || (item.getVid() != null && item.getVid().equals(info.getVid()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each row captures its position at build time. Any change to items must therefore be followed
     * by refresh.
     */
    private void refresh() {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final AlivcDownloadMediaInfo item = items.get(i);
            AliyunDownloadMediaInfo info = item.getAliyunDownloadMediaInfo();
            TextView row = new TextView(getContext());
            // Mode 1 gives 12 px of vertical padding, any other mode gives 36 px.
            row.setPadding(24, showType == 1 ? 12 : 36, 24, showType == 1 ? 12 : 36);
            row.setText((editing ? (item.isCheckedState() ? "[x] " : "[ ] ") : "")
                    + info.getTitle() + "  " + info.getProgress() + "%  " + info.getStatus());
            row.setBackgroundColor(item.isCheckedState() ? Color.parseColor("#FFE0B2") : Color.WHITE);
            row.setOnClickListener(v -> onItemClick(item, position));
            list.addView(row);
        }
    }

    /**
     * In the downloading list the listener gets the live items list, not a copy.
     */
    private void onItemClick(AlivcDownloadMediaInfo item, int position) {
        if (editing) {
            item.setCheckedState(!item.isCheckedState());
            refresh();
        } else if (onItemClickListener != null) {
            if (status == 1) {
                onItemClickListener.onDownloadedItemClick(position);
            } else {
                onItemClickListener.onDownloadingItemClick(items, position);
            }
        }
    }
}
