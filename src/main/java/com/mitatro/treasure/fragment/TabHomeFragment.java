/*
 * Loads the home-page data from the server once, the first time the view is ready and visible,
 * then fills the banner, the winner marquee, three winner cards, four area backgrounds and four
 * image rows that scroll sideways on their own. The last successful response is kept in data, and
 * the area buttons, winner cards and banner items read their scene ids, ids and urls from it,
 * showing a toast while it is still null. Most buttons go through MainActivity's shared manager:
 * show a dialog, load a url, then on page finish open WebActivity and clear the listener. Two
 * static handlers each re-post a message every 50 ms to move two rows; onResume starts them and
 * onPause clears them. Pull-to-refresh and a sign-in alert that reports success both call
 * requestData again.
 */
package com.mitatro.treasure.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitatro.treasure.MainActivity;
import com.mitatro.treasure.R;
import com.mitatro.treasure.WebActivity;
import com.mitatro.treasure.event.TabSelectEvent;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.model.HomeIndexResponse;
import com.mitatro.treasure.net.BaseCallbackImpl;
import com.mitatro.treasure.net.OkHttpHelper;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.GlideImageLoader;
import com.mitatro.treasure.utils.GlideUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebJsUrils;
import com.mitatro.treasure.utils.WebviewManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import view.SingletonWebView;
import view.UPMarqueeView;

/**
 * isVisible and mActivity are not declared here and come from BaseTabFragment; lazyLoad is
 * overridden from it, and onCreateView calls it.
 */
public class TabHomeFragment extends BaseTabFragment {

    /**
     * The four area backgrounds, A to D, match areaBg entries 0 to 3 both in initTreasureImageBg
     * and in goTresaureA to goTresaureD.
     */
    @BindView(R.id.iv_bg_a)
    RoundedImageView iv_bg_a;
    @BindView(R.id.iv_bg_b)
    RoundedImageView iv_bg_b;
    @BindView(R.id.iv_bg_c)
    RoundedImageView iv_bg_c;
    @BindView(R.id.iv_bg_d)
    RoundedImageView iv_bg_d;

    /**
     * Winner card 1, filled by intNewAward case 0 and opened by goods1.
     */
    @BindView(R.id.iv_award1)
    ImageView iv_award1;
    @BindView(R.id.tv_award_user1)
    TextView tv_award_user1;
    @BindView(R.id.tv_value1)
    TextView tv_value1;

    /**
     * Winner card 2, filled by intNewAward case 1 and opened by goods2.
     */
    @BindView(R.id.iv_award2)
    ImageView iv_award2;
    @BindView(R.id.tv_award_user2)
    TextView tv_award_user2;
    @BindView(R.id.tv_value2)
    TextView tv_value2;

    /**
     * Winner card 3, filled by intNewAward case 2 and opened by goods3.
     */
    @BindView(R.id.iv_award3)
    ImageView iv_award3;
    @BindView(R.id.tv_award_user3)
    TextView tv_award_user3;
    @BindView(R.id.tv_value3)
    TextView tv_value3;

    /**
     * Its images come from the cycle pics in refrshUI, and a tap at a position opens the cycle url
     * at that same index.
     */
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Shows the views that setUpView builds in mMsgView, one per winner.
     */
    @BindView(R.id.upview)
    UPMarqueeView upview;
    /**
     * The spinner is turned on before a request from lazyLoad or from a sign-in success, and it is
     * turned off in every request callback: success, error and failure.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The image rows 1 to 4 are rebuilt from areaImageA to areaImageD on each successful response.
     */
    @BindView(R.id.ll_content_1)
    LinearLayout ll_content_1;
    @BindView(R.id.ll_content_2)
    LinearLayout ll_content_2;
    @BindView(R.id.ll_content_3)
    LinearLayout ll_content_3;
    @BindView(R.id.ll_content_4)
    LinearLayout ll_content_4;

