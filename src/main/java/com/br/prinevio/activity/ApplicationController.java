/*
 * Keeps the running Application in a static field for code that has no context of its own.
 */
package com.br.prinevio.activity;

import android.app.Application;

/**
 * The app's Application; its instance is the context that Utils formats dates with.
 */
public class ApplicationController extends Application {
    private static ApplicationController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until the system has called onCreate for this process.
     */
    public static ApplicationController getInstance() {
        return instance;
    }
}
