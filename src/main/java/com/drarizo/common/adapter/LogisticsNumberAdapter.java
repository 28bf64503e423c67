package com.drarizo.common.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.bean.LogisticsNumberDto;

import java.util.List;

/**
 * Express numbers of a return shipment, one editable row each. What is typed is written back to
 * the row's LogisticsNumberDto, which the screen submits.
 */
public class LogisticsNumberAdapter extends BaseAdapter {
    Context context;
    List<LogisticsNumberDto> items;
    LayoutInflater inflater;

    public LogisticsNumberAdapter(Context context, List<LogisticsNumberDto> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.logistics_number_item, null);
        }
        EditText etNumber = (EditText) view.findViewById(R.id.lni_et_number);
        // A recycled row drops the watcher of the row it showed before.
        Object old = etNumber.getTag();
        if (old instanceof TextWatcher) {
            etNumber.removeTextChangedListener((TextWatcher) old);
        }
        final LogisticsNumberDto item = items.get(position);
        etNumber.setText(item.LogisticsNumber);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.LogisticsNumber = s.toString();
            }
        };
        etNumber.addTextChangedListener(watcher);
        etNumber.setTag(watcher);
        return view;
    }
}
