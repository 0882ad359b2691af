/*
 * Shows the logged-in user's profile tab: a grid of function entries, avatar, name, gold, silver,
 * accumulated points and a sign-in button, filled from a signed POST to Constants.USER_INDEX. Data
 * is loaded lazily once the view exists and the tab is visible. It is fetched again when the tab
 * becomes visible, on pull-to-refresh, on a matching RefreshPageEvent and after a successful
 * sign-in. Each click first loads a page into the shared web view held by MainActivity's manager
 * and acts only when that page finishes, either opening WebActivity on the same URL or running a
 * script in the singleton WebView. View fields are bound in onCreateView and nulled in
 * onDestroyView, so asynchronous callbacks check them for null before use.
 */
package com.mitatro.treasure.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitatro.treasure.MainActivity;
import com.mitatro.treasure.R;
import com.mitatro.treasure.WebActivity;
import com.mitatro.treasure.adapter.MineFuncListAdapter;
import com.mitatro.treasure.event.RefreshPageEvent;
import com.mitatro.treasure.event.TabSelectEvent;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.model.MineResponse;
import com.mitatro.treasure.net.BaseCallbackImpl;
import com.mitatro.treasure.net.OkHttpHelper;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.GlideUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.Md5Utils;
import com.mitatro.treasure.utils.SpUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebJsUrils;
import com.mitatro.treasure.utils.WebviewManager;
import com.squareup.okhttp.Response;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import view.CircleImageView;
import view.DividerGridItemDecoration;
import view.SingletonWebView;

public class TabMineFragment extends BaseTabFragment {

