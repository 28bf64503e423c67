package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Locale;

/**
 * Stand-in for the pickers library's year-month-day picker: the platform's date dialog within the
 * range; the picked date goes to the listener as two-digit texts, each wheel's change to the
 * wheel listener.
 */
public class DatePicker {

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    private int year;
    private int month;
    private int day;
    private String title;
    private OnDatePickListener pickListener;
    private OnWheelListener wheelListener;
    private DatePickerDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignored, like the text and line styling setters below; the library applies them to its
     * wheels, while this stub uses the platform date dialog.
     */
    public void setCanLoop(boolean canLoop) {
    }

    public void setTextSize(int textSize) {
    }

    public void setLineVisible(boolean lineVisible) {
    }

    public void setTextColor(int textColor) {
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setTitleText(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", month);
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", day);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public void show() {
        dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            year = y;
            month = m + 1;
            day = d;
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }, year, month - 1, day);
        dialog.getDatePicker().setMinDate(millis(rangeStart));
        dialog.getDatePicker().setMaxDate(millis(rangeEnd));
        dialog.setTitle(title);
        dialog.show();
        // Wheel callbacks always get index 0 here, while the library passes the wheel item's
        // position; any change in the platform picker counts as a wheel turn.
        dialog.getDatePicker().init(year, month - 1, day, (view, y, m, d) -> {
            if (wheelListener == null) {
                return;
            }
            if (y != year) {
                year = y;
                wheelListener.onYearWheeled(0, getSelectedYear());
            }
            if (m + 1 != month) {
                month = m + 1;
                wheelListener.onMonthWheeled(0, getSelectedMonth());
            }
            if (d != day) {
                day = d;
                wheelListener.onDayWheeled(0, getSelectedDay());
            }
        });
    }

    private static long millis(int[] date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(date[0], date[1] - 1, date[2], 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
