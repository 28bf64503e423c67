package com.drarizo.common.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.bean.LogisticsNumberDto;

import java.util.List;

/**
 * Express numbers of a return shipment, one editable row each. What is typed is written back to
 * the row's LogisticsNumberDto, which the screen submits.
 */
public class LogisticsNumberAdapter extends RowAdapter<LogisticsNumberDto> {

    public LogisticsNumberAdapter(Context context, List<LogisticsNumberDto> items) {
        super(context, items, R.layout.logistics_number_item);
    }

    @Override
    protected void bind(View view, final LogisticsNumberDto item, int position) {
        EditText etNumber = (EditText) view.findViewById(R.id.lni_et_number);
        // A recycled row drops the watcher of the row it showed before.
        Object old = etNumber.getTag();
        if (old instanceof TextWatcher) {
            etNumber.removeTextChangedListener((TextWatcher) old);
        }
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
    }
}
