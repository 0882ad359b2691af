/*
 * Checks what each tab shows once the shop server started by AppRunner answers. This covers home's
 * banner, marquee, awards and image rows, the treasure tab's rows, the doubao event list and its
 * sign-up flow, the collection categories and goods, and the mine tab's user data. Other tests
 * cover a refresh after the stored phone changes, replies that arrive after the screen has closed,
 * a server error message, and a server that cannot be reached. Replies arrive on other threads and
 * are delivered through the main looper, so the tests wait with waitFor instead of checking at
 * once.
 */
package com.mitatro.treasure;

import static com.mitatro.treasure.AppRunner.launch;
import static com.mitatro.treasure.AppRunner.page;
import static com.mitatro.treasure.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitatro.treasure.event.RefreshPageEvent;
import com.mitatro.treasure.model.CollectionMenuBean;
import com.mitatro.treasure.utils.SpUtils;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import view.UPMarqueeView;

/**
 * The tabs' data from the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabDataTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Views in each image row: sid 2 has three images (12 views), the others one or two (10). */
    private static void assertRows(View root) {
        int[] rows = {R.id.ll_content_1, R.id.ll_content_2, R.id.ll_content_3, R.id.ll_content_4};
        int[] expected = {12, 10, 10, 10};
        for (int i = 0; i < rows.length; i++) {
            // The expected counts follow the order of the rows array, so ll_content_1 must hold 12
            // views and each of the other three rows must hold 10.
            assertEquals(expected[i], ((LinearLayout) root.findViewById(rows[i])).getChildCount());
        }
        // The background image iv_bg_d must be set once the rows are filled.
        assertNotNull(((ImageView) root.findViewById(R.id.iv_bg_d)).getDrawable());
    }

    @Test
    public void homeFillsBannerMarqueeAwardsAndRows() {
        MainActivity activity = launch();
        View root = ((android.support.v4.app.Fragment) page(activity, 0)).getView();
        // Children appearing in ll_content_1 show that the home data has arrived and been bound,
        // so the other views can be checked after this.
        waitFor(() -> ((LinearLayout) root.findViewById(R.id.ll_content_1)).getChildCount() > 0);
        Banner banner = root.findViewById(R.id.banner);
        ViewPager images = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its image pager, whose adapter holds the two images from the
        // reply.
        assertEquals(2, images.getAdapter().getCount());
        // Glide alone loads each image: its placeholder shows at once, until the image arrives.
        banner.start();
        assertEquals(R.drawable.ic_bitmap_default,
                shadowOf(((ImageView) images.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The marquee holds four rows.
        assertEquals(4, ((UPMarqueeView) root.findViewById(R.id.upview)).getChildCount());
        // Only the first and third winners are checked; the expected text combines a fixed prefix
        // with the server's name or value.
        assertEquals("获奖者：小林", text(root, R.id.tv_award_user1));
        assertEquals("价值：1200", text(root, R.id.tv_value1));
        assertEquals("获奖者：王芳", text(root, R.id.tv_award_user3));
        assertRows(root);
        // Once the data has loaded, the pull-to-refresh spinner has stopped.
        assertTrue(!((SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void treasureTabFillsItsRows() {
        MainActivity activity = launch();
        // Tapping rl_enterprise switches to page 1 before its rows are read.
        activity.findViewById(R.id.rl_enterprise).performClick();
        View root = ((android.support.v4.app.Fragment) page(activity, 1)).getView();
        waitFor(() -> ((LinearLayout) root.findViewById(R.id.ll_content_1)).getChildCount() > 0);
        // The treasure tab uses the same row ids and counts as home.
        assertRows(root);
    }

    @Test
    public void doubaoListShowsSignUpsAndSignButtons() {
        MainActivity activity = launch();
        // doubaoEvent taps the doubao tab, waits for the three events and binds position 1.
        View second = AppRunner.doubaoEvent(activity, 1);
        assertEquals("古玩斗宝赛", text(second, R.id.tv_title));
        // The sign-up count comes from the server's record for this event.
        assertEquals("报名:2人", text(second, R.id.tv_number));
        // The two sign buttons have different backgrounds: bg_circle_btn_shape at position 1 and
        // bg_circle_btn_gray_shape at position 2, so each position's sign-up state can be told
        // apart.
        assertEquals(R.drawable.bg_circle_btn_shape,
                shadowOf(second.findViewById(R.id.tv_activity_sign).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_circle_btn_gray_shape,
                shadowOf(AppRunner.doubaoEvent(activity, 2).findViewById(R.id.tv_activity_sign).getBackground()).getCreatedFromResId());
    }

    @Test
    public void doubaoSignUpFollowsTheServersAnswer() throws Exception {
        MainActivity activity = launch();
        // Both items are bound before plain HTTP is closed, because binding needs the list that
        // loads over plain HTTP.
        View open = AppRunner.doubaoEvent(activity, 2);
        View signedUp = AppRunner.doubaoEvent(activity, 1);

        // The phone goes over HTTPS only.
        AppRunner.withoutPlainHttp(() -> {
            // The login phone is stored directly instead of going through the login screen.
            SpUtils.putString(activity, "login_phone", "13711111111");
            open.findViewById(R.id.tv_activity_sign).performClick();
            // With this phone, the open event at position 2 leads the manager to the apply page
            // for id 3.
            waitFor(() -> "http://www.shop-server.example/Home/Canjia/indexApply/id/3.html".equals(activity.manager.getUrl()));

            // Tapping the event that is already signed up only shows the server's toast and loads
            // no page.
            signedUp.findViewById(R.id.tv_activity_sign).performClick();
            waitFor(() -> "已报名".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            // A different phone on the same open event leads to the profile update page instead,
            // so the reply for each phone decides which page opens.
            SpUtils.putString(activity, "login_phone", "13933333333");
            open.findViewById(R.id.tv_activity_sign).performClick();
            waitFor(() -> "http://www.shop-server.example/Home/User/update_data.html".equals(activity.manager.getUrl()));
        });
    }

    @Test
    public void collectionShowsCategoriesAndTheSelectedOnesGoods() {
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_chat).performClick();
        View root = ((android.support.v4.app.Fragment) page(activity, 3)).getView();
        ListView menu = root.findViewById(R.id.lv_menu);
        RecyclerView goods = root.findViewById(R.id.rlv_goods);
        // The menu holds three categories once the reply arrives. The first is selected and its
        // two goods are shown.
        waitFor(() -> menu.getAdapter().getCount() == 3);
        assertTrue(((CollectionMenuBean) menu.getAdapter().getItem(0)).isSelected());
        assertEquals(2, goods.getAdapter().getItemCount());
        // A click on position 2 selects the third category, shows its three goods and clears the
        // first category's selection.
        menu.performItemClick(null, 2, 2);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertTrue(((CollectionMenuBean) menu.getAdapter().getItem(2)).isSelected());
        assertTrue(!((CollectionMenuBean) menu.getAdapter().getItem(0)).isSelected());
    }

    @Test
    public void mineShowsTheStoredPhonesDataAndRefreshesOnEvent() throws Exception {
        // The phone is stored before launch, so the mine tab's first request already uses it.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13822222222");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_mine).performClick();
        View root = ((android.support.v4.app.Fragment) page(activity, 4)).getView();
        waitFor(() -> "藏友阿华".equals(text(root, R.id.tv_name)));
        // Gold, silver, points and sign-in state all come from this phone's server record.
        assertEquals("金币:9", text(root, R.id.tv_gold));
        assertEquals("银币:0", text(root, R.id.tv_silver));
        assertEquals("累计积分:40", text(root, R.id.tv_integral));
        assertEquals("已签到", text(root, R.id.tv_sign));
        // The function list holds nine entries.
        assertEquals(9, ((RecyclerView) root.findViewById(R.id.rlv_funcList)).getAdapter().getItemCount());

        // The stored phone is swapped, then a RefreshPageEvent makes the tab fetch the data again
        // with the new phone.
        SpUtils.putString(activity, "login_phone", "13711111111");
        // The phone goes over HTTPS only.
        AppRunner.withoutPlainHttp(() -> {
            EventBus.getDefault().post(new RefreshPageEvent(1, 1));
            waitFor(() -> "藏友小明".equals(text(root, R.id.tv_name)));
        });
        // The sign text changes along with the user's record.
        assertEquals("签到", text(root, R.id.tv_sign));
    }

    @Test
    public void repliesAfterTheScreenIsClosedChangeNothing() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13822222222");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_enterprise).performClick();
        View treasure = ((android.support.v4.app.Fragment) page(activity, 1)).getView();
        waitFor(() -> ((LinearLayout) treasure.findViewById(R.id.ll_content_1)).getChildCount() > 0);
        // mListener is read by reflection so that a pull-to-refresh can start without a swipe
        // gesture.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(treasure.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // A mine refresh is also posted, so both tabs' requests are in flight at the same time.
        EventBus.getDefault().post(new RefreshPageEvent(1, 1));
        // The activity is destroyed before the replies arrive. The test passes if delivering them
        // afterwards throws nothing.
        AppRunner.controller.pause().stop().destroy();
        AppRunner.awaitReplies();
    }

    @Test
    public void nonSuccessCodeShowsTheServersMessage() {
        // The server answers this phone with a code other than success, and its message must show
        // as a toast.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "login_phone", "13700000000");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void serverDownStopsTheSpinnerAndTapsAskForARefresh() throws Exception {
        // The app launches with plain HTTP already closed, so its first requests fail.
        AppRunner.withoutPlainHttp(() -> {
            MainActivity activity = launch();
            View root = ((android.support.v4.app.Fragment) page(activity, 0)).getView();
            SwipeRefreshLayout spinner = root.findViewById(R.id.swipeRefreshLayout);
            // The spinner stops even though the request failed.
            waitFor(() -> !spinner.isRefreshing());
            // The failure itself shows a network error toast.
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            // With no data loaded, tapping rl_a shows the prompt to refresh.
            root.findViewById(R.id.rl_a).performClick();
            assertEquals("请重新刷新界面", ShadowToast.getTextOfLatestToast());
        });
    }
}
