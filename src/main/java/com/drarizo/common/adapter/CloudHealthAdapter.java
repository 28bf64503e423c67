/*
 * Lists the cloud-doctor chat peers, one row each, showing only the peer's name in the
 * item_cloud_doctor_peer row.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.moor.imkf.model.entity.Peer;

import java.util.List;

/**
 * Cloud-doctor service groups (chat peers), one name a row.
 */
public class CloudHealthAdapter extends RowAdapter<Peer> {

    public CloudHealthAdapter(Context context, List<Peer> items) {
        super(context, items, R.layout.item_cloud_doctor_peer);
    }

    @Override
    protected void bind(View view, Peer item, int position) {
        ((TextView) view.findViewById(R.id.icdp_tv_name)).setText(item.getName());
    }
}
