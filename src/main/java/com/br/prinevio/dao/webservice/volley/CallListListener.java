/*
 * Builds on the base class's dialog handling: the base closes the progress dialog first, then the
 * answer is read with a type built at run time from the element class. Callers check success()
 * once a response is in, and the retry dialog hands the choice back to whoever sent the request.
 */
package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.br.prinevio.R;
import com.br.prinevio.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives a request that answers a list, read into jsonMessageList. On an error a dialog offers
 * to send again (onPositiveClick) or to give up (onNegativeClick).
 */
public class CallListListener<E> extends CallListener<E> {
    private OnDialogButtonClick onDialogButtonClick;

    /**
     * Null until a response arrives, and stays null after a network error.
     */
    public JsonMessage<List<E>> jsonMessageList;

    public CallListListener(Activity activity, Class<E> type, String progressMessage, OnDialogButtonClick onDialogButtonClick) {
        super(activity, type, progressMessage);
        this.onDialogButtonClick = onDialogButtonClick;
    }

    public boolean success() {
        // False before any response, so it can be called at any time.
        return jsonMessageList != null && jsonMessageList.success();
    }

    @Override
    public void onResponse(JSONObject json) {
        super.onResponse(json);
        // The nested parameterised type makes Gson fill object as a List of E, e.g.
        // JsonMessage<List<Client>>, instead of as maps.
        jsonMessageList = new Gson().fromJson(json.toString(),
                TypeToken.getParameterized(JsonMessage.class, TypeToken.getParameterized(List.class, type).getType()).getType());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The progress message is reused as the dialog's title, naming the action that failed.
        Utils.showDialog(activity, progressMessage, activity.getString(R.string.please_try_again),
                activity.getString(R.string.retry), activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogButtonClick.onPositiveClick();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogButtonClick.onNegativeClick();
                    }
                });
    }
}
