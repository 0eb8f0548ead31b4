/*
 * Reads a one-object answer into a JsonMessage of E once the base class has closed the progress
 * dialog, and picks the text to show when a call fails.
 */
package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;

import com.br.prinevio.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * Receives a request that answers one object, read into jsonMessageSingle.
 */
public class CallSingleListener<E> extends CallListener<E> {

    /**
     * Null until a response arrives, including after a network error.
     */
    public JsonMessage<E> jsonMessageSingle;

    public CallSingleListener(Activity activity, Class<E> type, String progressMessage) {
        super(activity, type, progressMessage);
    }

    @Override
    public void onResponse(JSONObject json) {
        super.onResponse(json);
        // The parameterised type lets Gson fill object as E rather than as a map.
        jsonMessageSingle = new Gson().fromJson(json.toString(), TypeToken.getParameterized(JsonMessage.class, type).getType());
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
