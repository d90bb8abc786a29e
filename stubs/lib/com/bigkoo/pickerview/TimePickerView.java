// Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView): a date/time picker dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year (1900-2100), month, day, hour, minute and second, starting at now; the type
 * flags say which are shown. Hidden columns keep their starting value in the reported date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title, builder.cancelColor, builder.submitColor);
        listener = builder.listener;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker column = new NumberPicker(context);
            column.setMinValue(MIN[i]);
            column.setMaxValue(MAX[i]);
            column.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            column.setWrapSelectorWheel(false);
            columns[i] = column;
            if (builder.type[i]) {
                addWheel(column);
            }
        }
        // The day column follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDays();
        columns[0].setOnValueChangedListener(monthChanged);
        columns[1].setOnValueChangedListener(monthChanged);
        updateDays();
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(columns[0].getValue(), columns[1].getValue() - 1, 1);
        columns[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        columns[2].setWrapSelectorWheel(false);
    }

    @Override
    protected void returnData(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            date.set(FIELDS[i], columns[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), v);
        }
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "";
        /**
         * All six columns are shown by default here, whereas the library's default type shows only
         * year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private int cancelColor = DEFAULT_BUTTON_COLOR;
        private int submitColor = DEFAULT_BUTTON_COLOR;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