    /**
     * hsv_1 and hsv_3 are moved by MyHandlerA, and hsv_2 and hsv_4 by MyHandlerB. Each one's first
     * child gives the content width used to find the end of the row.
     */
    @BindView(R.id.hsv_1)
    HorizontalScrollView hsv_1;
    @BindView(R.id.hsv_2)
    HorizontalScrollView hsv_2;
    @BindView(R.id.hsv_3)
    HorizontalScrollView hsv_3;
    @BindView(R.id.hsv_4)
    HorizontalScrollView hsv_4;

    // 懒加载模板
    // 用于判断初始化View是否完成
    private boolean isPrepared;
    /**
     * Set before the first request, so the body of lazyLoad runs at most once for this fragment
     * instance. Later data comes only from pull-to-refresh and sign-in.
     */
    private boolean mHasLoadedOnce;
    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    private Unbinder unBinder;
    /**
     * Kept after onDestroyView, so a later onCreateView rebinds and returns the same view instead
     * of inflating again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time; isPrepared then stays true for the life of
        // the instance.
        if (rootView == null) {
            //第一步：布局文件转成View对象rootView
            rootView = View.inflate(getActivity(), R.layout.tab_home_fragment, null);
            isPrepared = true;
        }
        //第二步：与Fragment进行绑定
        unBinder = ButterKnife.bind(this, rootView);
        //第三步：执行懒加载
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // If the view is ready but the tab is not visible, nothing loads here; loading waits for a
        // later lazyLoad call made while isVisible is true.
        if (!isPrepared || !isVisible || mHasLoadedOnce)//判断是否已经加载完成，如果没有加载则进行下去，否则return
            return;
        mHasLoadedOnce = true;

        // initData runs first so the refresh listener and colour scheme exist before the spinner
        // is shown. refrshUI's setImages and start rely on the image loader and click listener
        // that initBanner sets.
        initData();
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        requestData();

        initBanner();
    }

    /**
     * Both the button and the column trigger this. Area A uses areaBg entry 0, B uses 1, C uses 2
     * and D uses 3.
     */
    @OnClick({R.id.btn_treasure_goA, R.id.col_1})
    public void goTresaureA() {
        if (data != null) {
            // Indexes the stored response directly, so the scene id comes from the last successful
            // request, not from what is on screen.
            goTreasure(data.getData().getAreaBg().get(0).getScene_id());
        } else {
            ToastUtils.show(mActivity, "请重新刷新界面");
        }

    }

