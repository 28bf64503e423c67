package com.drarizo.common.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Ringtones to choose from (maps with "ring_name" and "ring_url"); the chosen one is marked by name.
 */
public class RingSelectAdapter extends TwoLineListAdapter<Map<String, String>> {
    private String selectedRingName;

    public RingSelectAdapter(Context context, List<Map<String, String>> rings) {
        super(context, rings);
    }

    public void setSelectedRingName(String selectedRingName) {
        this.selectedRingName = selectedRingName;
    }

    @Override
    protected String getTitle(Map<String, String> ring) {
        return ring.get("ring_name");
    }

    @Override
    protected String getDetail(Map<String, String> ring) {
        return ring.get("ring_name").equals(selectedRingName) ? "✓" : "";
    }
}
