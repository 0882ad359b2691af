/*
 * Loads a page into a WebView taken from SingletonWebView and decides where each later navigation
 * goes. Callers set url and then call loadUrl. loadUrl applies the settings, exposes a
 * JavascriptInterface named JSBridge, installs the navigation client and loads the page with a
 * Referer header. The client sends payment-app scheme URLs and other hosts to external apps, sends
 * login.html pages to the native LoginActivity, and keeps pages on the listed app hosts in the
 * same WebView. When a page finishes, the client notifies the optional OnPageFinishListener and
 * hides the loading dialog managed by showDialog and hideDialog.
 */
package com.mitatro.treasure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mitatro.treasure.activity.LoginActivity;
import com.mitatro.treasure.jsbridge.JavascriptInterface;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.LoadingDialog;
import view.SingletonWebView;

/**
 * Description:WebView管理类
 */
public abstract class WebviewManager {

    /**
     * Target address. It must be set before loadUrl or isSameUrl, since isSameUrl calls equals on
     * it.
     */
    public String url;
    public WebView wb;
    /**
     * mContext starts activities and shows toasts from the navigation client. dialogContext, the
     * Activity passed to the constructor, hosts the loading dialog.
     */
    public Context mContext;
    public Context dialogContext;

    private String referer = "http://referer.example";
    // 应用自己的站点：只有它们的页面在带 JSBridge 的 WebView 里打开
    private static final List<String> APP_HOSTS = Arrays.asList("www.shop.example",
            "www.shop-server.example", "www.treasure-server.example", "www.sample-host.example");
    /**
     * Filled with the Referer on each loadUrl and reused for every in-app navigation, so pages
     * loaded through the client carry the same header.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Created lazily by showDialog and reset to null by hideDialog, so each show after a hide
     * builds a new dialog.
     */
    private Dialog dialog;



    public WebviewManager(Context context, Activity activity) {
        wb = SingletonWebView.getWebView(context);

        mContext = context;
        dialogContext = activity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //WebView加载地址和上次地址是否一致
    public boolean isSameUrl() {
        // Compares the requested url with the address the WebView currently holds, character for
        // character. An empty or null current address counts as different.
        String lastUrl = wb.getUrl();
        if (TextUtils.isEmpty(lastUrl)) {
            return false;
        }
        if (url.equals(lastUrl)) {
            return true;
        }
        return false;
    }

    public void loadUrl() {
        LogUtils.e("webViewManager 上级加载:"+wb.getUrl());
        wb.setVisibility(View.VISIBLE);
        extraHeaders.put("Referer", referer);
        WebSettings ws = wb.getSettings();
        ws.setJavaScriptEnabled(true);
        //配置js的交互
        wb.addJavascriptInterface(new JavascriptInterface(mContext), "JSBridge");
        ws.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许WebView使用File协议
        ws.setAllowFileAccess(true);
        //设置布局方式, 设置自适应屏幕，两者合用
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //隐藏zoom控件
        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        //支持viewport
        ws.setUseWideViewPort(true);
        //支持多窗口
        ws.setSupportMultipleWindows(true);
        //开启应用缓存
        ws.setAppCacheEnabled(true);
        //设置可以使用localStorage
        ws.setDomStorageEnabled(true);
        //定位
        ws.setGeolocationEnabled(true);
        //应用可以有缓存
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 设置缓存模式
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        try {
            // Any exception from the extension call is swallowed so the remaining setup still
            // runs.
            wb.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } catch (Exception e) {

        }


        //点击二级界面不在连接内跳转
        wb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first two branches hand payment-app schemes to the system. The first matches
                // its prefix anywhere in the URL, the second only at the start.
                // FLAG_ACTIVITY_NEW_TASK lets mContext start activities even when it is not an
                // Activity. A missing handler shows a retry toast instead of crashing.
                if (url.contains("alipays://platformapi")) {
                    LogUtils.e("WebManager : ========alipays://wap/pay?");
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "请重试", Toast.LENGTH_LONG).show();
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    LogUtils.e("WebManager : ========weixin://wap/pay?");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "请重试", Toast.LENGTH_LONG).show();
                    }
                } else if (url.endsWith("login.html")) {
                    LogUtils.e("登录跳转原生登录："+url);
                    // Any URL ending in login.html, on any host, opens the native login screen
                    // instead of the page.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (!APP_HOSTS.contains(Uri.parse(url).getHost())) {
                    // Hosts are matched exactly against APP_HOSTS, so a subdomain or the host
                    // without www goes to the external browser. So does a URL with no host, where
                    // getHost returns null.
                    LogUtils.e("其他站点用浏览器打开：" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "请重试", Toast.LENGTH_LONG).show();
                    }
                } else {
                    LogUtils.e("二级界面 WebviewManager：" + url);
                    // App hosts load in this same WebView with extraHeaders, keeping the Referer.
                    // Because every branch returns true, the WebView never follows a link on its
                    // own.
                    wb.loadUrl(url, extraHeaders);
                }
                //返回true表示已处理
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                LogUtils.e("开始加载："+webView.getUrl());
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Fires on every finished page, including in-app navigations routed back through
                // wb.loadUrl. The dialog is hidden after the listener runs.
                if (mOnPageFinishListener != null) {
                    mOnPageFinishListener.onPageFinish();
                }
                hideDialog();
                wb.setVisibility(View.VISIBLE);
                LogUtils.e("onPageFinished==============");
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.e("onReceivedError:" + errorCode + "," + description + failingUrl);
            }

        });
        // The client is installed before this load, so the first page's redirects and its finish
        // also pass through it.
        wb.loadUrl(url, extraHeaders);
        LogUtils.e("webViewManager 正在:"+wb.getUrl());
    }

    public void showDialog() {
        // The dialog is built on dialogContext at the first show and is shown only while
        // dialogContext is non-null.
        if (dialog == null) {
            dialog = LoadingDialog.createLoadingDialog(dialogContext, "加载...");
        }
        if (dialogContext != null)
            dialog.show();
    }


    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the reference makes the next showDialog create a fresh dialog.
            dialog = null;
        }
    }

    /**
     * Optional. While it is null, nothing is notified when a page finishes.
     */
    OnPageFinishListener mOnPageFinishListener;

    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        mOnPageFinishListener = onPageFinishListener;
    }

    public interface OnPageFinishListener {
        void onPageFinish();
    }
}
