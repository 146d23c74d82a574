// Stand-in for the pickerview library's TimePickerView: a dialog with a number column for each
// field setType turns on (year, month, day, hour, minute, second), the date kept inside
// setRangDate's range (by day); confirm reports the date the columns show, cancel closes the dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Integer submitColor;
        private Integer cancelColor;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hours, minutes, seconds */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** Either end may be null for no limit. */
        public Builder setRangDate(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar current = Calendar.getInstance();

    private TimePickerView(final Builder b) {
        startDate = b.startDate;
        endDate = b.endDate;
        Context context = b.context;

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        if (b.cancelColor != null) cancel.setTextColor(b.cancelColor);
        if (b.submitColor != null) submit.setTextColor(b.submitColor);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        };
        int[][] bounds = {
                {startDate != null ? startDate.get(Calendar.YEAR) : 1900, endDate != null ? endDate.get(Calendar.YEAR) : 2100},
                {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setMinValue(bounds[i][0]);
            p.setMaxValue(bounds[i][1]);
            p.setOnValueChangedListener(onChange);
            p.setVisibility(b.type[i] ? View.VISIBLE : View.GONE);
            columns.addView(p);
            pickers[i] = p;
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library closes the picker after a confirm; this stub leaves the dialog open,
                // so the caller must dismiss it.
                readPickers();
                b.listener.onTimeSelect(current.getTime(), v);
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(columns);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        setDate(Calendar.getInstance());
    }

    /** Shows this date (moved into the range if outside it). */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        current.set(Calendar.MILLISECOND, 0);
        clampAndShow();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void readPickers() {
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, pickers[0].getValue());
        current.set(Calendar.MONTH, pickers[1].getValue() - 1);
        int day = Math.min(pickers[2].getValue(), current.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 3; i < FIELDS.length; i++) {
            current.set(FIELDS[i], pickers[i].getValue());
        }
        clampAndShow();
    }

    private void clampAndShow() {
        Calendar limit = null;
        if (startDate != null && dayOf(current) < dayOf(startDate)) {
            limit = startDate;
        } else if (endDate != null && dayOf(current) > dayOf(endDate)) {
            limit = endDate;
        }
        if (limit != null) {
            current.set(limit.get(Calendar.YEAR), limit.get(Calendar.MONTH), limit.get(Calendar.DAY_OF_MONTH));
        }
        pickers[2].setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickers[0].setValue(current.get(Calendar.YEAR));
        pickers[1].setValue(current.get(Calendar.MONTH) + 1);
        for (int i = 2; i < FIELDS.length; i++) {
            pickers[i].setValue(current.get(FIELDS[i]));
        }
    }

    private static int dayOf(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
