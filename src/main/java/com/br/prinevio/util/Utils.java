/*
 * Static helpers shared by screens: joining non-blank strings into a comma-separated subtitle,
 * converting between fixed date patterns and the device's locale formats, turning a Gson
 * LinkedTreeMap into a JSONObject, mapping spinner positions to list items and back, and small
 * wrappers for dialogs, toasts and bundle checks. The methods keep no state between calls. The
 * five show helpers that take a string read fixed input patterns and return the input text when
 * parsing fails. setSpinnerEditValue selects spinner positions one ahead of list indices.
 */
package com.br.prinevio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Toast;

import com.br.prinevio.activity.ApplicationController;
import com.br.prinevio.model.gn.MyModel;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Adds a trailing separator so getSubtitle can join pieces by plain concatenation; the
     * untrimmed value is kept, and null or whitespace-only input yields an empty string.
     */
    public static String getFormatedFieldNotNull(String value) {
        return (value != null && value.trim().length() > 0) ? value + ", " : "";
    }

    public static boolean fieldNotNull(String value) {
        return (value != null && value.trim().length() > 0);
    }

    /**
     * Joins the non-blank arguments with ", " and cuts the separator left after the last one. For
     * example ("A", null, " ", "B") builds "A, B, " and returns "A, B"; when every argument is
     * blank the result stays empty and nothing is cut.
     */
    public static String getSubtitle(String... args) {
        String value = "";
        for (String arg : args)
            value += Utils.getFormatedFieldNotNull(arg);
        if (value.trim().length() > 0)
            value = value.substring(0, value.length() - 2);

        return value;
    }

    /**
     * Month is a zero-based index into the default locale's short month names; an index outside
     * the array throws, and the catch returns the number itself as text.
     */
    public static String getMonthName(int month) {
        String s;
        try {
            s = new DateFormatSymbols(Locale.getDefault()).getShortMonths()[month];
        } catch (Exception e) {
            s = String.valueOf(month);
        }
        return s;
    }

    /**
     * Looks up a resource id by name and type in the app's own package; Resources.getIdentifier
     * returns 0 when nothing matches.
     */
    public static int getResourceByName(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * Reads the date in yyyy-MM-dd and formats it with the device's date format; null gives an
     * empty string, and text that fails to parse is returned unchanged.
     */
    public static String showLocaleDate(String dateToParse) {
        String s;
        if (dateToParse == null) {
            s = "";
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateToParse);
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ApplicationController.getInstance());
                String formatedDate = dateFormat.format(date);
                s = "" + formatedDate;
            } catch (Exception e) {
                s = "" + dateToParse;
            }
        }
        return s;
    }

    /**
     * Same input pattern as showLocaleDate, but prints the day of month and the abbreviated
     * weekday name in the default locale, joined by a hyphen; there is no separate null branch, so
     * any exception lands in the catch and the input is returned as text.
     */
    public static String showLocaleDateShort(String dateToParse) {
        String s;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateToParse);
            String formatedDate = new SimpleDateFormat("dd-EE", Locale.getDefault()).format(date.getTime());
            s = formatedDate;
        } catch (Exception e) {
            s = "" + dateToParse;
        }
        return s;
    }

    /**
     * Expects yyyy-MM-dd HH:mm and returns the day and short weekday followed by the time in the
     * device's time format.
     */
    public static String showLocaleDateTimeShort(String dateToParse) {
        String s;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(dateToParse);
            String formatedDate = new SimpleDateFormat("dd-EE", Locale.getDefault()).format(date.getTime());
            String formatedTime = android.text.format.DateFormat.getTimeFormat(ApplicationController.getInstance()).format(date);
            s = formatedDate + " " + formatedTime;
        } catch (Exception e) {
            s = "" + dateToParse;
        }
        return s;
    }

    /**
     * Prints the full locale date followed by the device's time format, both taken from the same
     * parsed yyyy-MM-dd HH:mm value.
     */
    public static String showLocaleDateTime(String dateToParse) {
        String s;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(dateToParse);
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ApplicationController.getInstance());
            String formatedDate = dateFormat.format(date);
            String formatedTime = android.text.format.DateFormat.getTimeFormat(ApplicationController.getInstance()).format(date);
            s = formatedDate + " " + formatedTime;
        } catch (Exception e) {
            s = "" + dateToParse;
        }
        return s;
    }

    /**
     * Returns only the time part in the device's format. Only ParseException is caught, so other
     * exceptions reach the caller instead of falling back to the input.
     */
    public static String showLocaleTime(String dateToParse) {
        String s;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(dateToParse);
            String formatedTime = android.text.format.DateFormat.getTimeFormat(ApplicationController.getInstance()).format(date);
            s = formatedTime;
        } catch (ParseException e) {
            e.printStackTrace();
            s = "" + dateToParse;
        }
        return s;
    }

    /**
     * Writes the same yyyy-MM-dd HH:mm pattern that sqlDateToJavaDate reads, and returns an empty
     * string if formatting throws.
     */
    public static String showSqlTime(Date date) {
        String data = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            data = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * On a parse failure the trace is printed and null is returned, so callers must check for
     * null.
     */
    public static Date sqlDateToJavaDate(String dateToParse) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.parse(dateToParse);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Writes only the date part, yyyy-MM-dd, in the default locale; it has no catch, so an
     * exception from format reaches the caller.
     */
    public static String javaDateToSqlDate(Date date) {
        String dateFormated;
        String wsFormat = "yyyy-MM-dd";
        SimpleDateFormat wssdf = new SimpleDateFormat(wsFormat, Locale.getDefault());
        dateFormated = wssdf.format(date);
        return "" + dateFormated;
    }

    /**
     * Copies each entry into a JSONObject keyed by the key's text, recursing into nested
     * LinkedTreeMap values so they become nested JSONObjects; any other value, a list included, is
     * stored as is. A JSONException on one entry is printed and that key is skipped while the
     * remaining entries are still copied.
     */
    public static JSONObject convertLinkedTreeMapToJSON(LinkedTreeMap<String, Object> ltm) {
        JSONObject jo = new JSONObject();
        Object[] objs = ltm.entrySet().toArray();
        for (int l=0; l < objs.length; l++){
            Map.Entry o = (Map.Entry) objs[l];
            try {
                if (o.getValue() instanceof LinkedTreeMap){
                    jo.put(o.getKey().toString(), convertLinkedTreeMapToJSON((LinkedTreeMap)o.getValue()));
                }
                else jo.put(o.getKey().toString(), o.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * Match test used by the generic setSpinnerEditValue; it receives list elements, so the value
     * being sought must be captured by the implementation.
     */
    public interface OnSpinnerValueDetected<G>{
        public boolean onDetected(G obj);
    }

    /**
     * Callbacks driven by getSelectedSpinnerValue; onLastSelected fires only for the position
     * equal to the list's size.
     */
    public interface GetSpinnerValue<G>{
        public void onSelected(G obj);
        public void onLastSelected();
    }

    /**
     * Maps a position to a list item, or to null outside 0 to size - 1, and always calls
     * onSelected. The position equal to list.size() calls onLastSelected first. For a list of
     * three, position 3 calls onLastSelected then onSelected(null), position 1 passes the second
     * item, and -1 passes null.
     */
    public static void getSelectedSpinnerValue(int position, List list, GetSpinnerValue getSpinnerValue){
        Object object;
        if (position >= 0 && position < list.size()){
            object = list.get(position);
        }
        else object = null;

        if (position == list.size() || position == 0){
            if (position == list.size()) {
                getSpinnerValue.onLastSelected();
                getSpinnerValue.onSelected(object);
            }
            else getSpinnerValue.onSelected(object);
        }
        else getSpinnerValue.onSelected(object);

    }

    /**
     * Selects the row whose model has the same getId() at list index plus one. With no match the
     * object is appended to the caller's list and the search runs again, so with two items and no
     * match it lands at index 2 and selects position 3. A null object leaves the spinner
     * untouched.
     */
    public static void setSpinnerEditValue(Spinner spinner, MyModel object, List objects){
        if (object != null) {
            for (int x = 0; x < objects.size(); x++) {
                MyModel objectFromList = (MyModel) objects.get(x);
                if (objectFromList.getId() == object.getId()) {
                    spinner.setSelection(x + 1);
                    return;
                }
            }
            // Not in the list yet: add it and select it
            objects.add(object);
            setSpinnerEditValue(spinner, object, objects);
        }
    }

    /**
     * Same search with the predicate deciding the match; the appended object must satisfy the
     * predicate for the repeated search to find and select it.
     */
    public static <T>  void setSpinnerEditValue(Spinner spinner, T object, List objects, OnSpinnerValueDetected onSpinnerValueDetected){
        if (object != null) {
            for (int x = 0; x < objects.size(); x++) {
                if (onSpinnerValueDetected.onDetected(objects.get(x))) {
                    spinner.setSelection(x + 1);
                    return;
                }
            }
            // Not in the list yet: add it and select it
            objects.add(object);
            setSpinnerEditValue(spinner, object, objects, onSpinnerValueDetected);
        }
    }

    /**
     * Builds and shows the dialog at once; without a negative listener the negative button only
     * dismisses the dialog.
     */
    public static void showDialog(Activity activity, String title, String message, String positiveTitle, String negativeTitle, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message).setPositiveButton(positiveTitle, onPositiveClick)
                .setNegativeButton(negativeTitle, onNegativeClick == null ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                } : onNegativeClick).create().show();
    }

    /**
     * Duration is passed straight to Toast, so it takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void makeToast(Activity activity, String message, int duration){
        Toast.makeText(activity.getApplicationContext(), message, duration).show();
    }

    /**
     * A null bundle reports false instead of throwing.
     */
    public static boolean hasArgument(Bundle arguments, String key) {
        return arguments != null && arguments.containsKey(key);
    }
}
