/*
 * Shows a tab of four image rows that scroll sideways on their own, each row over a rounded
 * background image, all filled from one index request. onCreateView inflates the layout once,
 * binds the views and calls lazyLoad, which runs initData and requestData only while
 * mHasLoadedOnce is still false; pull-to-refresh calls requestData again. A successful reply is
 * stored in result and drives initTreasureImage and initTreasureImageBg, and the click handlers
 * read the stored reply's area list by index to open a scene page. Two handlers, started in
 * onResume and cleared in onPause, each step two of the rows every 50 ms and wrap them back to the
 * start at the end.
 */
package com.mitatro.treasure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitatro.treasure.MainActivity;
import com.mitatro.treasure.R;
import com.mitatro.treasure.WebActivity;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.model.HomeIndexResponse;
import com.mitatro.treasure.net.BaseCallbackImpl;
import com.mitatro.treasure.net.OkHttpHelper;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.GlideUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebviewManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabTreasureFragment extends BaseTabFragment {

    /**
     * Set once the layout is inflated; lazyLoad needs it together with isVisible so no request
     * runs before the views exist.
     */
    private boolean isPrepared;
    /**
     * Set the first time lazyLoad gets past its checks, so later visibility changes do not repeat
     * the first load; pull-to-refresh goes round it by calling requestData directly.
     */
    private boolean mHasLoadedOnce;
    /**
     * Kept across onCreateView calls so the layout is inflated only on the first call and reused
     * afterwards.
     */
    private View rootView;
    private Unbinder unBinder;
    /**
     * Message codes for the two scroll handlers; each handler acts only on its own code.
     */
    private static final int START_SCROLL_WHAT_A = 12;
    private static final int START_SCROLL_WHAT_B = 13;
    /**
     * Drives rows 1 and 3, while mHandlerB drives rows 2 and 4; both are emptied in onPause and
     * restarted in onResume.
     */
    private MyHandlerA mHandlerA=new MyHandlerA(this);
    Handler mHandlerB=new MyHandlerB(this);

    @BindView(R.id.ll_content_1)
    LinearLayout ll_content_1;
    @BindView(R.id.hsv_1)
    HorizontalScrollView hsv_1;
    @BindView(R.id.ll_content_2)
    LinearLayout ll_content_2;
    @BindView(R.id.hsv_2)
    HorizontalScrollView hsv_2;
    @BindView(R.id.ll_content_3)
    LinearLayout ll_content_3;
    @BindView(R.id.hsv_3)
    HorizontalScrollView hsv_3;
    @BindView(R.id.ll_content_4)
    LinearLayout ll_content_4;
    @BindView(R.id.hsv_4)
    HorizontalScrollView hsv_4;

    @BindView(R.id.iv_bg_a)
    RoundedImageView iv_bg_a;
    @BindView(R.id.iv_bg_b)
    RoundedImageView iv_bg_b;
    @BindView(R.id.iv_bg_c)
    RoundedImageView iv_bg_c;
    @BindView(R.id.iv_bg_d)
    RoundedImageView iv_bg_d;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Images of the reply split by sid: A holds sid "2", B "7", C "6" and D every other sid; each
     * list feeds one row.
     */
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageA = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageB = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageC = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageD = new ArrayList<>();

    /**
     * Lower bound on item views per row; a short list is added whole, pass after pass, until the
     * row reaches it, e.g. 3 images give 12 views (four passes), since the count is checked only
     * between passes.
     */
    private int minCount = 10;

    /**
     * While true, startScroll sends nothing; a pull-to-refresh sets it and onPause clears it.
     */
    private boolean isRefresh;
    /**
     * Last successful reply; it stays null until the first success, which the click handlers check
     * before reading it.
     */
    HomeIndexResponse result;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; a later call returns the same rootView, and the bind below
        // runs on every call so the view fields point at it again.
        if (rootView == null) {
            rootView = View.inflate(mActivity, R.layout.tab_treasure_fragment, null);
            Log.e("dbg:treasure", "onCreateView------");
            isPrepared = true;
        }
        unBinder = ButterKnife.bind(this, rootView);
        lazyLoad();
        return rootView;
    }

    /**
     * Starts the first load only when the layout exists, the tab is visible and no load has run
     * yet; the refresh spinner is shown before the request so the request's callbacks can hide it.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Log.e("dbg:TabMessage", "loadData请求数据------");
        // Set before the request, so a second call while the request is in flight returns early.
        mHasLoadedOnce = true;
        initData();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        requestData();
    }

    /**
     * Starts both scroll loops each time the fragment resumes, unless isRefresh is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        startScroll();
    }

    /**
     * Removing every pending message from both handlers stops the loops, which only continue by
     * posting their next message; isRefresh is cleared so the next onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRefresh = false;
        mHandlerA.removeCallbacksAndMessages(null);
        mHandlerB.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the first area's scene; both the rl_a box and row 1's content call this. Without a
     * stored reply it only shows a toast asking for a refresh.
     */
    @OnClick({R.id.rl_a, R.id.ll_content_1})
    public void goTreasureA() {
        if(result!=null){
            goTreasure(result.getData().getAreaBg().get(0).getScene_id());
        }else{
            ToastUtils.show(mActivity, "请重新刷新界面");
        }
    }

    /**
     * Loads about:blank into the host MainActivity's web view manager and, when that page
     * finishes, starts WebActivity with the scene URL and openType "1". The listener clears itself
     * after the first finish, so later page loads in that manager do not start another activity.
     */
    private void goTreasure(final String scene_id) {
        final MainActivity activity= (MainActivity) mActivity;
        // The scene id becomes the last path part, e.g. id 5 gives .../index/id/5.html.
        final String treasureUrl = String.format(
                "http://www.sample-host.example/Home/Treasure/index/id/%s.html", scene_id);
        activity.manager.showDialog();
        activity.manager.setUrl("about:blank");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", treasureUrl);
                intent.putExtra("openType","1");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    /**
     * Same as goTreasureA, for the second area entry (index 1).
     */
    @OnClick({R.id.rl_b, R.id.ll_content_2})
    public void goTreasureB() {
        if(result!=null){
            goTreasure(result.getData().getAreaBg().get(1).getScene_id());
        }else{
            ToastUtils.show(mActivity, "请重新刷新界面");
        }

    }

    /**
     * Same as goTreasureA, for the third area entry (index 2).
     */
    @OnClick({R.id.rl_c, R.id.ll_content_3})
    public void goTreasureC() {
        if(result!=null){
            goTreasure(result.getData().getAreaBg().get(2).getScene_id());
        }else{
            ToastUtils.show(mActivity, "请重新刷新界面");
        }

    }

    /**
     * Same as goTreasureA, for the fourth area entry (index 3).
     */
    @OnClick({R.id.rl_d, R.id.ll_content_4})
    public void goTreasureD() {
        if(result!=null){
            goTreasure(result.getData().getAreaBg().get(3).getScene_id());
        }else{
            ToastUtils.show(mActivity, "请重新刷新界面");
        }

    }

    /**
     * Links the refresh gesture to a new request flagged with isRefresh, and rounds the four
     * background images to a corner radius of 20.
     */
    private void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                requestData();
            }
        });
        iv_bg_a.setCornerRadius(20);
        iv_bg_b.setCornerRadius(20);
        iv_bg_c.setCornerRadius(20);
        iv_bg_d.setCornerRadius(20);
    }

    /**
     * Posts the shared parameter map to the index endpoint; each of the three outcomes hides the
     * spinner, null-checked because unbinding clears that field.
     */
    private void requestData() {
        Map<String, String> map = CommentUtils.getHashMap();
        OkHttpHelper.getInstance().post("http://www.sample-host.example/api/index/index", map, new BaseCallbackImpl<HomeIndexResponse>() {
            @Override
            public void onSuccess(Response response, HomeIndexResponse result) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only a success code updates the screen; otherwise the server's message is
                // toasted and the previous reply and rows stay as they were.
                if (result.getCode() == Constants.CODE_SUCCESS) {
                    LogUtils.e("寻宝：" + result.toString());

                     refrshUI(result);
                } else {
                    ToastUtils.show(mActivity, result.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The reply is stored before the isAdded check, so the click handlers can use it even when the
     * rows are not redrawn.
     */
    private void refrshUI(HomeIndexResponse result) {
        this.result=result;
        // Skips the view updates when the reply arrives after the screen is destroyed, as Glide
        // refuses loads for a destroyed activity.
        if (isAdded()) {
            initTreasureImage(result);
            initTreasureImageBg(result);
        }
    }

    /**
     * Sends one immediate message to each handler; from then on each handler posts its own next
     * message, so this only has to start the loops.
     */
    private void startScroll(){
        if(!isRefresh){
            Message messageA = Message.obtain();
            messageA.what = START_SCROLL_WHAT_A;
            mHandlerA.sendMessage(messageA);

            Message messageB = Message.obtain();
            messageB.what = START_SCROLL_WHAT_B;
            mHandlerB.sendMessage(messageB);
        }

    }

    /**
     * Rebuilds all four rows from scratch: the lists and the row views are cleared first, so a
     * refresh replaces the old items instead of adding to them.
     */
    private void initTreasureImage(HomeIndexResponse result) {
        List<HomeIndexResponse.DataBean.AreaImageBean> areaImage = result.getData().getAreaImage();
        areaImageA.clear();
        areaImageB.clear();
        areaImageC.clear();
        areaImageD.clear();
        // Sort the images into the four rows by their sid
        for (int i = 0; i < areaImage.size(); i++) {
            HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImage.get(i);
            String imageSid = areaImageBean.getSid();
            if ("2".equals(imageSid)) {
                areaImageA.add(areaImageBean);
            } else if ("7".equals(imageSid)) {
                areaImageB.add(areaImageBean);
            } else if ("6".equals(imageSid)) {
                areaImageC.add(areaImageBean);
            } else {
                // Any sid other than "2", "7" or "6", null included, lands in the fourth row.
                areaImageD.add(areaImageBean);
            }
        }
        ll_content_1.removeAllViews();
        ll_content_2.removeAllViews();
        ll_content_3.removeAllViews();
        ll_content_4.removeAllViews();
        // Repeat each row's images until it holds at least minCount views
        while (ll_content_1.getChildCount() < minCount && !areaImageA.isEmpty()) {
            // A whole pass is added at a time, so a row can end above minCount; the isEmpty test
            // in the loop condition is what stops the loop when a row has no images.
            for (int i = 0; i < areaImageA.size(); i++) {
                HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageA.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);
                StringBuffer sb=new StringBuffer();
                // Image paths in the reply are relative to the site root, e.g. img "a/b.png"
                // becomes the host URL followed by a/b.png.
                sb.append("http://www.sample-host.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(mActivity, iv_item_iamge, sb.toString());
                ll_content_1.addView(view);
            }

        }
        // Row 2 is filled the same way from areaImageB.
        while (ll_content_2.getChildCount() < minCount && !areaImageB.isEmpty()) {
            for (int i = 0; i < areaImageB.size(); i++) {
                HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageB.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);
                StringBuffer sb=new StringBuffer();
                sb.append("http://www.sample-host.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(mActivity, iv_item_iamge, sb.toString());
                ll_content_2.addView(view);
            }

        }
        // Row 3 is filled the same way from areaImageC.
        while (ll_content_3.getChildCount() < minCount && !areaImageC.isEmpty()) {
            for (int i = 0; i < areaImageC.size(); i++) {
                HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageC.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);
                StringBuffer sb=new StringBuffer();
                sb.append("http://www.sample-host.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(mActivity, iv_item_iamge, sb.toString());
                ll_content_3.addView(view);
            }

        }
        // Row 4 is filled the same way from areaImageD, which holds every unmatched sid.
        while (ll_content_4.getChildCount() < minCount && !areaImageD.isEmpty()) {
            for (int i = 0; i < areaImageD.size(); i++) {
                HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageD.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);
                StringBuffer sb=new StringBuffer();
                sb.append("http://www.sample-host.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(mActivity, iv_item_iamge, sb.toString());
                ll_content_4.addView(view);
            }

        }
    }

    /**
     * Loads the four backgrounds from the first four area entries in order, the same indexes the
     * click handlers use; a reply with fewer than four entries makes get throw here.
     */
    private void initTreasureImageBg(HomeIndexResponse result) {
        List<HomeIndexResponse.DataBean.AreaBgBean> areaBgArray = result.getData().getAreaBg();

        GlideUtils.loadItemImageBg(mActivity, iv_bg_a, "http://www.sample-host.example/" + areaBgArray.get(0).getScene_img());
        GlideUtils.loadItemImageBg(mActivity, iv_bg_b, "http://www.sample-host.example/" + areaBgArray.get(1).getScene_img());
        GlideUtils.loadItemImageBg(mActivity, iv_bg_c, "http://www.sample-host.example/" + areaBgArray.get(2).getScene_img());
        GlideUtils.loadItemImageBg(mActivity, iv_bg_d, "http://www.sample-host.example/" + areaBgArray.get(3).getScene_img());

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("dbg", "寻宝:onDestroy");
    }


    /**
     * Holds the fragment through a weak reference so queued messages do not keep it alive; each
     * START_SCROLL_WHAT_A message moves rows 1 and 3 and posts the next one 50 ms later.
     */
    static class MyHandlerA extends Handler {
        WeakReference<Fragment> mWeakReference;

        public MyHandlerA(Fragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SCROLL_WHAT_A:
                    final TabTreasureFragment fragment= (TabTreasureFragment) mWeakReference.get();
                    //Treasure A
                    fragment.hsv_1.scrollBy(2, fragment.hsv_1.getScrollY());
                    // At the far end scrollX equals content width minus viewport width, e.g.
                    // 1500-wide content in a 1000-wide view stops at 500, and the row then jumps
                    // back to 0; the nonzero test skips a row that has not moved.
                    if(fragment.hsv_1.getChildAt(0).getWidth() - fragment.hsv_1.getWidth() ==fragment.hsv_1.getScrollX() && fragment.hsv_1.getScrollX() !=0){
                        Log.e("dbg","Treasure A滚动到了底部");
                        fragment.hsv_1.scrollTo(0,fragment.hsv_1.getScrollY());
                    }

                    //Treasure C
                    fragment.hsv_3.scrollBy(2, fragment.hsv_3.getScrollY());
                    if(fragment.hsv_3.getChildAt(0).getWidth() - fragment.hsv_3.getWidth() ==fragment.hsv_3.getScrollX() && fragment.hsv_3.getScrollX() !=0){
                        Log.e("dbg","Treasure C滚动到了底部");
                        fragment.hsv_3.scrollTo(0,fragment.hsv_3.getScrollY());
                    }
                    // Posting again here keeps the loop going at 2 pixels every 50 ms, about 40
                    // pixels a second, until onPause removes the messages.
                    Message message = Message.obtain();
                    message.what = START_SCROLL_WHAT_A;
                    fragment.mHandlerA.sendMessageDelayed(message, 50);
                    break;

            }
        }
    }

    /**
     * Same loop as MyHandlerA, for rows 2 and 4 and with its own message code, so the two pairs of
     * rows are scheduled apart.
     */
    static class MyHandlerB extends Handler {
        WeakReference<Fragment> mWeakReference;

        public MyHandlerB(Fragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SCROLL_WHAT_B:
                    final TabTreasureFragment fragment= (TabTreasureFragment) mWeakReference.get();
                    //Treasure B
                    fragment.hsv_2.scrollBy(2, fragment.hsv_2.getScrollY());
                    // Same end-of-row test as in MyHandlerA: scrollX at content width minus
                    // viewport width, and not 0, sends row 2 back to the start.
                    if(fragment.hsv_2.getChildAt(0).getWidth() - fragment.hsv_2.getWidth() ==fragment.hsv_2.getScrollX() && fragment.hsv_2.getScrollX() !=0){
                        LogUtils.e("dbg","Treasure B滚动到了底部");
                        fragment.hsv_2.scrollTo(0,fragment.hsv_2.getScrollY());
                    }

                    //Treasure D
                    fragment.hsv_4.scrollBy(2, fragment.hsv_4.getScrollY());
                    if(fragment.hsv_4.getChildAt(0).getWidth() - fragment.hsv_4.getWidth() ==fragment.hsv_4.getScrollX() && fragment.hsv_4.getScrollX() !=0){
                        LogUtils.e("dbg","Treasure D滚动到了底部");
                        fragment.hsv_4.scrollTo(0,fragment.hsv_4.getScrollY());
                    }

                    // Posts to the fragment's mHandlerB, this same handler, to keep the loop
                    // going.
                    Message messageB = Message.obtain();
                    messageB.what = START_SCROLL_WHAT_B;
                    fragment.mHandlerB.sendMessageDelayed(messageB, 50);
                    break;
            }
        }
    }

}
