/*
 * Shows a list of items from one GET request and lets the user open an item or sign up for it
 * through web pages. On the first visible creation, lazyLoad wires the adapter and listeners in
 * initData and then requests data, and refreshUI replaces mData in place. Tapping an item loads
 * that item's page by id. The sign button checks login, posts the stored phone number and the id,
 * and then, depending on the returned code, opens the sign-up page, opens a page at a server-given
 * path, or shows the message. Each page opening loads its URL in MainActivity's manager behind a
 * dialog and starts WebActivity with it once the page finishes.
 */
package com.mitatro.treasure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitatro.treasure.MainActivity;
import com.mitatro.treasure.R;
import com.mitatro.treasure.WebActivity;
import com.mitatro.treasure.adapter.DoubaoAdapter;
import com.mitatro.treasure.model.BaoMingBen;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.model.DoubaoIndexResponse;
import com.mitatro.treasure.net.BaseCallbackImpl;
import com.mitatro.treasure.net.OkHttpHelper;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.SpUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebviewManager;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabDouBaoFragment extends BaseTabFragment {


    /**
     * Kept across view recreation so the layout is inflated once and the views rebound later are
     * the same objects.
     */
    private View rootView;
    private Unbinder unBinder;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    DoubaoAdapter mDoubaoAdapter;

    /**
     * Backing list held by the adapter and refilled in place by refreshUI; adapter positions index
     * into it.
     */
    List<DoubaoIndexResponse.DataBean.ListBean> mData = new ArrayList<>();
    private boolean isPrepared;
    /**
     * Set before the first request so initData and the initial load run at most once per fragment
     * instance.
     */
    private boolean mHasLoadedOnce;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(mActivity, R.layout.tab_toubao_fragment, null);
            Log.e("appdev:doubao", "onCreateView------");
            isPrepared = true;
        }
        // Rebinding the reused rootView restores the field references after an earlier unbind.
        unBinder = ButterKnife.bind(this, rootView);

        lazyLoad();
        return rootView;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // All three must hold: layout inflated, tab visible, and no earlier load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Log.e("appdev:TabMessage", "loadData请求数据------");
        // 填充各控件的数据
        mHasLoadedOnce = true;
        // initData must run first because refreshUI notifies the adapter created there.
        initData();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        requestData();
    }

    private void initData() {
        mDoubaoAdapter = new DoubaoAdapter(mActivity, mData);
        rlv.setLayoutManager(new LinearLayoutManager(mActivity));
        rlv.setAdapter(mDoubaoAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mDoubaoAdapter.setOnItemClickLitener(new DoubaoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes mData, so the id used is the tapped row's.
                DoubaoIndexResponse.DataBean.ListBean listBean = mData.get(position);

                // 跳转到2级页面
                MainActivity activity = (MainActivity) mActivity;
                activity.manager.showDialog();
                // The id fills the query, e.g. id 8 gives a query of id=8&type=and.
                final String urlFormat = String.format("http://www.shop-server.example//Home/Doubao/indexCon.html?id=%s&type=and", listBean.getId());
                activity.manager.setUrl(urlFormat);
                activity.manager.loadUrl();


                activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
                    @Override
                    public void onPageFinish() {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        LogUtils.e("tab dou bao fragment onLoad finish======");
                        intent.putExtra("loadUrl", urlFormat);

                        startActivity(intent);

                        // Clearing the listener keeps a later page-finish notification from
                        // reopening this URL.
                        activity.manager.setOnPageFinishListener(null);

                    }
                });

            }
        });

        mDoubaoAdapter.setOnSignButtonClickListener(new DoubaoAdapter.onSignButtonClickListener() {
            @Override
            public void onSignButtonClick(View v, int position) {
                DoubaoIndexResponse.DataBean.ListBean listBean = mData.get(position);
                // The row's id is what the sign-up request sends as dou_id.
                requestSignData(listBean.getId());
            }
        });

    }

    /**
     * 报名按钮提交数据
     *
     * @param dou_id
     */
    private void requestSignData(final String dou_id) {
        Map<String, String> map = CommentUtils.getHashMap();

        // A user who is not logged in is sent to the login flow and no request is made.
        if (!CommentUtils.isLogin(mActivity)) {
            CommentUtils.goLogin(mActivity);
        } else {
            // Falls back to an empty string when no login phone was saved.
            map.put("mobile", SpUtils.getString(mActivity, "login_phone", ""));
            map.put("dou_id", dou_id);
            OkHttpHelper.getInstance().post("https://www.shop-server.example/api/doubao/baoming", map, new BaseCallbackImpl<BaoMingBen>() {
                @Override
                public void onSuccess(Response response, BaoMingBen result) {
                    if (result.getCode() == Constants.CODE_SUCCESS) {
                        goSignDetail(dou_id);
                    } else if (result.getCode() == 302) {
                        goInfoDetail(result.getData_url());
                    } else {
                        ToastUtils.show(mActivity, result.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });

        }

    }

    /**
     * 跳转到完善资料
     *
     * @param data_url
     */
    private void goInfoDetail(final String data_url) {
        MainActivity activity = (MainActivity) mActivity;
        // data_url is appended to the site root as given, e.g. a value of a/b.html gives the root
        // followed by a/b.html.
        final String doubaoSignUrl = "http://www.shop-server.example/" + data_url;
        activity.manager.showDialog();
        activity.manager.setUrl(doubaoSignUrl);
        activity.manager.loadUrl();

        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", doubaoSignUrl);
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);

            }
        });

    }

    /**
     * 跳转到报名页面
     *
     * @param dou_id
     */
    private void goSignDetail(final String dou_id) {
        MainActivity activity = (MainActivity) mActivity;
        // The id is put into the path, e.g. id 8 gives a path ending in /id/8.html.
        final String doubaoSignUrl = String.format("http://www.shop-server.example/Home/Canjia/indexApply/id/%s.html", dou_id);
        activity.manager.showDialog();
        activity.manager.setUrl(doubaoSignUrl);
        activity.manager.loadUrl();

        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", doubaoSignUrl);
                startActivity(intent);
                activity.manager.setOnPageFinishListener(null);

            }
        });

    }

    /**
     * 请求列表数据
     */
    private void requestData() {
        // GETs the list with the type=and query plus the common parameters; a success code goes to
        // refreshUI, other codes show the message, and failures only stop the spinner.
        Map<String, String> map = CommentUtils.getHashMap();

        OkHttpHelper.getInstance().get("http://www.shop-server.example/api/doubao/index?type=and", map, new BaseCallbackImpl<DoubaoIndexResponse>() {
            @Override
            public void onSuccess(Response response, DoubaoIndexResponse result) {
                // Null-checked because the callback can arrive after unbind has cleared the bound
                // views.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (result.getCode() == Constants.CODE_SUCCESS) {
                    LogUtils.e("首页：" + result.toString());
                    refreshUI(result);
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
        });
    }

    private void refreshUI(DoubaoIndexResponse result) {
        // Replaces the contents rather than the list object, since the adapter holds mData itself.
        List<DoubaoIndexResponse.DataBean.ListBean> list = result.getData().getList();
        mData.clear();
        mData.addAll(list);
        mDoubaoAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; rootView itself is kept for reuse.
        unBinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("appdev", "斗宝:onDestroy");
    }
}
