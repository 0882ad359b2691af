/*
 * Hosts five tab pages in a pager and keeps the pager, the bottom tab buttons and the right title
 * icon in step through one selected index. Taps on tab areas, pager page changes, TabSelectEvent
 * posts and restored state each write currentIndex and then call setOnPageSelcted. That method
 * moves the pager, swaps button selection using the previous index, and loads the home page into
 * the shared WebView when tab 0 is shown. The right icon opens login, a cart page or the last tab,
 * depending on login state and the current tab. A second back press within two seconds ends the
 * process.
 */
package com.mitatro.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitatro.treasure.activity.BaseActivity;
import com.mitatro.treasure.activity.LoginActivity;
import com.mitatro.treasure.event.RefreshPageEvent;
import com.mitatro.treasure.event.TabSelectEvent;
import com.mitatro.treasure.fragment.TabCollectionFragment;
import com.mitatro.treasure.fragment.TabDouBaoFragment;
import com.mitatro.treasure.fragment.TabHomeFragment;
import com.mitatro.treasure.fragment.TabMineFragment;
import com.mitatro.treasure.fragment.TabTreasureFragment;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebviewManager;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import view.CustomViewPager;
import view.SingletonWebView;

public class MainActivity extends BaseActivity {

    /**
     * Tab buttons indexed 0 to 4 in the same order as the fragments list, so one index addresses
     * both a button and a page.
     */
    private Button[] mTabs;
    private Fragment mHomeFragment;
    private Fragment mTreasureFragment;
    private Fragment mDouBaoFragment;
    private Fragment mCollectionFragment;
    private Fragment mPersonalFragment;
    @BindView(R.id.vp_content)
    CustomViewPager pagers;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_user)
    ImageView iv_user;

    private static final String URL = "http://www.shop.example/";
    /**
     * Pager pages in the order initFragment adds them: home, treasure, doubao, collection, mine,
     * which fixes positions 0 to 4.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    public WebviewManager manager;
    /**
     * Index whose tab button was last marked selected; setOnPageSelcted uses it to clear the old
     * button. It starts at 0, matching the first selection of mTabs[currentIndex] in
     * initViewPager.
     */
    private int index;
    /**
     * Index of the tab being shown; every tab-change path writes it and it is saved and restored
     * across instance state.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Buttons and fragments must exist before initViewPager, which selects mTabs[currentIndex]
        // and gives the fragments list to the adapter.
        initButtons();
        initFragment();
        initViewPager();
        initData();

        // Anonymous WebviewManager bound to this activity; ivUser uses it to preload the cart page
        // before opening it.
        manager = new WebviewManager(getApplicationContext(), MainActivity.this) {
        };
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e("dev", "MainActivity 保存当前页码");
        // Stored under the same key that onRestoreInstanceState reads back.
        outState.putInt(Constants.CURRENT_SELECT_PAGE, currentIndex);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.e("dev", "MainActivity 恢复当前页码");
        currentIndex = savedInstanceState.getInt(Constants.CURRENT_SELECT_PAGE);
        // Reapplies the restored index to the pager, buttons and icon, since onCreate set them up
        // for index 0.
        setOnPageSelcted();
    }


    private void initData() {
        tv_title.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null) manager.hideDialog();
        // Posted on every resume, including the first one right after onCreate.
        EventBus.getDefault().post(new RefreshPageEvent(1, 1));
    }

    @OnClick(R.id.iv_user)
    public void ivUser() {
        // Not logged in opens login; logged in on tab 3 preloads the cart page and then opens it
        // in WebActivity; on any other tab it asks for tab 4 through a TabSelectEvent.
        if (!CommentUtils.isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (currentIndex == 3) {
                manager.showDialog();
                manager.setUrl(URL + "/Home/User/usercart.html");
                manager.loadUrl();
                // The listener removes itself after firing, so a later page load through the same
                // manager does not open WebActivity again.
                manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
                    @Override
                    public void onPageFinish() {
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra("loadUrl", URL + "/Home/User/usercart.html");
                        startActivity(intent);
                        manager.setOnPageFinishListener(null);
                    }
                });
            } else {
                // Code 1 with page 4 is handled by onEventMainThread here. This branch is only
                // reached when logged in, so the login check in onTabClicked is not needed.
                EventBus.getDefault().post(new TabSelectEvent(4, 1));
            }
        }
    }

    private void initViewPager() {
        pagers.setScanScroll(false);
        // A limit of 5 covers the four pages besides the current one, so no tab fragment is
        // released while switching.
        pagers.setOffscreenPageLimit(5);
        pagers.setCurrentItem(currentIndex);
        mTabs[currentIndex].setSelected(true);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pagers.setAdapter(adapter);
        pagers.setOnPageChangeListener(listener);
    }

    /**
     * Serves fragments straight from the shared list; the page count follows its size.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Each null check keeps the list free of duplicates if this runs again.
     */
    private void initFragment() {
        if (mHomeFragment == null) {
            mHomeFragment = new TabHomeFragment();
            fragments.add(mHomeFragment);
        }
        if (mTreasureFragment == null) {
            mTreasureFragment = new TabTreasureFragment();
            fragments.add(mTreasureFragment);
        }
        if (mDouBaoFragment == null) {
            mDouBaoFragment = new TabDouBaoFragment();
            fragments.add(mDouBaoFragment);
        }
        if (mCollectionFragment == null) {
            mCollectionFragment = new TabCollectionFragment();
            fragments.add(mCollectionFragment);
        }
        if (mPersonalFragment == null) {
            mPersonalFragment = new TabMineFragment();
            fragments.add(mPersonalFragment);
        }
    }

    private void initButtons() {
        mTabs = new Button[5];
        mTabs[0] = findViewById(R.id.btn_recruitment);
        mTabs[1] = findViewById(R.id.btn_enterprise);
        mTabs[2] = findViewById(R.id.btn_nightcricle);
        mTabs[3] = findViewById(R.id.btn_chat);
        mTabs[4] = findViewById(R.id.btn_mine);
    }

    /**
     * Only the mine tab is login-guarded: without login it opens login and returns, leaving
     * currentIndex and the pager unchanged. Unknown ids still call setOnPageSelcted with the index
     * as it was.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_recruitment://首页
                currentIndex = 0;
                break;
            case R.id.rl_enterprise://寻宝
                currentIndex = 1;
                break;
            case R.id.rl_nightcircle://兜宝
                currentIndex = 2;
                break;
            case R.id.rl_chat://收藏
                currentIndex = 3;
                break;
            case R.id.rl_mine://我的
                if (!CommentUtils.isLogin(this)) {
                    CommentUtils.goLogin(this);
                    return;
                } else {
                    currentIndex = 4;
                }
                break;

            default:
                break;

        }
        setOnPageSelcted();

    }

    @Subscribe
    public void onEventMainThread(TabSelectEvent event) {
        // Only code 1 switches tabs; selectPage is used as is, so it must be 0 to 4 or the mTabs
        // lookup throws.
        if (event.code == 1) {
            currentIndex = event.selectPage;
            setOnPageSelcted();
        }
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            setOnPageSelcted();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Example: moving from tab 1 to 3 shows the shop icon, selects mTabs[3], clears mTabs[1] and
     * sets index to 3. Selecting tab 3 again skips the button swap.
     */
    private void setOnPageSelcted() {
        if (currentIndex == 3) {
            iv_user.setImageResource(R.drawable.iv_shop);
        } else {
            iv_user.setImageResource(R.drawable.iv_title_right);
        }
        pagers.setCurrentItem(currentIndex, false);
        if (currentIndex != index) {
            mTabs[currentIndex].setSelected(true);
            mTabs[index].setSelected(false);
            index = currentIndex;
        }
        // 获取单例webView
        WebView webView = SingletonWebView.getWebView(getApplicationContext());
        // The singleton WebView is made visible on every selection, but only tab 0 loads a URL
        // into it.
        SingletonWebView.setWebView();
        webView.setVisibility(View.VISIBLE);
        switch (currentIndex) {
            case 0:// 首页

                webView.loadUrl(URL + "Home/Index/index.html");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (manager != null) manager.hideDialog();
        LogUtils.e("dev", "MainActivity destroy");

        // Pairs with the register call in onCreate so the bus drops this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t+1500 ms exit; presses at t and t+2500 ms show the hint
            // again and restart the two-second window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                ToastUtils.show(this, "再按一次退出应用");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // A back key-down is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
