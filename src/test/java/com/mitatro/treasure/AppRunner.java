package com.mitatro.treasure;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitatro.treasure.net.OkHttpHelper;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

import view.CustomViewPager;
import view.SingletonWebView;

/**
 * Starts the app as a user does: the manifest's launcher activity, with the shop server stand-in
 * answering the app's hosts.
 */
public final class AppRunner {

    /** The last launched screen's lifecycle, for tests that rebuild or close it. */
    public static ActivityController<?> controller;

    private AppRunner() {
    }

    /**
     * Launches the app. Screens that earlier tests left open no longer get its events, and a tap
     * whose debounce was still pending when the earlier test's looper was dropped no longer
     * blocks the bound views' taps.
     */
    public static MainActivity launch() {
        ShopServer.start();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mitatro.treasure");
        try {
            Class<?> cls = Class.forName(launch.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), launch);
            MainActivity activity = (MainActivity) controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the pager holds at index. */
    @SuppressWarnings("unchecked")
    public static <T> T page(MainActivity activity, int index) {
        CustomViewPager pager = activity.findViewById(R.id.vp_content);
        return (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The item view the list's adapter binds for position, once the list holds count items. */
    public static View item(RecyclerView list, int count, int position) {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The doubao tab's event at position, after a tap on the tab. */
    public static View doubaoEvent(MainActivity activity, int position) {
        activity.findViewById(R.id.rl_nightcircle).performClick();
        return item(((android.support.v4.app.Fragment) page(activity, 2)).getView().findViewById(R.id.rlv), 3, position);
    }

    /** The system WebView inside the shared X5 WebView, whose shadow records what it loaded. */
    public static android.webkit.WebView systemWebView() {
        return (android.webkit.WebView) SingletonWebView.getWebView(RuntimeEnvironment.getApplication()).getView();
    }

    /** Plays the renderer's part: the page last loaded in the shared WebView finishes. */
    public static void finishPage() {
        android.webkit.WebView view = systemWebView();
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        idle();
    }

    /** The activity the app started last, by its intent. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the server has answered every request the app sent, then runs the answers. */
    public static void awaitReplies() {
        try {
            java.lang.reflect.Field field = OkHttpHelper.class.getDeclaredField("mHttpClient");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(OkHttpHelper.getInstance())).getDispatcher();
            waitFor(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0);
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs step with the stand-in's plain-HTTP route closed: only HTTPS requests get answers. */
    public static void withoutPlainHttp(Runnable step) throws java.io.IOException {
        int port = ShopServer.start();
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        // Kept-alive connections to the server would still answer.
        com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    /** Runs the main looper's due tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