    /**
     * First loads a blank page in the shared manager. Only when that page finishes is the treasure
     * page opened in WebActivity, so the target url itself is never loaded in the manager. For
     * example, scene_id "5" gives a url ending in /id/5.html.
     */
    private void goTreasure(String scene_id) {
        MainActivity activity = (MainActivity) mActivity;
        final String treasureUrl = String.format("http://www.treasure-server.example/Home/Treasure/index/id/%s.html", scene_id);
        activity.manager.showDialog();
        activity.manager.setUrl("about:blank");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", treasureUrl);
                // Only the area path passes openType "1"; the other WebActivity launches here pass
                // only loadUrl.
                intent.putExtra("openType", "1");
                startActivity(intent);
                // The listener is removed after it fires once, so later page finishes in the
                // shared manager do not start WebActivity again.
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    @OnClick({R.id.btn_treasure_goB, R.id.col_2})
    public void goTresaureB() {
        if (data != null) {
            goTreasure(data.getData().getAreaBg().get(1).getScene_id());
        } else {
            ToastUtils.show(mActivity, "请重新刷新界面");
        }
    }

    @OnClick({R.id.btn_treasure_goC, R.id.col_3})
    public void goTresaureC() {
        if (data != null) {
            goTreasure(data.getData().getAreaBg().get(2).getScene_id());
        } else {
            ToastUtils.show(mActivity, "请重新刷新界面");
        }
    }

    @OnClick({R.id.btn_treasure_goD, R.id.col_4})
    public void goTresaureD() {
        if (data != null) {
            goTreasure(data.getData().getAreaBg().get(3).getScene_id());
        } else {
            ToastUtils.show(mActivity, "请重新刷新界面");
        }
    }

    /**
     * Unlike goTreasure, this loads the news page itself in the manager, then opens the same url
     * in WebActivity once it finishes.
     */
    @OnClick({R.id.btn_newsGoods})
    public void newsGoods() {
        MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.treasure-server.example/Home/Index/news_goods.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", "http://www.treasure-server.example/Home/Index/news_goods.html");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    /**
     * Opens the detail page for winner 0, the same entry that card 1 shows.
     */
    @OnClick(R.id.award_goods1)
    public void goods1() {
        if (data != null) {
            // With no winners the tap does nothing and shows no message, as in goods2 and goods3.
            if (data.getData().getNearBaby().size() > 0) {
                HomeIndexResponse.DataBean.NearBabyBean nearBabyBean = data.getData().getNearBaby().get(0);
                newGoods(nearBabyBean);
            }
        } else {
            ToastUtils.show(mActivity, "请重新刷新页面");
        }
    }

    /**
     * Needs at least two winners for index 1. With fewer winners the tap does nothing.
     */
    @OnClick(R.id.award_goods2)
    public void goods2() {
        if (data != null) {
            List<HomeIndexResponse.DataBean.NearBabyBean> nearBabyList = data.getData().getNearBaby();
            if (nearBabyList.size() > 1) {
                newGoods(nearBabyList.get(1));
            }
        } else {
            ToastUtils.show(mActivity, "请重新刷新页面");
        }
    }

    /**
     * Builds the detail url from the winner's id as the query value; id "12" gives
     * ...zhong_goods_det.html?id=12. The manager loads that page first and WebActivity opens it
     * afterwards.
     */
    private void newGoods(HomeIndexResponse.DataBean.NearBabyBean nearBabyBean) {
        final String goodsUrl = String.format("http://www.treasure-server.example/Home/Index/zhong_goods_det.html?id=%s", nearBabyBean.getId());
        MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl(goodsUrl);
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", goodsUrl);
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    /**
     * Needs at least three winners for index 2.
     */
    @OnClick(R.id.award_goods3)
    public void goods3() {
        if (data != null) {
            List<HomeIndexResponse.DataBean.NearBabyBean> nearBabyList = data.getData().getNearBaby();
            if (nearBabyList.size() > 2) {
                newGoods(nearBabyList.get(2));
            }
        } else {
            ToastUtils.show(mActivity, "请重新刷新页面");
        }
    }

    /**
     * Posts the same TabSelectEvent(1, 1) as btnTreasure. Whatever subscribes on the default
     * EventBus acts on it.
     */
    @OnClick(R.id.btn_goToMarket)
    public void goToTreasure() {
        EventBus.getDefault().post(new TabSelectEvent(1, 1));
    }

    // 轮播图地址集合
    List<String> mBannerUrls = new ArrayList<>();
    // 最新获奖
    List<View> mMsgView = new ArrayList<>();

    /**
     * Called once from lazyLoad. The refresh listener sets isRefresh, which makes startScroll post
     * nothing until onPause sets it back to false.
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

        // Gives all four area backgrounds the same 20f corner radius. Each image loaded into them
        // later keeps the rounding.
        iv_bg_a.setCornerRadius(20f);
        iv_bg_b.setCornerRadius(20f);
        iv_bg_c.setCornerRadius(20f);
        iv_bg_d.setCornerRadius(20f);
    }

    /**
     * Sets up the banner once. Its images are supplied later by refrshUI on each successful
     * response.
     */
    private void initBanner() {

        // 设置banner样式
        mBanner.setImageLoader(new GlideImageLoader());
        // 设置指示器位置
        mBanner.setIndicatorGravity(6);
        //设置点击监听
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // mBannerUrls is built from the cycle list in the same order, so position i is the
                // cycle entry whose pic is shown at i.
                goBannerDetail(position);
            }
        });
    }

