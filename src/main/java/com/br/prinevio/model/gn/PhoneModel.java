/*
 * A phone number with the inherited id, set through its only setter.
 */
package com.br.prinevio.model.gn;

public class PhoneModel extends MyModel {

    private String number;

    public void setNumber(String number) {
        this.number = number;
    }
}
