/*
 * Static helpers that let tests drive the app through its views under Robolectric. Launch, click
 * and long press each end by idling the paused main looper, so the next assertion sees their
 * effect. waitFor alternates sleeping and idling for results that arrive from other threads. texts
 * walks the view tree to collect what a user would read.
 */
package com.br.prinevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.br.prinevio.activity.MenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user does: starts MenuActivity, types, taps and waits for the main looper.
 */
public final class AppRobot {
    private AppRobot() {
    }

    public static ActivityController<MenuActivity> launch() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // Idling after setup runs the work the activity posted while starting.
        idle();
        return controller;
    }

    public static MenuActivity start() {
        return launch().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // This fails the test instead of looping forever. Because the condition is checked
            // before the deadline, a condition that already holds passes with no wait.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static ListView list(Activity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // Robolectric lays the list out so that its rows exist as children, which texts() and item
        // clicks rely on.
        shadowOf(listView).populateItems();
        return listView;
    }

    public static void longPress(ListView listView, int position) {
        // Builds a fresh row from the adapter and invokes the long-click listener directly,
        // passing the adapter's id for that position, as the list itself would.
        View row = listView.getAdapter().getView(position, null, listView);
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, listView.getAdapter().getItemId(position));
        idle();
    }

    /** The texts of every shown view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden and gone panels
        // add no text. The walk is depth-first, a parent before its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
