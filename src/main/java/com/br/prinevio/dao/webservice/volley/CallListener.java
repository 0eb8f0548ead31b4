/*
 * Volley calls one of onResponse or onErrorResponse after the request, and both close the dialog
 * that onPreExecute opened; subclasses override them and call super first so the dialog always
 * goes away.
 */
package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives a request to the web service: a progress dialog shows while the request runs.
 */
public abstract class CallListener<E> implements Response.Listener<JSONObject>, Response.ErrorListener, VolleyOnPreExecute {
    protected Activity activity;
    protected Class<E> type;
    protected String progressMessage;
    private ProgressDialog progressDialog;

    protected CallListener(Activity activity, Class<E> type, String progressMessage) {
        this.activity = activity;
        this.type = type;
        this.progressMessage = progressMessage;
    }

    @Override
    public void onPreExecute() {
        // Indeterminate and without title; it must be open before either response method runs,
        // since both dismiss it.
        progressDialog = ProgressDialog.show(activity, null, progressMessage, true);
    }

    @Override
    public void onResponse(JSONObject json) {
        progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        SmarterLogMAKER.w("Request failed: " + error);
    }
}
