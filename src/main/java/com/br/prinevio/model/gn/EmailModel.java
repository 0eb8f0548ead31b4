/*
 * An email address with the inherited id, set through its only setter.
 */
package com.br.prinevio.model.gn;

public class EmailModel extends MyModel {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
