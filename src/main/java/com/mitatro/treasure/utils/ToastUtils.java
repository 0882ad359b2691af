/*
 * Shows toast messages. The show overloads use the caller's context, with the short duration or a
 * given one. success and error use the context from Mapplication.getContext() and display the same
 * way, both short.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.widget.Toast;

import com.mitatro.treasure.application.Mapplication;

public class ToastUtils {

    public static void show(Context context,String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context,String text,int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void success(String text) {
        Toast.makeText(Mapplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }


    public static void error(String text) {
        Toast.makeText(Mapplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

}
