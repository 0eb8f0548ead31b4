/*
 * Points the shared request logic at users/ and adds a login call that POSTs the user as JSON to
 * users/login.
 */
package com.br.prinevio.dao.webservice.webservice;

import android.app.Activity;

import com.android.volley.Request;
import com.br.prinevio.dao.webservice.volley.CallSingleListener;
import com.br.prinevio.dao.webservice.volley.GenericAbstractDao;
import com.br.prinevio.model.gn.UserModel;

/**
 * Registers users (add) and logs them in.
 */
public class UserDao extends GenericAbstractDao<UserModel> {

    public UserDao(Activity activity) {
        super(activity);
        // Set here, before any call, since every request path starts from it.
        modelUrl = "users/";
    }

    public void login(CallSingleListener callListener, UserModel user) {
        send(Request.Method.POST, modelUrl + "login", gson.toJson(user), callListener);
    }
}
