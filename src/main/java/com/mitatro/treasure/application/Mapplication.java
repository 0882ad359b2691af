package com.mitatro.treasure.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; ToastUtils reads its context through getContext().
 */
public class Mapplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
