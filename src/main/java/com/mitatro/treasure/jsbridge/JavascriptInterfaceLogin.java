/*
 * Holds a context and exposes to page scripts, through the WebView annotation, a single method
 * taking an id.
 */
package com.mitatro.treasure.jsbridge;

import android.content.Context;

public class JavascriptInterfaceLogin {
    private Context context;

    public JavascriptInterfaceLogin(Context context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void openLeagueFeed(String id) {
    }
}
