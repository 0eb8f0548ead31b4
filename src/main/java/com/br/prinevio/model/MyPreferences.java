/*
 * Holds one boolean flag, alreadyJson, as a mutable bean with a getter and a setter.
 */
package com.br.prinevio.model;

public class MyPreferences {

    private boolean alreadyJson;

    public boolean isAlreadyJson() {
        return alreadyJson;
    }

    public void setAlreadyJson(boolean alreadyJson) {
        this.alreadyJson = alreadyJson;
    }

}
