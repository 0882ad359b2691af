package view;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * The one WebView all screens share, created with the application context on first use.
 */
public class SingletonWebView {

    private static WebView mWebView;

    public static WebView getWebView(Context context) {
        if (mWebView == null) {
            mWebView = new WebView(context.getApplicationContext());
        }
        return mWebView;
    }

    /**
     * Takes the WebView off the screen that showed it, so another screen can add it.
     */
    public static void setWebView() {
        if (mWebView != null && mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
    }
}
