/*
 * Attaches a date picker to a text field. Touching the field opens a DatePickerDialog seeded from
 * myCalendar. The chosen date updates myCalendar, shows dd/MM/yy in the field, stores yyyy-MM-dd
 * in dateFormated and notifies the OnTimeChanged listener. myCalendar starts at the current time,
 * or at a parsed dateTime with the four-argument constructor, so the picker opens on that date.
 */
package com.br.prinevio.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CustomDatePickerDialog {
Activity activity;



    TextView textView;

    /**
     * Shared with the listener, which gets this same object, not a copy.
     */
    public Calendar myCalendar ;
    public String dateFormated = "";
    OnTimeChanged onTimeChanged;

    public CustomDatePickerDialog(Activity activity, EditText editTextView, OnTimeChanged onTimeChanged) {
        this.activity = activity;
        this.textView = editTextView;
        this.onTimeChanged=onTimeChanged;

        myCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());

        editTextView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startPicker();
                }
                // Returning false leaves the event unconsumed, so the field keeps its normal touch
                // handling.
                return false;
            }
        });
        String wsFormat = "yyyy-MM-dd";
        SimpleDateFormat wssdf = new SimpleDateFormat(wsFormat, Locale.getDefault());
         // Gives dateFormated today's date before any pick, so callers reading it never see the
         // empty initial value.
         dateFormated= wssdf.format(myCalendar.getTime());
    }

    public CustomDatePickerDialog(Activity activity, EditText editTextView, OnTimeChanged onTimeChanged, String dateTime) {
        this(activity,editTextView,onTimeChanged);

        try {
            if (null != dateTime) {
                // Strings of up to 10 characters are read as a date only, and longer ones as a
                // date and time. A 10-character value uses yyyy-MM-dd, while a 16-character value
                // uses yyyy-MM-dd HH:mm.
                SimpleDateFormat sdf = new SimpleDateFormat(dateTime.length() < 11 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
                Date date = sdf.parse(dateTime);
                myCalendar.setTime(date);
                SimpleDateFormat wssdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                dateFormated = wssdf.format(myCalendar.getTime());


            }
        } catch (ParseException e) {
            // On a parse failure, myCalendar and dateFormated keep the current-time values set by
            // the three-argument constructor.
            e.printStackTrace();
        }


    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any touch
     * can open the picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The display pattern differs from the stored one: the field shows dd/MM/yy, while
            // dateFormated holds yyyy-MM-dd.
            String myFormat = "dd/MM/yy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

            String wsFormat = "yyyy-MM-dd";
            SimpleDateFormat wssdf = new SimpleDateFormat(wsFormat, Locale.getDefault());

            dateFormated= wssdf.format(myCalendar.getTime());


            textView.setText(sdf.format(myCalendar.getTime()));


           // Only year, month and day were changed, so the hour and minute already in myCalendar
           // reach the listener unchanged.
           onTimeChanged.onTimeChanged(myCalendar);
        }

    };



    public void startPicker() {
        new DatePickerDialog(activity, dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnTimeChanged {
        void onTimeChanged(Calendar calendar);
    }

}
