/*
 * Sign-up and login data; UserDao serialises the whole object, password included, as the request
 * body.
 */
package com.br.prinevio.model.gn;

public class UserModel extends MyModel {

    private String name;

    private String email;

    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