    @BindView(R.id.rlv_funcList)
    RecyclerView rlv_funcList;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_silver)
    TextView tv_silver;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Replaced by every bind in onCreateView; onDestroyView unbinds it, which sets all bound view
     * fields to null.
     */
    Unbinder unBinder;
    /**
     * Inflated once and reused when the fragment's view is recreated, so inflation, EventBus
     * registration and isPrepared happen only on the first onCreateView.
     */
    private View rootView;

    MineFuncListAdapter mFuncListAdatper;
    /**
     * Backing list shared with mFuncListAdatper; refreshUI replaces its contents in place, so the
     * adapter keeps seeing the same list object.
     */
    List<MineResponse.DataBean.FuncListBean> funcListArray = new ArrayList<>();
    /**
     * Matched to grid positions purely by the order in initData; a clicked position with no entry
     * here makes get throw IndexOutOfBoundsException.
     */
    private List<String> funcListUrl = new ArrayList<>();
    /**
     * True once the root view exists; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    /**
     * Set on the first real load so lazyLoad's setup never runs twice for this fragment.
     */
    private boolean mHasLoadedOnce;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Register with EventBus only when the view is first inflated, because EventBus throws if
        // the same subscriber registers twice; the matching unregister is in onDestroy.
        if (rootView == null) {
            rootView = View.inflate(mActivity, R.layout.tab_mine_fragment, null);

            Log.e("dev:mine", "onCreateView------");
            EventBus.getDefault().register(this);
            isPrepared = true;
        }
        // Bound on every call, not just the first, because onDestroyView unbinds and leaves the
        // view fields null.
        unBinder = ButterKnife.bind(this, rootView);
        lazyLoad();
        return rootView;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Runs only when the view exists, the tab is visible (isVisible comes from
        // BaseTabFragment) and nothing has been loaded yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Log.e("dev:mine", "loadData请求数据------");

        // Set before initData so no later call repeats the grid setup, adds a second item
        // decoration or appends the URLs again.
        mHasLoadedOnce = true;
        initData();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        requestData();
    }

    @Override
    protected void onMyVisible() {
        super.onMyVisible();
        // Refetches every time the tab becomes visible, independent of mHasLoadedOnce.
        requestData();
    }

    @Subscribe
    public void onEventMainThread(RefreshPageEvent event) {
        // Only status 1 together with pageCode 1 triggers a reload; any other event is ignored.
        if (event.status == 1 && event.pageCode == 1) {
            requestData();
        }
    }

    private void initData() {
        mFuncListAdatper = new MineFuncListAdapter(mActivity, funcListArray);
        rlv_funcList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rlv_funcList.addItemDecoration(new DividerGridItemDecoration(mActivity));
        rlv_funcList.setAdapter(mFuncListAdatper);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestData();
                    }
                });
        // The order must match the grid items, since openFunctinListUrl indexes this list by the
        // clicked position: position 0 opens the first URL.
        funcListUrl.add("http://www.shop.example/Home/Order/myorder_list.html");
        funcListUrl.add("http://www.shop.example/Home/User/my_sell.html");
        funcListUrl.add("http://www.shop.example/index.php/Home/User/mybaby.html");
        funcListUrl.add("http://www.shop.example/index.php/Home/User/myJinBi.html");
        funcListUrl.add("http://www.shop.example/index.php/Home/User/myfavorite.html");
        funcListUrl.add("http://www.shop.example/Home/User/attention.html");
        funcListUrl.add("http://www.shop.example/Home/Ruzhu/merchant.html");
        funcListUrl.add("http://www.shop.example/Home/User/account_set.html");
        funcListUrl.add("http://www.shop.example/Home/Index/gz_two.html");

        mFuncListAdatper.setOnItemClickLitener(new MineFuncListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                openFunctinListUrl(position);
            }
        });
    }

    private void openFunctinListUrl(final int position) {
        final MainActivity activity = (MainActivity) mActivity;
        // Preloads the page in MainActivity's shared web view behind a dialog and opens
        // WebActivity only after that load finishes.
        activity.manager.showDialog();
        activity.manager.setUrl(funcListUrl.get(position));
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", funcListUrl.get(position));
                startActivity(intent);
                // Cleared after the first finish so later page loads in the shared view do not
                // open WebActivity again for this click.
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    private void requestData() {
        // Without a login there is no user to show.
        if (!CommentUtils.isLogin(mActivity)) {
            return;
        }
        String phone = SpUtils.getString(mActivity, "login_phone", "");
        String phoneBase64 = CommentUtils.base64Phone(phone);
        LogUtils.e("base64：" + phoneBase64);
        // reversalResult splits the Base64 phone into two parts; data sends them in swapped order,
        // second part first.
        String[] strings = CommentUtils.reversalResult(phoneBase64);
        LogUtils.e("前：" + strings[0] + "后：" + strings[1]);
        String data = strings[1] + strings[0];
        // The key is MD5 applied twice to the second part followed by a fixed suffix.
        String result = strings[1] + "KEY_SALT_PLACEHOLDER";
        String md5KeyOne = Md5Utils.encrypt(result);
        String key = Md5Utils.encrypt(md5KeyOne);
        Map<String, String> map = CommentUtils.getHashMap();
        map.put("data", data);
        map.put("key", key);
        map.put("sacle", "1");
        OkHttpHelper.getInstance().post(Constants.USER_INDEX, map,
                new BaseCallbackImpl<MineResponse>() {

                    @Override
                    public void onSuccess(Response response, MineResponse result) {
                        // The spinner is stopped on both the success and the error path; the null
                        // check covers a reply that arrives after unbind.
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (result.getCode() == Constants.CODE_SUCCESS) {
                            // Skipped when the reply arrives after onDestroyView unbound the views.
                            if (tv_name != null) {
                                refreshUI(result);
                            }
                        } else {
                            // A non-success code shows the server's message and leaves the views
                            // unchanged.
                            ToastUtils.show(mActivity, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @SuppressLint("ResourceAsColor")
    private void refreshUI(MineResponse result) {
        List<MineResponse.DataBean.FuncListBean> funcList = result.getData().getFuncList();
        // Clears and refills the list the adapter already holds rather than assigning a new list;
        // the adapter is null only if initData has not run.
        funcListArray.clear();
        funcListArray.addAll(funcList);
        if (mFuncListAdatper != null) {
            mFuncListAdatper.notifyDataSetChanged();
        }

        MineResponse.DataBean data = result.getData();
        // The avatar path from the server is appended to the site root.
        GlideUtils.load(mActivity, iv_head, "http://www.shop.example/" + result.getData().getHeadimg());

        tv_name.setText(result.getData().getUname());
        // An empty or null amount hides the row. The label 金币: is three characters, so the red
        // span from index 3 covers just the number: gold 120 gives 金币:120 with the span from 3 to
        // 6. A non-numeric value makes Long.parseLong throw NumberFormatException, which nothing
        // here catches.
        if (!TextUtils.isEmpty(data.getGold())) {
            Long iGold = Long.parseLong(data.getGold());
            SpannableString ss = new SpannableString("金币:" + iGold);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_gold.setText(ss);
            tv_gold.setVisibility(View.VISIBLE);
        } else {
            tv_gold.setVisibility(View.GONE);
        }

        // Same layout as gold: the silver label is also three characters, so the span again starts
        // at index 3.
        if (!TextUtils.isEmpty(data.getSilver())) {
            Long iSilver = Long.parseLong(data.getSilver());
            SpannableString ss = new SpannableString("银币:" + iSilver);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_silver.setText(ss);
            tv_silver.setVisibility(View.VISIBLE);
        } else {
            tv_silver.setVisibility(View.GONE);
        }

        // 累计积分: is five characters, so the span starts at 5; unlike gold and silver, an empty
        // value shows zero instead of hiding the row.
        if (!TextUtils.isEmpty(data.getTotalIntegral())) {
            Long iTotalInteger = Long.parseLong(data.getTotalIntegral());
            SpannableString ss = new SpannableString("累计积分:" + iTotalInteger);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 5, ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_integral.setText(ss);
            tv_integral.setVisibility(View.VISIBLE);
        } else {
            SpannableString ss = new SpannableString("累计积分:0");
            // Colors only the single 0 at index 5.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 5, 6,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_integral.setText(ss);
        }

        // Only the exact string 0 offers sign-in; any other value, including null, shows the
        // signed-in text and disables the button until a later refresh reports 0 again.
        if ("0".equals(data.getIs_check())) {
            tv_sign.setText("签到");
            tv_sign.setSelected(true);
            tv_sign.setEnabled(true);
        } else {
            tv_sign.setText("已签到");
            tv_sign.setSelected(false);
            tv_sign.setEnabled(false);
        }
    }

    @OnClick(R.id.iv_head)
    public void userUpdate() {
        final MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.shop.example//Home/User/update_data.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", "http://www.shop.example//Home/User/update_data.html");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    @OnClick(R.id.tv_sign)
    public void sign() {
        final MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.shop.example/Home/Index/index.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                callSign();
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    private void callSign() {
        // The chrome client on the singleton WebView is replaced on every sign-in, so its alerts
        // go to this fragment's dialog.
        WebView wb = SingletonWebView.getWebView(mActivity.getApplicationContext());
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                LogUtils.e("message tabmine" + message);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(message).setNeutralButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogUtils.e("message点击了确认");
                                reLoadData(message);
                            }
                        }).show();
                // Cancelling the JS result and returning true tells the WebView the alert is
                // handled, so it shows no dialog of its own and the script continues without
                // waiting for the native one.
                result.cancel();
                return true;

            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtils.e("onJsConfirm: tabmine" + message);
                // Confirms are only logged and left to the default handling.
                return super.onJsConfirm(view, url, message, result);
            }
        });
        WebJsUrils.callJs(wb, "sendSign()");
    }

    private void reLoadData(String message) {
        // Only a message containing 签到成功 triggers the refresh that updates balances and the sign
        // button; other alert texts are just shown.
        if (message.contains("签到成功")) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            requestData();
        }
    }

    @OnClick(R.id.iv_vip_list)
    public void vipList() {
        final MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.shop.example//Home/User/usernamelist.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", "http://www.shop.example//Home/User/usernamelist.html");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    @OnClick(R.id.tv_recharge)
    public void recharge() {
        final MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.shop.example//index.php/Home/User/recharge.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", "http://www.shop.example//index.php/Home/User" +
                        "/recharge.html");
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    @OnClick(R.id.tv_login_out)
    public void loginOut() {
        final MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        activity.manager.setUrl("http://www.shop.example//Home/User/index.html");
        activity.manager.loadUrl();
        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                callLoginOut();
                activity.manager.setOnPageFinishListener(null);
            }
        });
    }

    private void callLoginOut() {
        WebView wb = SingletonWebView.getWebView(mActivity.getApplicationContext());
        // Removes the stored phone that requestData reads, before the page's own logout script
        // runs.
        SpUtils.removeString(mActivity, "login_phone");
        WebJsUrils.callJs(wb, "exitBtn()");
        EventBus.getDefault().post(new TabSelectEvent(0, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and detaches click listeners; rootView and the EventBus
        // registration remain for the next onCreateView.
        unBinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, matching the one-time register; an event
        // that arrives in between still calls requestData, whose callbacks check views for null.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.e("dev", "我的:onDestroy");
    }
}
