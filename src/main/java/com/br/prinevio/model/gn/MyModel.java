/*
 * Gives every model a long id, 0 until set, and a description; stored lists and list screens look
 * objects up by that id.
 */
package com.br.prinevio.model.gn;

/**
 * Base of every stored model: the id that the controllers look objects up by, and a free
 * description.
 */
public class MyModel {
    private long id;

    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
