/*
 * Checks every 25 minutes for alarm-flagged tasks due within the next two hours and posts a
 * notification for each. onTimer loads all tasks through TaskController, isAlarmShowTime applies
 * the time window, and createNotification builds a notification that opens MenuActivity on that
 * task. The task id serves as both the PendingIntent request code and the notification id, so a
 * later run for the same task replaces its earlier notification instead of adding another.
 */
package com.br.prinevio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TaskAlarmService extends GenericAlarmService {
    TaskController controller;

    List<TaskModel> taskList;

    @Override
    public void onTimer() {

        controller = new TaskController(TaskModel.class, this);
        // The full list is reloaded on every tick, so changes to tasks between runs are picked up.
        taskList = controller.get();

        for (TaskModel object : taskList) {
            if (object.isAlarm() && isAlarmShowTime(object)) {
                createNotification(object);

            }

        }

    }

    private void createNotification(TaskModel object) {

        Intent intent = new Intent();
        intent.setClass(context, MenuActivity.class);
        // MenuActivity reads these extras to open the single-task screen for this id.
        intent.putExtra("nfragment", "task_single");
        intent.putExtra("id", object.getId());

        // A per-task request code with FLAG_UPDATE_CURRENT keeps one PendingIntent per task and
        // refreshes its extras each time.
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) object.getId(), intent,PendingIntent.FLAG_UPDATE_CURRENT);

        String description;
        // Falls back to the task type name when Utils.fieldNotNull rejects the description.
        if (Utils.fieldNotNull(object.getDescription())) {
            description = object.getDescription();
        } else {
            description = object.getTaskType().getName();
        }

        String dueAtText = Utils.showLocaleDateTime(object.getDueAt());

        // Build notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(description)
                        .setContentText(dueAtText)
                        .setSmallIcon(R.drawable.ic_alarm_white)
                        .setContentIntent(pIntent);

        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();
        // Sets a title for the Inbox style big view


        inboxStyle.setBigContentTitle(description);

        inboxStyle.addLine(object.getClient().getName());
        inboxStyle.addLine(dueAtText);

        // Moves the big view style object into the notification object.
        mBuilder.setStyle(inboxStyle);

        Notification noti = mBuilder.build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify((int) object.getId(), noti);

    }

    private boolean isAlarmShowTime(TaskModel object) {

        Calendar cal = GregorianCalendar.getInstance(TimeZone.getDefault());
        Date currentDate = cal.getTime();

        Date dueAtDate = Utils.sqlDateToJavaDate(object.getDueAt());
        if (dueAtDate == null) {
            return false;
        }

        // Whole seconds until due, then whole minutes. For a task due in 90 minutes 30 seconds,
        // secs is 5430 and mins is 90.
        long secs = (dueAtDate.getTime() - currentDate.getTime()) / MILLISECONDS_PER_SECOND;

        int mins = (int) (secs / SECONDS_PER_MINUTE);

        // after() rejects due times that are past or exactly now. A task due in 120 minutes 59
        // seconds truncates to 120 and still qualifies, and a task stays eligible on every tick
        // while it is inside the window.
        return dueAtDate.after(currentDate) && mins <= 120;
    }

    @Override
    public long getAlarmIntervalInMinutes() {
        // Read once by GenericAlarmService.onCreate, giving a period of 25 * 60 * 1000 = 1500000
        // ms.
        return 25;
    }


}
