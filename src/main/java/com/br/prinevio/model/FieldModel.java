/*
 * One custom field of a client: a name and the value the client has for it, with the inherited id.
 */
package com.br.prinevio.model;

import com.br.prinevio.model.gn.MyModel;

public class FieldModel extends MyModel {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
