package com.br.prinevio.dao.webservice.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.prinevio.R;
import com.br.prinevio.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives a request that answers a list. A progress dialog shows while the request runs; on an
 * error a dialog offers to send again (onPositiveClick) or to give up (onNegativeClick).
 */
public class CallListListener<E> implements Response.Listener<JSONObject>, Response.ErrorListener, VolleyOnPreExecute {
    protected Activity activity;
    protected Class<E> type;
    private String progressMessage;
    private ProgressDialog progressDialog;
    private OnDialogButtonClick onDialogButtonClick;

    public JsonMessage<List<E>> jsonMessageList;

    public CallListListener(Activity activity, Class<E> type, String progressMessage, OnDialogButtonClick onDialogButtonClick) {
        this.activity = activity;
        this.type = type;
        this.progressMessage = progressMessage;
        this.onDialogButtonClick = onDialogButtonClick;
    }

    public boolean success() {
        return jsonMessageList != null && jsonMessageList.success();
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, progressMessage, true);
    }

    @Override
    public void onResponse(JSONObject json) {
        progressDialog.dismiss();
        jsonMessageList = new Gson().fromJson(json.toString(),
                TypeToken.getParameterized(JsonMessage.class, TypeToken.getParameterized(List.class, type).getType()).getType());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        jsonMessageList = null;
        SmarterLogMAKER.w("Request failed: " + error);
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
