/*
 * Gives page scripts in a WebView three callable methods: one returns a jQuery snippet that trims
 * the page layout, and two turn page calls into EventBus events, a share request and a login
 * result, for any registered subscribers. The annotation is fully qualified because this class's
 * own simple name, JavascriptInterface, would otherwise hide it.
 */
package com.mitatro.treasure.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.mitatro.treasure.event.RegisterNoPayEvent;
import com.mitatro.treasure.event.ShareEvent;
import com.mitatro.treasure.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class JavascriptInterface {

    private Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    //执行js注入的方法
    @android.webkit.JavascriptInterface
    public String bridgeScript() {

        // Only builds and returns the script text. Running it is up to the caller, and it needs
        // jQuery's $ to exist in the page.
        StringBuilder sb = new StringBuilder();

        sb.append("$(document).ready(function(){");
        sb.append("$(\"#canvasBg\").css('top','0');");
        sb.append("$(\"#header\").hide();");
        sb.append("$(\"#header\").next().hide();");
        sb.append("$(\"#footer\").hide();");
        sb.append("$(\"#gund\").css('top','0');");
        sb.append("});");

        return sb.toString();
    }

    @android.webkit.JavascriptInterface
    public void shareUrl(String url,String content,String title) {
        ShareEvent event = new ShareEvent();
        event.setContent(content);
        event.setTitle(title);
        event.setUrl(url);
        EventBus.getDefault().post(event);
    }

    @android.webkit.JavascriptInterface
    public void loginCallBack(String url,String msg) {
        LogUtils.e("devlog", "url="+url+",msg="+msg);
        // When url is null or empty, nothing is posted, so that login result only reaches the log.
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new RegisterNoPayEvent(url,msg));
        }
    }

}
