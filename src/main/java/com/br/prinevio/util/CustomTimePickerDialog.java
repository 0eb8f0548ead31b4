/*
 * Attaches a 24-hour time picker to a text view. Touching the view opens a TimePickerDialog seeded
 * from myCalendar's hour and minute. The choice updates myCalendar, the view text and timeFormated
 * in HH:mm, then calls OnTimeChanged. The four-argument constructor first seeds myCalendar from a
 * stored string.
 */
package com.br.prinevio.util;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CustomTimePickerDialog  {

    Activity activity;

    TextView textView;

   public Calendar myCalendar;
    public String timeFormated = "";
    OnTimeChanged onTimeChanged;

    public CustomTimePickerDialog(Activity activity, TextView textView, OnTimeChanged onTimeChanged) {

        this.activity = activity;
        this.textView = textView;
        this.onTimeChanged=onTimeChanged;
        myCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());
        textView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startPicker();
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false;
            }
        });
        SimpleDateFormat mSDF = new SimpleDateFormat("HH:mm");
        // Gives timeFormated the current time before any pick, replacing the empty initial value.
        timeFormated = mSDF.format(myCalendar.getTime());
    }

    public CustomTimePickerDialog(Activity activity, EditText editTextView, OnTimeChanged onTimeChanged,String dateTime) {
        this(activity,editTextView,onTimeChanged);


        try {
            if (null != dateTime) {
                // Values of up to 10 characters are parsed as HH:mm alone, so only their hour and
                // minute carry meaning. Longer values are parsed as a full date and time.
                SimpleDateFormat sdf = new SimpleDateFormat(dateTime.length() < 11 ? "HH:mm" : "yyyy-MM-dd HH:mm");
                Date date = sdf.parse(dateTime);
                myCalendar.setTime(date);
                SimpleDateFormat mSDF = new SimpleDateFormat("HH:mm");
                timeFormated = mSDF.format(myCalendar.getTime());


            }
        } catch (ParseException e) {
            // On a parse failure, myCalendar and timeFormated keep the current time set by the
            // three-argument constructor.
            e.printStackTrace();
        }

    }



    public void startPicker() {

        int mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = myCalendar.get(Calendar.MINUTE);

        // true selects 24-hour mode, matching the HH:mm text.
        new TimePickerDialog(activity,
                mTimeSetListener, mHour, mMinute, true).show();
    }

    TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // Only hour and minute are set; the date and seconds in myCalendar are kept.
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            SimpleDateFormat mSDF = new SimpleDateFormat("HH:mm");
            timeFormated = mSDF.format(myCalendar.getTime());
            textView.setText(timeFormated);

            // The listener gets the shared myCalendar itself, so later picks change the object it
            // holds.
            onTimeChanged.onTimeChanged(myCalendar);
        }
    };

    public interface OnTimeChanged {
        void onTimeChanged(Calendar calendar);
    }



}
