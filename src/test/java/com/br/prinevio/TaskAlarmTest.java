/*
 * Creates tasks through the task screens, then builds TaskAlarmService directly and reads what the
 * NotificationManager shadow received. addTask walks the task menu, the add screen, the date and
 * time pickers, the alarm box and the description, then saves and goes back. The due time is
 * therefore now plus the given hours. The tests check which tasks are notified, what a
 * notification shows, and that its content intent reopens MenuActivity on the task named by its id
 * extra.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.click;
import static com.br.prinevio.AppRobot.idle;
import static com.br.prinevio.AppRobot.screen;
import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.type;
import static com.br.prinevio.AppRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;
import com.br.prinevio.service.TaskAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Calendar;

/** A task with an alarm due within two hours raises a notification that opens it. */
@RunWith(RobolectricTestRunner.class)
public class TaskAlarmTest {

    /** Adds a task on the add-task screen of the task list, picking its date and time. */
    private static void addTask(MenuActivity activity, String description, int hoursAhead, boolean alarm) {
        // The due moment is read once, before the pickers, so date and time come from the same
        // instant. The time picker keeps only hours and minutes.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.HOUR_OF_DAY, hoursAhead);
        shadowOf(activity).clickMenuItem(R.id.tasks);
        idle();
        shadowOf(activity).clickMenuItem(R.id.add);
        idle();
        // The date field is opened by a bare ACTION_DOWN touch rather than performClick, and the
        // dialog it opens is then the latest one.
        activity.findViewById(R.id.dueAtDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        // Confirming runs the picker's listener, which fills the form; idle lets it finish before
        // the time field is touched.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.dueAtTime).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((CheckBox) activity.findViewById(R.id.alarm)).setChecked(alarm);
        type(activity, R.id.description, description);
        click(activity, R.id.concluir);
        // Going back leaves the add screen, so the next addTask starts again from the task menu.
        activity.onBackPressed();
        idle();
    }

    /** Starts the service, whose timer runs at once, and returns what it notified. */
    private static Notification[] runAlarmService(Context context) throws Exception {
        // The shadow records every notify call, so its size shows when the service has posted.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(TaskAlarmService.class).create();
        // The service's timer runs on its own thread, so the test polls for the first
        // notification. It then waits 300 ms so later ones arrive before the array is taken.
        waitFor(() -> notifications.size() > 0);
        Thread.sleep(300);
        return notifications.getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void notifiesOnlyAlarmsDueWithinTwoHours() throws Exception {
        ClientScreensTest.client("Ana", "1", null);
        MenuActivity activity = start();
        addTask(activity, "Visitar loja", 1, true);
        // Twenty-four hours ahead is outside the two-hour window, so this task is not notified.
        addTask(activity, "Reunião amanhã", 24, true);
        // Due in one hour like the first but with the alarm off, so only the alarm flag keeps it
        // out.
        addTask(activity, "Sem alarme", 1, false);

        Notification[] notified = runAlarmService(activity);
        assertEquals(1, notified.length);
        assertEquals("Visitar loja", notified[0].extras.getString(Notification.EXTRA_TITLE));
        // The notification's first text line is the task's client name.
        assertEquals("Ana", notified[0].extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
    }

    @Test
    public void notificationOpensItsTask() throws Exception {
        ClientScreensTest.client("Ana", "1", null);
        MenuActivity activity = start();
        // An empty description still raises a notification. The reopened screen is checked by its
        // task label, visit type, client and the yes string.
        addTask(activity, "", 1, true);

        // The saved intent is the one the pending intent would deliver, so building MenuActivity
        // with it acts like the tap.
        Intent tap = shadowOf(runAlarmService(activity)[0].contentIntent).getSavedIntent();
        MenuActivity opened = Robolectric.buildActivity(MenuActivity.class, tap).setup().get();
        idle();
        assertTrue(screen(opened).containsAll(Arrays.asList(opened.getString(R.string.task),
                opened.getString(R.string.visit), "Ana", opened.getString(R.string.yes))));
    }

    @Test
    public void eachNotificationOpensItsOwnTaskAndAnUnreadableDateIsSkipped() throws Exception {
        TaskModel dateOnly = new TaskModel();
        // A bare TaskTypeModel is enough here; nothing below reads the type.
        dateOnly.setTaskType(new TaskTypeModel());
        dateOnly.setClient(ClientScreensTest.client("Ana", "1", null));
        dateOnly.setAlarm(true);
        // The due value has a date but no time. The service skips it without failing, so only the
        // two tasks made on screen are notified.
        dateOnly.setDueAt("2026-12-20");
        TaskController tasks = new TaskController(TaskModel.class, RuntimeEnvironment.getApplication());
        tasks.add(dateOnly);
        MenuActivity activity = start();
        addTask(activity, "Visitar loja", 1, true);
        addTask(activity, "Ligar", 1, true);

        Notification[] notified = runAlarmService(activity);
        assertEquals(2, notified.length);
        for (Notification notification : notified) {
            // Each notification carries its task's id as the long extra id, and its title must
            // equal that task's description. Two tasks due together therefore each open their own
            // task.
            long id = shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("id", 0);
            assertEquals(tasks.get((int) id).getDescription(), notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
