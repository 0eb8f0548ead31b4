package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.prinevio.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * Receives a request that answers one object. A progress dialog shows while the request runs;
 * the answer is read into jsonMessageSingle.
 */
public class CallSingleListener<E> implements Response.Listener<JSONObject>, Response.ErrorListener, VolleyOnPreExecute {
    protected Activity activity;
    protected Class<E> type;
    private String progressMessage;
    private ProgressDialog progressDialog;

    public JsonMessage<E> jsonMessageSingle;

    public CallSingleListener(Activity activity, Class<E> type, String progressMessage) {
        this.activity = activity;
        this.type = type;
        this.progressMessage = progressMessage;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, progressMessage, true);
    }

    @Override
    public void onResponse(JSONObject json) {
        progressDialog.dismiss();
        jsonMessageSingle = new Gson().fromJson(json.toString(), TypeToken.getParameterized(JsonMessage.class, type).getType());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        jsonMessageSingle = null;
        SmarterLogMAKER.w("Request failed: " + error);
    }

    /**
     * The service's message, or a generic one when the service did not answer.
     */
    public String getErrorMessage() {
        if (jsonMessageSingle != null && jsonMessageSingle.getMessage() != null) {
            return jsonMessageSingle.getMessage();
        }
        return activity.getString(R.string.please_try_again);
    }
}
