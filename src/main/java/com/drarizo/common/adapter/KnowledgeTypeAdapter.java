/*
 * Backs a list of KnowledgeTypeDto cells from the caller's list, which it keeps by reference.
 * getView reuses or inflates knowledge_type_item, writes the type name, and sets a tap that starts
 * KnowledgeActivity2 with the type's id. getItemId returns the KnowledgeTypeID rather than the
 * position.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.KnowledgeTypeDto;
import com.drarizo.module.knowledge.KnowledgeActivity2;

import java.util.List;

/**
 * One cell per knowledge type; a tap opens the questions of that type.
 */
public class KnowledgeTypeAdapter extends BaseAdapter {

    private Context context;
    private List<KnowledgeTypeDto> types;

    public KnowledgeTypeAdapter(Context context, List<KnowledgeTypeDto> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the data, so anything keyed by id follows the type rather than the
        // row.
        return types.get(position).KnowledgeTypeID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_type_item, parent, false);
        }
        final KnowledgeTypeDto type = types.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.kti_tv_name);
        nameText.setText(type.TypeName);
        // Set again on every bind, so a reused cell opens the type it now shows; the type is final
        // so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnowledgeActivity2.start(context, type.KnowledgeTypeID);
            }
        });
        return convertView;
    }
}
