/*
 * Robolectric tests that tap through MainActivity's tabs and WebActivity, then check which URL the
 * shared system WebView loaded last, which intent was started next, and which dialog or toast
 * appeared. Most taps follow one sequence, bundled in assertOpens: the load starts under a loading
 * dialog, finishPage completes it, and only then does a WebActivity intent carrying the same
 * loadUrl appear. Every test reads the same WebView through systemWebView(), so each check sees
 * only the latest load. Page JavaScript is imitated in two ways: bridge methods are called from a
 * separate thread through fromPage, and alerts are fed to the installed chrome client through
 * alert() and answered with press(). Tests that need a logged-in user store login_phone before
 * launching.
 */
package com.mitatro.treasure;

import static com.mitatro.treasure.AppRunner.finishPage;
import static com.mitatro.treasure.AppRunner.idle;
import static com.mitatro.treasure.AppRunner.launch;
import static com.mitatro.treasure.AppRunner.nextStarted;
import static com.mitatro.treasure.AppRunner.page;
import static com.mitatro.treasure.AppRunner.systemWebView;
import static com.mitatro.treasure.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitatro.treasure.activity.LoginActivity;
import com.mitatro.treasure.fragment.TabHomeFragment;
import com.mitatro.treasure.jsbridge.JavascriptInterface;
import com.mitatro.treasure.model.HomeIndexResponse;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.SpUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import view.CustomViewPager;
import view.SingletonWebView;

