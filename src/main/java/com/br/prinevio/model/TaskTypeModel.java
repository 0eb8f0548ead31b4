/*
 * A named kind of task; MenuActivity seeds the defaults through TaskTypeController on start.
 */
package com.br.prinevio.model;

import com.br.prinevio.model.gn.MyModel;

public class TaskTypeModel extends MyModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
