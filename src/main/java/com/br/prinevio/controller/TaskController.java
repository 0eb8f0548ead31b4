/*
 * Adds to JsonController a filter that returns the stored tasks tied to one client.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.model.Client;
import com.br.prinevio.model.TaskModel;

import java.util.ArrayList;
import java.util.List;

public class TaskController extends JsonController<TaskModel> {
    public TaskController(final Class<TaskModel> type, final Context context) {
        super(type, context);
    }

    /**
     * Matches by client id rather than by reference, so the client copy held inside each stored
     * task still matches. A client with no tasks gives an empty list.
     */
    public List<TaskModel> getByClient(final Client object) {
        List<TaskModel> objects = get();
        final List<TaskModel> filteredList = new ArrayList<>();
        if (objects == null) {
            objects = new ArrayList<>();
        }
        for (final TaskModel o : objects) {
            if (o.getClient().getId() == object.getId()) {
                filteredList.add(o);
            }
        }
        return filteredList;
    }
}
