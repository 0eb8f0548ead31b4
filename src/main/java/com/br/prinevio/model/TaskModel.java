/*
 * Describes a task for one client: its due time and duration as strings, its type, and whether an
 * alarm should fire. TaskAlarmService reads isAlarm, getDueAt, getClient and getTaskType to decide
 * whether to show a notification and to build it.
 */
package com.br.prinevio.model;

import com.br.prinevio.model.gn.MyModel;

public class TaskModel extends MyModel {

    private Client client;

    /**
     * Parsed with Utils.sqlDateToJavaDate by the alarm check; a value that gives null there never
     * triggers a notification.
     */
    private String dueAt;

    private String duration;

    private TaskTypeModel taskType;

    /**
     * Only tasks with this flag set are considered by TaskAlarmService.onTimer.
     */
    private boolean alarm;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getDueAt() {
        return dueAt;
    }

    public void setDueAt(String dueAt) {
        this.dueAt = dueAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public TaskTypeModel getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskTypeModel taskType) {
        this.taskType = taskType;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }


}
