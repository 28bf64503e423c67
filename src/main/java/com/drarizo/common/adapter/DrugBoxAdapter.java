/*
 * Holds no state of its own beyond the screen's list. Each edit is reported to the screen's
 * listener with the row position, and the screen changes the DrugBox itself. After a time is
 * picked, the adapter redraws from that list, so the screen must have stored the new time first.
 * After a unit is picked, only that row's label is set directly. Dosage edits go out on every
 * keystroke.
 */
package com.drarizo.common.adapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.DrugBox;

import java.util.List;
import java.util.Locale;

/**
 * The reminder times of one drug: each row sets its time, dosage and unit, or deletes itself,
 * through the listeners; the screen owns the list.
 */
public class DrugBoxAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnDosageChangedListener {
        void onDosageChanged(int position, String dosage);
    }

    public interface OnTimeSetListener {
        void onTimeSet(int position, int hourOfDay, int minute);
    }

    public interface OnUnitSelectedListener {
        void onUnitSelected(int position, String unit);
    }

    private final Context context;
    private final List<DrugBox> drugBoxes;
    private final List<String> unitOptions;
    private final OnDeleteListener deleteListener;
    private final OnDosageChangedListener dosageListener;
    private final OnTimeSetListener timeListener;
    private final OnUnitSelectedListener unitListener;

    public DrugBoxAdapter(Context context, List<DrugBox> drugBoxes, boolean editMode, List<String> unitOptions,
                          OnDeleteListener deleteListener, OnDosageChangedListener dosageListener,
                          OnTimeSetListener timeListener, OnUnitSelectedListener unitListener) {
        this.context = context;
        this.drugBoxes = drugBoxes;
        this.unitOptions = unitOptions;
        this.deleteListener = deleteListener;
        this.dosageListener = dosageListener;
        this.timeListener = timeListener;
        this.unitListener = unitListener;
    }

    @Override
    public int getCount() {
        return drugBoxes.size();
    }

    @Override
    public Object getItem(int position) {
        return drugBoxes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Because of that, no
        // TextWatcher or click listener from an earlier binding stays on these views.
        view = LayoutInflater.from(context).inflate(R.layout.drug_box_item, parent, false);
        final DrugBox box = drugBoxes.get(position);
        final TextView tvTime = view.findViewById(R.id.dbi_tv_time);
        final TextView tvUnit = view.findViewById(R.id.dbi_tv_unit);
        EditText etDosage = view.findViewById(R.id.dbi_et_dosage);
        // Shows the 24-hour time with two digits each, so hour 7 and minute 5 read "07:05".
        // Locale.US keeps the digits Latin.
        tvTime.setText(String.format(Locale.US, "%02d:%02d", box.RemindHour, box.RemindMinute));
        tvUnit.setText(box.Unit);
        // The text is set before the watcher is added below, so filling in the stored dosage does
        // not report a change.
        etDosage.setText(box.Dosage);
        // The picker opens at the stored time in 24-hour mode, and the chosen time is reported for
        // this row's position.
        tvTime.setOnClickListener(v -> new TimePickerDialog(context, (picker, hourOfDay, minute) -> {
            timeListener.onTimeSet(position, hourOfDay, minute);
            // Redraws from the list, so the new time shows only if timeListener has stored it in
            // the DrugBox.
            notifyDataSetChanged();
        }, box.RemindHour, box.RemindMinute, true).show());
        // The options come from unitOptions, and which is an index into that same list. The same
        // option is therefore both reported and shown.
        tvUnit.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setItems(unitOptions.toArray(new String[0]), (dialog, which) -> {
                    unitListener.onUnitSelected(position, unitOptions.get(which));
                    // Sets this row's label at once, without a redraw of the whole list.
                    tvUnit.setText(unitOptions.get(which));
                }).show());
        etDosage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole text after each change, including an empty string when the
                // field is cleared.
                dosageListener.onDosageChanged(position, s.toString());
            }
        });
        // This reports the position only. Removing the item and refreshing the list is left to the
        // listener.
        view.findViewById(R.id.dbi_btn_delete).setOnClickListener(v -> deleteListener.onDelete(position));
        return view;
    }
}
