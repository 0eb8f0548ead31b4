/*
 * Base for started services that run onTimer again and again on a background Timer thread.
 * onCreate asks the subclass for its interval through getAlarmIntervalInMinutes, turns it into
 * milliseconds and schedules a MainTask with no initial delay. onDestroy cancels that task.
 * Binding is not supported, since onBind returns null.
 */
package com.br.prinevio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public abstract class GenericAlarmService extends Service {

/**
 * Static, so every subclass instance schedules onto one shared Timer thread, and their tasks run
 * one after another on it.
 */
protected static Timer timer = new Timer();
    public static long SECONDS_PER_MINUTE = 60;
    public static long MILLISECONDS_PER_SECOND = 1000;
    protected Context context;
    protected long SYNC_INTERVAL_IN_MINUTES = 15;
    /**
     * The default of 15 minutes gives 1000 * 15 * 60 = 900000 ms; onCreate recomputes it from the
     * subclass value.
     */
    protected long refreshRate = MILLISECONDS_PER_SECOND * SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;
    private TimerTask task;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must come before startService, because scheduleAtFixedRate reads refreshRate only when
        // the task is scheduled.
        SYNC_INTERVAL_IN_MINUTES=getAlarmIntervalInMinutes();
        refreshRate = MILLISECONDS_PER_SECOND * SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;
        startService();
    }

    protected void startService() {

        task = new MainTask();
        // A delay of 0 runs the first onTimer at once; fixed-rate scheduling runs delayed
        // executions in quick succession to catch up.
        timer.scheduleAtFixedRate(task, 0, refreshRate);
    }

    @Override
    public void onDestroy() {
        // The timer is shared by every instance, so only this service's task is stopped.
        task.cancel();
        super.onDestroy();
    }

    protected class MainTask extends TimerTask {
        @Override
        public void run() {
            onTimer();
        }
    }

    public abstract void onTimer();

    public abstract long getAlarmIntervalInMinutes();
}