    /**
     * Loads the banner's own url in the manager first, then opens it in WebActivity when the page
     * finishes. With no data yet it shows the refresh toast instead.
     */
    private void goBannerDetail(int position) {
        if (data != null) {
            final String bannerUrl = data.getData().getCycle().get(position).getUrl();
            MainActivity activity = (MainActivity) mActivity;
            activity.manager.showDialog();
            activity.manager.setUrl(bannerUrl);
            activity.manager.loadUrl();
            activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
                @Override
                public void onPageFinish() {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("loadUrl", bannerUrl);
                    startActivity(intent);
                    activity.manager.setOnPageFinishListener(null);
                }
            });
        } else {
            ToastUtils.show(mActivity, "请重新刷新界面");
        }

    }

    /**
     * Loads the index page in the shared manager. callSign runs only from the page-finish
     * listener, so the script call goes into a loaded page and not into one still loading.
     */
    @OnClick(R.id.btn_Sign)
    public void btnSign() {
        MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();

        activity.manager.setUrl("http://www.treasure-server.example/Home/Index/index.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                callSign();
                activity.manager.setOnPageFinishListener(null);
            }
        });

    }

    /**
     * Takes the web view from SingletonWebView, stops any loading and installs a chrome client
     * that turns JavaScript alerts into native dialogs. It then runs sendSign() through
     * WebJsUrils.
     */
    private void callSign() {
        WebView wb = SingletonWebView.getWebView(mActivity.getApplicationContext());
        // Stops loading before the chrome client is set and the script is called.
        wb.stopLoading();
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.e("message tabmine" + message);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(message).setNeutralButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogUtils.e("message点击了确认");

                                reLoadData(message);
                            }
                        }).show();

                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtils.e("onJsConfirm: tabmine" + message);
                return super.onJsConfirm(view, url, message, result);
            }
        });
        WebJsUrils.callJs(wb, "sendSign()");
    }

    /**
     * Refreshes only when the alert text contains the sign-in success phrase. For example, a
     * message made of that phrase followed by points text triggers requestData, while any other
     * message only closes the dialog.
     */
    private void reLoadData(String message) {
        if (message.contains("签到成功")) {

            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(true);
            requestData();
        }
    }

    /**
     * Posts the same event as goToTreasure.
     */
    @OnClick(R.id.btn_treasure)
    public void btnTreasure() {
        EventBus.getDefault().post(new TabSelectEvent(1, 1));
    }

    /**
     * Posts TabSelectEvent(2, 1) instead of (1, 1).
     */
    @OnClick(R.id.btn_Doubao)
    public void btnDoubao() {
        EventBus.getDefault().post(new TabSelectEvent(2, 1));
    }

    /**
     * Loads the help list in the shared manager, then opens the same url in WebActivity once the
     * page finishes.
     */
    @OnClick(R.id.btn_help)
    public void btnHelp() {
        MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.treasure-server.example/Api/Protocol/help_list.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", "http://www.treasure-server.example/Api/Protocol/help_list.html");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });

    }

    /**
     * Null until the first successful response. A failed or non-success reply leaves the previous
     * value in place.
     */
    private HomeIndexResponse data;

    /**
     * Posts the parameters from CommentUtils.getHashMap. Only a code equal to
     * Constants.CODE_SUCCESS updates data and the views. Any other code shows the server's msg as
     * a toast, and onError and onFailure only stop the spinner.
     */
    private void requestData() {
        Map<String, String> map = CommentUtils.getHashMap();
        OkHttpHelper.getInstance().post("http://www.treasure-server.example/api/index/index", map, new BaseCallbackImpl<HomeIndexResponse>() {

            @Override
            public void onSuccess(Response response, HomeIndexResponse result) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                if (result.getCode() == Constants.CODE_SUCCESS) {
                    LogUtils.e("首页：" + result.toString());
                    refrshUI(result);
                } else {
                    ToastUtils.show(getActivity(), result.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Calls the base failure handling first, then stops the spinner.
                super.onFailure(request, e);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Stores the result before touching the views, so the click handlers use it even when the view
     * updates below are skipped.
     */
    private void refrshUI(HomeIndexResponse result) {
        data = result;
        //更新首页轮播图
        List<HomeIndexResponse.DataBean.CycleBean> cycleBeanList = result.getData().getCycle();

        // Cleared so a refresh replaces the banner urls instead of adding to them. Each pic is
        // appended to the server root; a pic of "img/a.jpg" becomes root plus "img/a.jpg".
        mBannerUrls.clear();
        for (int i = 0; i < cycleBeanList.size(); i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("http://www.treasure-server.example/").append(cycleBeanList.get(i).getPic());
            mBannerUrls.add(sb.toString());
        }
        LogUtils.e("banner:" + mBannerUrls.toString());
        // Unbinding sets the ButterKnife fields to null, so a reply that arrives after
        // onDestroyView updates data but skips every view.
        if (mBanner != null) {
            mBanner.setImages(mBannerUrls);
            mBanner.start();

            //获奖滚动
            List<HomeIndexResponse.DataBean.NearBabyBean> mMsgData = result.getData().getNearBaby();
            // setUpView rebuilds mMsgView and fills the winner cards before the marquee is given
            // the list.
            setUpView(mMsgData);
            upview.setViews(mMsgView);
            //设置博饼图
            Long startT = System.currentTimeMillis();
            initTreasureImage(result);
            Long endT = System.currentTimeMillis();
            LogUtils.e("init item Image cast =========" + (endT - startT));
            initTreasureImageBg(result);
        }

    }

    /**
     * Starts both scroll loops unless isRefresh is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("开始首页轮播");
        startScroll();
    }

    /**
     * Resets isRefresh so the next onResume can start scrolling. Removing every message from both
     * handlers breaks both loops, because each loop continues only by re-posting from
     * handleMessage.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRefresh = false;
        LogUtils.e("==暂停首页轮播==");
        mHandlerA.removeCallbacksAndMessages(null);
        mHandlerB.removeCallbacksAndMessages(null);
    }

    /**
     * Puts scene_img entries 0 to 3 behind areas A to D, each as the server root plus the path.
     */
    private void initTreasureImageBg(HomeIndexResponse result) {
        List<HomeIndexResponse.DataBean.AreaBgBean> areaBgArray = result.getData().getAreaBg();

        GlideUtils.loadItemImageBg(getActivity(), iv_bg_a, "http://www.treasure-server.example/" + areaBgArray.get(0).getScene_img());
        GlideUtils.loadItemImageBg(getActivity(), iv_bg_b, "http://www.treasure-server.example/" + areaBgArray.get(1).getScene_img());
        GlideUtils.loadItemImageBg(getActivity(), iv_bg_c, "http://www.treasure-server.example/" + areaBgArray.get(2).getScene_img());
        GlideUtils.loadItemImageBg(getActivity(), iv_bg_d, "http://www.treasure-server.example/" + areaBgArray.get(3).getScene_img());

    }

    /**
     * Removes only the two scroll message codes, while onPause clears everything queued on both
     * handlers.
     */
    private void stopScroll() {
        if (mHandlerA != null)
            mHandlerA.removeMessages(START_SCROLL_WHAT_A);
        if (mHandlerB != null)
            mHandlerB.removeMessages(START_SCROLL_WHAT_B);
    }

    /**
     * Set to true by pull-to-refresh and reset to false in onPause; startScroll checks it.
     */
    private boolean isRefresh;

    /**
     * Sends one message to each handler at once. After that, each handler keeps itself going by
     * posting again 50 ms later.
     */
    private void startScroll() {
        if (!isRefresh) {
            Message messageA = Message.obtain();
            messageA.what = START_SCROLL_WHAT_A;
            mHandlerA.sendMessage(messageA);

            Message messageB = Message.obtain();
            messageB.what = START_SCROLL_WHAT_B;
            mHandlerB.sendMessage(messageB);
        }

    }

    /**
     * Per-row buckets filled by initTreasureImage. They are cleared on each response, so they hold
     * only the latest images.
     */
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageA = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageB = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageC = new ArrayList<>();
    private List<HomeIndexResponse.DataBean.AreaImageBean> areaImageD = new ArrayList<>();

    /**
     * Sorts the area images by sid: "2" goes to A, "7" to B, "6" to C, and anything else,
     * including a null sid, to D. Calling equals on the literal makes a null sid go to D.
     */
    private void initTreasureImage(HomeIndexResponse result) {
        List<HomeIndexResponse.DataBean.AreaImageBean> areaImage = result.getData().getAreaImage();
        areaImageA.clear();
        areaImageB.clear();
        areaImageC.clear();
        areaImageD.clear();
        for (int i = 0; i < areaImage.size(); i++) {
            final HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImage.get(i);
            final String sid = areaImageBean.getSid();
            if ("2".equals(sid)) {
                areaImageA.add(areaImageBean);
            } else if ("7".equals(sid)) {
                areaImageB.add(areaImageBean);
            } else if ("6".equals(sid)) {
                areaImageC.add(areaImageBean);
            } else {
                areaImageD.add(areaImageBean);
            }
        }

        // Cleared so that each response replaces the row contents instead of adding to them.
        ll_content_1.removeAllViews();
        ll_content_2.removeAllViews();
        ll_content_3.removeAllViews();
        ll_content_4.removeAllViews();

        // 重复填充图片，直到每行至少有minCount个
        while (!areaImageA.isEmpty() && ll_content_1.getChildCount() < minCount) {
            // Each pass of the outer loop adds the whole list, so a row stops at the first
            // multiple of its size that reaches minCount. With 3 images the counts go 3, 6, 9, 12,
            // ending at 12; with 10 images one pass is enough. The isEmpty check stops an empty
            // list from looping forever.
            for (int i = 0; i < areaImageA.size(); i++) {
                final HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageA.get(i);
                // Inflated with no parent, and then added to the row by addView.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);

                StringBuffer sb = new StringBuffer();
                sb.append("http://www.treasure-server.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(getActivity(), iv_item_iamge, sb.toString());
                ll_content_1.addView(view);
            }
        }

        // The same fill for row 2 from bucket B.
        while (!areaImageB.isEmpty() && ll_content_2.getChildCount() < minCount) {
            for (int i = 0; i < areaImageB.size(); i++) {
                final HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageB.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_view, null);
                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);

                StringBuffer sb = new StringBuffer();
                sb.append("http://www.treasure-server.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(getActivity(), iv_item_iamge, sb.toString());
                ll_content_2.addView(view);
            }
        }

        // The same fill for row 3 from bucket C.
        while (!areaImageC.isEmpty() && ll_content_3.getChildCount() < minCount) {
            for (int i = 0; i < areaImageC.size(); i++) {
                final HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageC.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_view, null);

                StringBuffer sb = new StringBuffer();
                sb.append("http://www.treasure-server.example/").append(areaImageBean.getImg());

                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);

                GlideUtils.loadItemImage(getActivity(), iv_item_iamge, sb.toString());
                ll_content_3.addView(view);
            }
        }

        // The same fill for row 4 from bucket D.
        while (!areaImageD.isEmpty() && ll_content_4.getChildCount() < minCount) {
            for (int i = 0; i < areaImageD.size(); i++) {
                final HomeIndexResponse.DataBean.AreaImageBean areaImageBean = areaImageD.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_view, null);

                ImageView iv_item_iamge = view.findViewById(R.id.iv_item_iamge);

                StringBuffer sb = new StringBuffer();
                sb.append("http://www.treasure-server.example/").append(areaImageBean.getImg());
                GlideUtils.loadItemImage(getActivity(), iv_item_iamge, sb.toString());
                ll_content_4.addView(view);
            }
        }
    }


    /**
     * 设置获奖滚动消息
     */
    private void setUpView(List<HomeIndexResponse.DataBean.NearBabyBean> mMsgData) {
        // Builds one marquee view per winner and also fills the cards through intNewAward. Winners
        // past index 2 appear only in the marquee. With fewer than three winners, the unused cards
        // keep whatever they showed before.
        mMsgView.clear();
        for (int i = 0; i < mMsgData.size(); i++) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_msg_view, null);
            // 获奖者
            TextView tv1 = moreView.findViewById(R.id.tv_user);
            // 奖品
            TextView tv2 = moreView.findViewById(R.id.tv_award);
            HomeIndexResponse.DataBean.NearBabyBean nearBabyBean = mMsgData.get(i);
            tv1.setText(nearBabyBean.getUname());
            tv2.setText(nearBabyBean.getGoods());
            mMsgView.add(moreView);
            intNewAward(nearBabyBean, i);
        }
    }

    /**
     * Colours only the value after each label. "获奖者：" is 4 characters and "价值：" is 3, so for a
     * name "ab" the text is 6 characters long and the span covers 4 to 6, which is just the name.
     */
    private void intNewAward(HomeIndexResponse.DataBean.NearBabyBean nearBabyBean, int i) {
        switch (i) {
            case 0:
                String pirce1 = nearBabyBean.getPirce();
                GlideUtils.load(getActivity(), iv_award1, "http://www.treasure-server.example/" + nearBabyBean.getPic());

                String uname1 = nearBabyBean.getUname();
                SpannableString spannableStringUname = new SpannableString("获奖者：" + uname1);
                spannableStringUname.setSpan(new ForegroundColorSpan(Color.parseColor("#dd062be4")), 4, spannableStringUname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_award_user1.setText(spannableStringUname);

                SpannableString spannableStringPrice = new SpannableString("价值：" + pirce1);
                spannableStringPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, spannableStringPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_value1.setText(spannableStringPrice);
                break;
            case 1:
                String pirce2 = nearBabyBean.getPirce();
                GlideUtils.load(getActivity(), iv_award2, "http://www.treasure-server.example/" + nearBabyBean.getPic());

                String uname2 = nearBabyBean.getUname();
                SpannableString spannableStringUname1 = new SpannableString("获奖者：" + uname2);
                spannableStringUname1.setSpan(new ForegroundColorSpan(Color.parseColor("#dd062be4")), 4, spannableStringUname1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_award_user2.setText(spannableStringUname1);

                SpannableString spannableStringPrice1 = new SpannableString("价值：" + pirce2);
                spannableStringPrice1.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, spannableStringPrice1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_value2.setText(spannableStringPrice1);
                break;
            case 2:
                String pirce3 = nearBabyBean.getPirce();
                GlideUtils.load(getActivity(), iv_award3, "http://www.treasure-server.example/" + nearBabyBean.getPic());

                String uname3 = nearBabyBean.getUname();
                SpannableString spannableStringUname2 = new SpannableString("获奖者：" + uname3);
                spannableStringUname2.setSpan(new ForegroundColorSpan(Color.parseColor("#dd062be4")), 4, spannableStringUname2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_award_user3.setText(spannableStringUname2);

                SpannableString spannableStringPrice2 = new SpannableString("价值：" + pirce3);
                spannableStringPrice2.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, spannableStringPrice2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_value3.setText(spannableStringPrice2);
                break;
        }
    }

    /**
     * Two different message codes, one per loop; each handler acts only on its own.
     */
    private static final int START_SCROLL_WHAT_A = 8;
    private static final int START_SCROLL_WHAT_B = 9;
    /**
     * The smallest number of children each image row gets when its bucket is not empty.
     */
    private int minCount = 10;

    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs the fragment.
     * The handlers hold the fragment only through a WeakReference.
     */
    private MyHandlerA mHandlerA = new MyHandlerA(this);
    private MyHandlerB mHandlerB = new MyHandlerB(this);

    /**
     * Each tick moves hsv_2 and hsv_4 two pixels to the right, jumps back to the start at the end,
     * and posts again after 50 ms. That is about 40 px per second for each row.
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
                    TabHomeFragment fragment = (TabHomeFragment) mWeakReference.get();
                    // The end of the row is the child width minus the viewport width. With a 1500
                    // child and a 1080 viewport that is 420, reached after 210 ticks, and then
                    // scrollTo resets it to 0. HorizontalScrollView clamps scrolls to its range,
                    // so an odd end value is still matched exactly. The != 0 check stops resets
                    // when the content is no wider than the viewport.
                    fragment.hsv_2.scrollBy(2, fragment.hsv_2.getScrollY());
                    if (fragment.hsv_2.getChildAt(0).getWidth() - fragment.hsv_2.getWidth() == fragment.hsv_2.getScrollX() && fragment.hsv_2.getScrollX() != 0) {
                        LogUtils.e("scrolltag", "Home B滚动到了底部");
                        fragment.hsv_2.scrollTo(0, fragment.hsv_2.getScrollY());
                    }

                    fragment.hsv_4.scrollBy(2, fragment.hsv_4.getScrollY());
                    if (fragment.hsv_4.getChildAt(0).getWidth() - fragment.hsv_4.getWidth() == fragment.hsv_4.getScrollX() && fragment.hsv_4.getScrollX() != 0) {
                        LogUtils.e("scrolltag", "Home D滚动到了底部");
                        fragment.hsv_4.scrollTo(0, fragment.hsv_4.getScrollY());
                    }
                    // Posting again is what keeps the loop going; once onPause removes the
                    // message, the loop stops.
                    Message messageB = Message.obtain();
                    messageB.what = START_SCROLL_WHAT_B;
                    fragment.mHandlerB.sendMessageDelayed(messageB, 50);
                    break;
            }
        }
    }

    /**
     * The same loop as MyHandlerB, applied to hsv_1 and hsv_3 under its own message code.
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
                    TabHomeFragment fragment = (TabHomeFragment) mWeakReference.get();
                    // Uses the same end test and reset as in MyHandlerB, here on hsv_1 and then on
                    // hsv_3.
                    fragment.hsv_1.scrollBy(2, fragment.hsv_1.getScrollY());
                    if (fragment.hsv_1.getChildAt(0).getWidth() - fragment.hsv_1.getWidth() == fragment.hsv_1.getScrollX() && fragment.hsv_1.getScrollX() != 0) {
                        Log.e("scrolltag", "Home A滚动到了底部");
                        fragment.hsv_1.scrollTo(0, fragment.hsv_1.getScrollY());
                    }
                    fragment.hsv_3.scrollBy(2, fragment.hsv_3.getScrollY());
                    if (fragment.hsv_3.getChildAt(0).getWidth() - fragment.hsv_3.getWidth() == fragment.hsv_3.getScrollX() && fragment.hsv_3.getScrollX() != 0) {
                        Log.e("scrolltag", "Home C滚动到了底部");
                        fragment.hsv_3.scrollTo(0, fragment.hsv_3.getScrollY());
                    }
                    Message message = Message.obtain();
                    message.what = START_SCROLL_WHAT_A;
                    fragment.mHandlerA.sendMessageDelayed(message, 50);
                    break;
            }
        }
    }

    /**
     * Unbinding sets the bound views to null while rootView is kept, so the next onCreateView
     * binds that same view again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBinder.unbind();
    }

    /**
     * Only logs; the scroll loops were already stopped in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("scrolltag", "tabHomeFragment:onDestroy");
    }
}