/**
 * Pages opened in the shared WebView, WebActivity, and the page's links and JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The shadow keeps only the most recent URL given to the WebView, so a check made after a
     * later load can no longer see an earlier one.
     */
    private static String loaded() {
        return shadowOf(systemWebView()).getLastLoadedUrl();
    }

    /** A tap loads url under the loading dialog; once the page finishes, WebActivity opens on it. */
    private static Intent assertOpens(Runnable tap, String url) {
        tap.run();
        idle();
        // The dialog is still showing before finishPage, which shows that the tap starts the load
        // but does not yet open WebActivity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(url, loaded());
        finishPage();
        // nextStarted hands back started intents one at a time and gives null when none is left
        // (see eachTabsPageTapsOpenTheirPages). Any start a test does not consume here would be
        // returned by the next call.
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("loadUrl"));
        // The intent is returned so that a caller can build WebActivity from the exact extras the
        // app produced.
        return intent;
    }

    /**
     * The tests use these indices: 0 home, 1 treasure, 3 collection and 4 mine. The page object is
     * cast to a support Fragment, and its view is the tab's inflated layout.
     */
    private static View root(MainActivity activity, int page) {
        return ((android.support.v4.app.Fragment) page(activity, page)).getView();
    }

    @Test
    public void webActivityShowsTheLoadedPageWithoutLoadingItAgain() {
        MainActivity activity = launch();
        Banner banner = root(activity, 0).findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, and start() replaces that pager's adapter.
        // The test therefore waits until the home data has filled it with two images before it
        // looks up the pager.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);
        ViewPager images = (ViewPager) banner.getChildAt(0);
        Intent intent = assertOpens(() -> images.getChildAt(0).performClick(),
                "http://www.treasure-server.example/Home/Index/news_goods.html");
        // The client is captured before WebActivity starts, so the later assertSame can show that
        // WebActivity installs no client of its own.
        Object client = shadowOf(systemWebView()).getWebViewClient();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // WebActivity moves the one shared WebView into fl_web instead of making a new one, which
        // is why the page shows without a second load.
        assertSame(web.findViewById(R.id.fl_web), SingletonWebView.getWebView(web).getParent());
        assertSame(client, shadowOf(systemWebView()).getWebViewClient());
        // The back arrow only has to finish the activity.
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void treasureSceneGetsTheBridgeScriptOnceLoaded() {
        MainActivity activity = launch();
        View home = root(activity, 0);
        // Children in ll_content_1 mean the home reply has been bound; before that, rl_b has no
        // target to open.
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.ll_content_1)).getChildCount() > 0);
        home.findViewById(R.id.rl_b).performClick();
        // This tap first loads about:blank, not the scene. The scene URL only travels in the
        // intent extras, together with openType "1".
        assertEquals("about:blank", loaded());
        finishPage();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("openType"));
        String scene = "http://www.treasure-server.example/Home/Treasure/index/id/12.html";
        assertEquals(scene, intent.getStringExtra("loadUrl"));

        Robolectric.buildActivity(WebActivity.class, intent).setup();
        // On setup, WebActivity loads the scene URL itself, taking it from loadUrl.
        assertEquals(scene, loaded());
        finishPage();
        // Once the scene finishes, the bridge script is injected as a javascript: URL. The
        // expected value comes from the same bridgeScript() method, so the check holds whatever
        // that script contains.
        assertEquals("javascript:" + new JavascriptInterface(activity).bridgeScript(), loaded());
    }

    @Test
    public void homeTapsOpenTheirPagesAndTabs() throws Exception {
        MainActivity activity = launch();
        View home = root(activity, 0);
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.ll_content_1)).getChildCount() > 0);
        String site = "http://www.treasure-server.example/";
        assertOpens(() -> home.findViewById(R.id.ll_news_goods).performClick(), site + "Home/Index/news_goods.html");
        assertOpens(() -> home.findViewById(R.id.ll_goods_3).performClick(), site + "Home/Index/zhong_goods_det.html?id=33");
        assertOpens(() -> home.findViewById(R.id.btn_help).performClick(), site + "Api/Protocol/help_list.html");
        // A reply with no winners leaves the first award slot doing nothing.
        java.lang.reflect.Field data = TabHomeFragment.class.getDeclaredField("data");
        data.setAccessible(true);
        ((HomeIndexResponse) data.get(page(activity, 0))).getData().getNearBaby().clear();
        home.findViewById(R.id.ll_goods_1).performClick();
        // The URL is still the help_list one from the previous tap, which proves the empty award
        // slot started no load.
        assertEquals(site + "Api/Protocol/help_list.html", loaded());
        CustomViewPager pager = activity.findViewById(R.id.vp_content);
        // Each pair is {view id, expected pager index}. The pager is reset to 0 before each tap,
        // so a tap that changed nothing would fail the check.
        int[][] tabs = {{R.id.ll_treasure_tab, 1}, {R.id.btn_doubao, 2}, {R.id.btn_treasure, 1}};
        for (int[] tab : tabs) {
            pager.setCurrentItem(0);
            idle();
            home.findViewById(tab[0]).performClick();
            assertEquals(tab[1], pager.getCurrentItem());
        }

        View treasure = root(activity, 1);
        waitFor(() -> ((LinearLayout) treasure.findViewById(R.id.ll_content_4)).getChildCount() > 0);
        // This scene is on a different host than the home tab's. finishPage is called without
        // checking the interim URL.
        treasure.findViewById(R.id.ll_content_4).performClick();
        finishPage();
        Intent scene = nextStarted();
        assertEquals("http://www.sample-host.example/Home/Treasure/index/id/14.html", scene.getStringExtra("loadUrl"));
        assertEquals("1", scene.getStringExtra("openType"));
    }

    @Test
    public void eachTabsPageTapsOpenTheirPages() {
        // The collection and mine tabs below need a logged-in user, and that comes from this
        // stored phone.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13711111111");
        MainActivity activity = launch();
        View event = AppRunner.doubaoEvent(activity, 0);
        // The expected value keeps its double slash and "&type=and" exactly as the app joins them,
        // so any change in how the URL is built fails the string comparison.
        assertOpens(() -> event.performClick(),
                "http://www.shop-server.example//Home/Doubao/indexCon.html?id=1&type=and");

        activity.findViewById(R.id.rl_chat).performClick();
        View collection = root(activity, 3);
        View goods = AppRunner.item(collection.findViewById(R.id.rlv_goods), 2, 1);
        assertOpens(() -> goods.performClick(),
                "http://www.shop-server.example/Home/Shangcheng/userstoredetails/id/102.html");
        ((EditText) collection.findViewById(R.id.et_search)).setText("青花 碗");
        // The keyword is UTF-8 percent-encoded, and its space becomes %20 rather than "+".
        assertOpens(() -> collection.findViewById(R.id.tv_search).performClick(),
                "http://www.shop-server.example//Home/Shangcheng/goodsseek.html?key_name=%E9%9D%92%E8%8A%B1%20%E7%A2%97");
        ((EditText) collection.findViewById(R.id.et_search)).setText("瓶");
        // The keyboard's search action runs the same search as tv_search.
        assertOpens(() -> ((EditText) collection.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH),
                "http://www.shop-server.example//Home/Shangcheng/goodsseek.html?key_name=%E7%93%B6");
        ((EditText) collection.findViewById(R.id.et_search)).setText("");
        collection.findViewById(R.id.tv_search).performClick();
        // With an empty keyword, the search button starts nothing.
        assertNull(nextStarted());

        activity.findViewById(R.id.rl_mine).performClick();
        View function = AppRunner.item(root(activity, 4).findViewById(R.id.rlv_funcList), 9, 8);
        assertOpens(() -> function.performClick(), "http://www.shop.example/Home/Index/gz_two.html");
        View mine = root(activity, 4);
        // These three links are built with a double slash after the host, and the checks expect
        // that form exactly.
        assertOpens(() -> mine.findViewById(R.id.iv_head).performClick(), "http://www.shop.example//Home/User/update_data.html");
        assertOpens(() -> mine.findViewById(R.id.iv_vip_list).performClick(), "http://www.shop.example//Home/User/usernamelist.html");
        assertOpens(() -> mine.findViewById(R.id.tv_recharge).performClick(), "http://www.shop.example//index.php/Home/User/recharge.html");
    }

    /** The page's alert reaches the chrome client the app installed. */
    private static void alert(String message) {
        android.webkit.WebView view = systemWebView();
        // onJsAlert is called directly with a JsResult whose receiver ignores the answer. Only the
        // dialog the app shows in response matters here.
        shadowOf(view).getWebChromeClient().onJsAlert(view, loaded(), message, new JsResult(result -> { }));
        idle();
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle lets the button's click handler and the work it posts run before the caller checks
        // the result.
        idle();
    }

    @Test
    public void signRunsOnTheIndexPageAndReloadsOnSuccess() {
        MainActivity activity = launch();
        View home = root(activity, 0);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipeRefreshLayout);
        // The first refresh must end first; otherwise a refresh started later by the sign flow
        // could not be told apart from it.
        waitFor(() -> !spinner.isRefreshing());
        home.findViewById(R.id.btn_sign).performClick();
        // Signing first loads the index page, and only after it finishes does the app run
        // sendSign() in it.
        assertEquals("http://www.treasure-server.example/Home/Index/index.html", loaded());
        finishPage();
        assertEquals("javascript:sendSign()", loaded());
        alert("今日已签到");
        press(DialogInterface.BUTTON_NEUTRAL);
        // After the "already signed" alert is dismissed, no refresh starts.
        assertTrue(!spinner.isRefreshing());
        View winner = ((ViewGroup) home.findViewById(R.id.upview)).getChildAt(0);
        alert("签到成功");
        press(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.upview)).getChildAt(0) != winner);

        SpUtils.putString(activity, "login_phone", "13711111111");
        activity.findViewById(R.id.rl_mine).performClick();
        View mine = root(activity, 4);
        // The tv_sign text changing to "签到" marks the user data as loaded, and only then is the
        // sign tap made.
        waitFor(() -> "签到".equals(((TextView) mine.findViewById(R.id.tv_sign)).getText().toString()));
        mine.findViewById(R.id.tv_sign).performClick();
        assertEquals("http://www.shop.example/Home/Index/index.html", loaded());
        finishPage();
        assertEquals("javascript:sendSign()", loaded());
        // The stored phone is switched before the success alert. The reloaded name therefore comes
        // from the user of the phone stored at reload time, not the one stored at launch.
        SpUtils.putString(activity, "login_phone", "13822222222");
        alert("签到成功");
        press(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> "藏友阿华".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void logoutRemovesTheLoginAndReturnsHome() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13711111111");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_mine).performClick();
        root(activity, 4).findViewById(R.id.tv_login_out).performClick();
        // Logging out loads the user page, and the logout only takes effect after that page
        // finishes.
        assertEquals("http://www.shop.example//Home/User/index.html", loaded());
        finishPage();
        assertTrue(!CommentUtils.isLogin(activity));
        assertEquals(0, ((CustomViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        // The home tab reloads its page after exitBtn() has been run on the user page.
        assertEquals("http://www.shop.example/Home/Index/index.html", loaded());
    }

    @Test
    public void userIconOnTheCollectionTabOpensTheCart() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13711111111");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_chat).performClick();
        assertOpens(() -> activity.findViewById(R.id.iv_user).performClick(),
                "http://www.shop.example//Home/User/usercart.html");
    }

    @Test
    public void linksGoToLoginToAnOutsideAppOrLoadInPlace() {
        launch();
        Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("loadUrl", "http://www.shop.example/Home/User/index.html")).setup();
        android.webkit.WebView view = systemWebView();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.shop.example/Home/Login/login.html");
        // A login link on the site opens LoginActivity instead of loading in the WebView.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Pay links go to their apps, and pages of other sites to the browser, away from the bridge.
        for (String pay : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1", "http://www.other.example/page.html"}) {
            // Each URL is registered with a fake resolving activity so that starting its
            // ACTION_VIEW intent succeeds.
            ResolveInfo payApp = new ResolveInfo();
            payApp.activityInfo = new ActivityInfo();
            payApp.activityInfo.packageName = "pay.example";
            payApp.activityInfo.name = "pay.example.Pay";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(pay)), payApp);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pay);
            Intent started = nextStarted();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(pay, started.getDataString());
        }
        // No toast so far means none of the resolvable links took the failure path.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=2");
        // prepayid=2 was never registered, so no app resolves it. Starting it fails, and the app
        // shows "请重试" instead of crashing.
        assertEquals("请重试", ShadowToast.getTextOfLatestToast());

        String link = "http://www.shop.example/Home/Shangcheng/goodsseek.html?key_name=1";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(link, loaded());
        // A link on the shop's own site loads in place, and the load carries this Referer header.
        assertEquals("http://referer.example", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    private static JavascriptInterface bridge() {
        // The bridge is looked up by the name "JSBridge" that the app registered on the shared
        // WebView.
        return (JavascriptInterface) shadowOf(systemWebView()).getJavascriptInterface("JSBridge");
    }

    /** Page JavaScript calls the bridge off the main thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // Joining the thread makes sure the bridge call has returned before idle runs whatever it
        // posted to the main thread.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle();
    }

    @Test
    public void shareAsksForStorageFirstThenOpensTheChooser() throws Exception {
        launch();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("loadUrl", "http://www.shop.example/Home/Index/zhong_goods_det.html?id=31")).setup().get();
        ShadowActivity shadow = shadowOf(web);
        fromPage(() -> bridge().shareUrl("http://www.shop.example/x.html", "青花瓷瓶", "好物"));
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission is granted first; then the result is delivered with 0
        // (PackageManager.PERMISSION_GRANTED), so the waiting share can go ahead.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a space and the URL. The third argument does not appear in
        // it.
        assertEquals("青花瓷瓶 http://www.shop.example/x.html", send.getStringExtra(Intent.EXTRA_TEXT));

        fromPage(() -> bridge().shareUrl("http://www.shop.example/y.html", "紫砂壶", "好物"));
        // With the permission already held, a second share goes straight to the chooser without
        // asking.
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void shareRationaleAsksAgainWhenTheUserProceeds() throws Exception {
        launch();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("loadUrl", "http://www.shop.example/Home/Index/zhong_goods_det.html?id=32")).setup().get();
        shadowOf(web.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        fromPage(() -> bridge().shareUrl("http://www.shop.example/x.html", "青花瓷瓶", "好物"));
        // When a rationale is due, a dialog is shown first and no request is made yet.
        assertNull(shadowOf(web).getLastRequestedPermission());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void loginCallBackShowsTheMessageAndOpensTheUrl() throws Exception {
        launch();
        Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("loadUrl", "http://www.shop.example/Home/Login/register.html")).setup();
        fromPage(() -> bridge().loginCallBack("http://www.shop.example/Home/User/index.html", "注册成功"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The URL passed to loginCallBack is loaded in the shared WebView after the message is
        // toasted.
        assertEquals("http://www.shop.example/Home/User/index.html", loaded());
    }
}
