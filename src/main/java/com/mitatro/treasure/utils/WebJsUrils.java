/*
 * Runs a JavaScript snippet in the given WebView by loading it as a javascript: URL.
 */
package com.mitatro.treasure.utils;

import com.tencent.smtt.sdk.WebView;

public class WebJsUrils {
    public static void callJs(WebView wb, String js){
        String text = "javascript:" + js;
        wb.loadUrl(text);
    }
}
