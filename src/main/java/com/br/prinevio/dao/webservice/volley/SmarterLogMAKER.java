/*
 * Sends every message at warning level under the prinevio tag, so one filter finds them all.
 */
package com.br.prinevio.dao.webservice.volley;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class SmarterLogMAKER {
    private static final String TAG = "prinevio";

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
