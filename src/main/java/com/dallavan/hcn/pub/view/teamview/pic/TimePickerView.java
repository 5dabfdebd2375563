/*
 * The private constructor builds the whole dialog from a Builder: a bar with cancel, title and
 * submit texts above two DatePickers captioned start and end. Cancel only closes the dialog.
 * Submit closes it, formats each picker and passes both strings to the listener. setDate presets
 * both pickers, and show opens the dialog at the bottom of the window on a white background.
 */
package com.dallavan.hcn.pub.view.teamview.pic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog that picks a date range: a start and an end date, each yyyy-MM-dd, handed to
 * {@link OnTimeSelectListener#onTimeSelectSec}.
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);

        void onTimeSelectSec(String startTime, String endTime, View v);
    }

    private final Dialog dialog;
    private final DatePicker startPicker;
    private final DatePicker endPicker;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // Tapping outside dismisses the dialog unless the builder turned this off. It is on by
        // default.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final TextView cancel = button(bar, builder.cancelText, builder.cancelColor, builder.contentSize);
        TextView title = button(bar, builder.titleText, builder.titleColor, builder.titleSize);
        // A zero width with weight 1 lets the title take all the space the two buttons leave,
        // which pushes submit to the right end. The order of the button calls places cancel, title
        // and submit from left to right.
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        title.setGravity(Gravity.CENTER);
        final TextView submit = button(bar, builder.submitText, builder.submitColor, builder.contentSize);
        content.addView(bar);
        startPicker = new DatePicker(context);
        endPicker = new DatePicker(context);
        content.addView(label(context, "开始日期", builder.textColorCenter));
        content.addView(startPicker);
        content.addView(label(context, "结束日期", builder.textColorCenter));
        content.addView(endPicker);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to the Builder must be non-null by the time submit is tapped.
                dialog.dismiss();
                builder.listener.onTimeSelectSec(format(startPicker), format(endPicker), v);
            }
        });
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Makes a label in the bar's context, sets its size and 24 px padding on each side, and
     * appends it to the bar. The order of the calls is therefore the left-to-right order.
     */
    private static TextView button(LinearLayout bar, String text, int color, int size) {
        TextView view = label(bar.getContext(), text, color);
        view.setTextSize(size);
        view.setPadding(24, 24, 24, 24);
        bar.addView(view);
        return view;
    }

    /**
     * Also used for the two picker captions, which take the builder's textColorCenter.
     */
    private static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /**
     * DatePicker months start at 0, hence the +1. Fields are zero-padded, so month index 0 and day
     * 5 print as "-01-05", and a year below 1000 gets leading zeros.
     */
    private static String format(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    /**
     * Calendar.MONTH is 0-based like DatePicker's month, so it passes straight through. Both
     * pickers get the same day.
     */
    public void setDate(Calendar date) {
        int y = date.get(Calendar.YEAR), m = date.get(Calendar.MONTH), d = date.get(Calendar.DAY_OF_MONTH);
        startPicker.updateDate(y, m, d);
        endPicker.updateDate(y, m, d);
    }

    /**
     * The dialog is built once in the constructor, so show can be called again after a dismiss and
     * keeps the last picked dates.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Holds settings with defaults: black text, size 18, 取消/确定 labels, an empty title and
     * outside-cancel on. Setters return this for chaining, and build makes the dialog.
     */
    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        String cancelText = "取消", submitText = "确定", titleText = "";
        int contentSize = 18, titleSize = 18;
        int titleColor = Color.BLACK, submitColor = Color.BLACK, cancelColor = Color.BLACK, textColorCenter = Color.BLACK;
        boolean outSideCancelable = true, cyclic, centerLabel;
        Type type = Type.YEAR_MONTH_DAY;

        /**
         * The context and the listener are the only values that must be given.
         */
        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
