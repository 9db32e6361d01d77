/*
 * Date picker dialog for a TextView. It starts at the date in initDateTime (read with format, or
 * today when that fails) and on OK writes the picked date back into the TextView in the same
 * format. Type 2 picks a full date (e.g. "yyyy-MM-dd"); type 3 picks a year and month (e.g.
 * "yyyy-MM") and hides the day.
 */
package com.mivatix.jslibrary.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimePickDialogUtil {
    private Activity activity;
    private int type;
    private String initDateTime;
    private String format;

    public DateTimePickDialogUtil(Activity activity, int type, String initDateTime, String format) {
        this.activity = activity;
        this.type = type;
        this.initDateTime = initDateTime;
        this.format = format;
    }

    public AlertDialog dateTimePicKDialog(final TextView target) {
        final SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(initDateTime));
        } catch (Exception e) {
            // keep today
        }
        // The Holo theme gives the spinner form on every API level, whose day column can be hidden.
        final DatePicker datePicker = new DatePicker(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        if (type == 3) {
            View day = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        return new AlertDialog.Builder(activity)
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                type == 3 ? 1 : datePicker.getDayOfMonth());
                        target.setText(formatter.format(calendar.getTime()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
