/*
 * Puts the process-wide WebView from SingletonWebView into fl_web and drives it through a
 * WebviewManager. It also handles EventBus events while it is registered, from onCreate to
 * onDestroy. A ShareEvent passes through WebActivityPermissionsDispatcher before a text share
 * chooser opens. A RegisterNoPayEvent shows its message and loads its url into the same WebView.
 */
package com.mitatro.treasure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitatro.treasure.activity.BaseActivity;
import com.mitatro.treasure.event.RegisterNoPayEvent;
import com.mitatro.treasure.event.ShareEvent;
import com.mitatro.treasure.jsbridge.JavascriptInterface;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebJsUrils;
import com.mitatro.treasure.utils.WebviewManager;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.GrantableRequest;

import view.SingletonWebView;

/**
 * Shows the shared WebView with the page given as "loadUrl". The callers have usually loaded that
 * page already, so it is loaded again only when it is not the one in the WebView. Treasure scenes
 * ("openType" "1") get the bridge script run on their page once it has loaded.
 */
public class WebActivity extends BaseActivity {

    /**
     * Created in onCreate; the event handlers and onDestroy all use it, so none of them may run
     * before onCreate.
     */
    private WebviewManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Registering here and unregistering in onDestroy keeps events from reaching this screen
        // after it is destroyed.
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The application context is passed so the shared WebView is not built on this activity's
        // context.
        final WebView wb = SingletonWebView.getWebView(getApplicationContext());
        SingletonWebView.setWebView();
        ((FrameLayout) findViewById(R.id.fl_web)).addView(wb, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        manager = new WebviewManager(getApplicationContext(), this) {
        };
        manager.setUrl(getIntent().getStringExtra("loadUrl"));
        if ("1".equals(getIntent().getStringExtra("openType"))) {
            // The listener is set before the load below so that a load started here also runs the
            // bridge script when it finishes.
            manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
                @Override
                public void onPageFinish() {
                    WebJsUrils.callJs(wb, new JavascriptInterface(WebActivity.this).bridgeScript());
                }
            });
        }
        // The page is loaded only when it differs from the one already in the WebView; otherwise
        // the existing page is kept as is.
        if (!manager.isSameUrl()) {
            manager.loadUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        WebActivityPermissionsDispatcher.shareNeedsPerWithCheck(this, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterNoPayEvent(RegisterNoPayEvent event) {
        ToastUtils.show(this, event.msg);
        manager.setUrl(event.url);
        manager.loadUrl();
    }

    /**
     * The share text is content, a space and url. For example, content "Come play" and url u give
     * "Come play u". A null content becomes the text "null". The title serves as both the subject
     * and the chooser title.
     */
    void shareNeedsPer(ShareEvent event) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, event.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, event.getContent() + " " + event.getUrl());
        startActivity(Intent.createChooser(intent, event.getTitle()));
    }

    /**
     * The dialog lets the user continue the GrantableRequest with proceed or stop it with cancel.
     */
    void showWhy(final GrantableRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("分享需要存储权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher so it can finish the pending share request.
        WebActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        manager.hideDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
