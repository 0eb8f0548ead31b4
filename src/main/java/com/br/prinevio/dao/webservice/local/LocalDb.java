/*
 * Keeps one UserModel in local storage under the fixed key "user": saveUser writes it, getUser
 * reads it back as a UserModel, and clearUser removes it. Each call builds a fresh SaveUser bound
 * to the stored Context, so the three methods share only that key and Context.
 */
package com.br.prinevio.dao.webservice.local;

import android.content.Context;

import com.br.prinevio.model.gn.UserModel;
import com.google.gson.Gson;

public class LocalDb {
    private Context context;
    private Gson gson;

    public LocalDb(Context context) {
        gson = new Gson();
        this.context = context;
    }

    public void saveUser(UserModel usuarioModel) {
        SaveUser saveUser = new SaveUser(context);
        saveUser.save(usuarioModel, UserModel.class, "user");
    }

    public UserModel getUser() {
        SaveUser saveUser = new SaveUser(context);
        return saveUser.get(UserModel.class, "user");
    }

    public void clearUser() {
        SaveUser saveUser = new SaveUser(context);
        saveUser.clearObject("user");
    }

    /**
     * Private subclass whose only job is to fix AbstractLocalDb's element type to UserModel.
     */
    private class SaveUser extends AbstractLocalDb<UserModel> {
        protected SaveUser(Context context) {
            super(context);
        }
    }
}
