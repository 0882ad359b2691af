/*
 * Shows a category menu beside a goods list, both filled from one server request, and opens goods
 * details or search results as web pages. On the first visible creation, lazyLoad wires the
 * adapters and listeners in initData and then calls requestData. refreshUI splits the response
 * into menu titles and the first category's goods, keeping the whole response in mData. Picking a
 * menu entry swaps the goods list to that category's items from mData. Details and search both
 * load a URL in MainActivity's manager behind a dialog, and start WebActivity with the same URL
 * once the page finishes.
 */
package com.mitatro.treasure.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitatro.treasure.MainActivity;
import com.mitatro.treasure.R;
import com.mitatro.treasure.WebActivity;
import com.mitatro.treasure.adapter.CollectionGoodsAdapter;
import com.mitatro.treasure.adapter.CollectionMenuAdapter;
import com.mitatro.treasure.model.CollectionMenuBean;
import com.mitatro.treasure.model.CollectionResponse;
import com.mitatro.treasure.model.Constants;
import com.mitatro.treasure.net.BaseCallbackImpl;
import com.mitatro.treasure.net.OkHttpHelper;
import com.mitatro.treasure.utils.CommentUtils;
import com.mitatro.treasure.utils.LogUtils;
import com.mitatro.treasure.utils.ToastUtils;
import com.mitatro.treasure.utils.WebviewManager;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabCollectionFragment extends BaseTabFragment {
    /**
     * Kept across view recreation so the layout is inflated only once; isPrepared is set at that
     * first inflation.
     */
    private View rootView;
    private Unbinder unBinder;

    @BindView(R.id.lv_menu)
    ListView lv_menu;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rlv_goods)
    RecyclerView rlv_goods;

    CollectionMenuAdapter mMenuAdatper;
    CollectionGoodsAdapter mGoodsAdapter;

    /**
     * Backing lists handed to the two adapters; they are cleared and refilled in place so the
     * adapters keep seeing the same list objects.
     */
    List<CollectionMenuBean> mMenuArray = new ArrayList<>();
    List<CollectionResponse.DataBeanX.ArrBean.DataBean> mGoodsArray = new ArrayList<>();
    /**
     * Last successful response by category; menu position i maps to mData.get(i), and it stays
     * null until the first successful load.
     */
    List<CollectionResponse.DataBeanX.ArrBean> mData;
    private boolean isPrepared;
    /**
     * Set before the first request so initData and the initial load run at most once per fragment
     * instance.
     */
    private boolean mHasLoadedOnce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On view recreation the kept rootView is reused, so the rebind below finds the same view
        // objects and the adapters and listeners set earlier stay attached.
        if (rootView == null) {
            rootView = View.inflate(mActivity, R.layout.tab_collection_fragment, null);
            Log.e("appdev:doubao", "onCreateView------");
            isPrepared = true;

        }
        unBinder = ButterKnife.bind(this, rootView);

        // Tried here so loading can start as soon as the view exists; lazyLoad returns early
        // unless the view is prepared and the inherited isVisible flag is set.
        lazyLoad();
        return rootView;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Log.e("appdev:TabMessage", "loadData请求数据------");
        // 填充各控件的数据
        mHasLoadedOnce = true;
        // initData must come before requestData because refreshUI notifies the adapters created
        // there.
        initData();

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        requestData();
    }

    private void initData() {
        mMenuAdatper = new CollectionMenuAdapter(mMenuArray, mActivity);
        if (lv_menu != null) {
            lv_menu.setAdapter(mMenuAdatper);
            lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks only the clicked entry as selected so the adapter highlights exactly
                    // one; e.g. clicking position 2 of 4 leaves entries 0, 1 and 3 unselected.
                    for (int i = 0; i < mMenuArray.size(); i++) {
                        CollectionMenuBean menuBean = mMenuArray.get(i);
                        if (position == i) {
                            menuBean.setSelected(true);
                            LogUtils.e("position:" + position);
                        } else {
                            menuBean.setSelected(false);
                        }
                    }
                    mMenuAdatper.notifyDataSetChanged();
                    // Before the first successful load only the highlight changes; afterwards the
                    // goods list is replaced in place with the chosen category's items.
                    if (mData != null) {
                        List<CollectionResponse.DataBeanX.ArrBean.DataBean> selectGoodsList = mData.get(position).getData();
                        mGoodsArray.clear();
                        mGoodsArray.addAll(selectGoodsList);
                        mGoodsAdapter.notifyDataSetChanged();
                    }
                }
            });

            mGoodsAdapter = new CollectionGoodsAdapter(mActivity, mGoodsArray);
            rlv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
            rlv_goods.setAdapter(mGoodsAdapter);

            mGoodsAdapter.setOnItemClickLitener(new CollectionGoodsAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position indexes mGoodsArray, which holds the goods of the category last
                    // shown.
                    CollectionResponse.DataBeanX.ArrBean.DataBean dataBean = mGoodsArray.get(position);
                    goToGoodsDetail(dataBean);
                }
            });

            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();
                    }
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs after the search starts.
                    return false;
                }
            });

            mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestData();
                }
            });
        }
    }

    /**
     * Loads the goods detail page by id in the activity's shared web manager behind a loading
     * dialog, then opens WebActivity on that URL once the page finishes.
     */
    private void goToGoodsDetail(CollectionResponse.DataBeanX.ArrBean.DataBean dataBean) {
        MainActivity activity = (MainActivity) mActivity;
        activity.manager.showDialog();
        // The goods id is put into the path, e.g. id 15 gives a path ending in /id/15.html.
        final String goodsDetailUrl = String.format("http://www.shop-server.example/Home/Shangcheng/userstoredetails/id/%s.html", dataBean.getId());
        activity.manager.setUrl(goodsDetailUrl);
        activity.manager.loadUrl();


        activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("loadUrl", goodsDetailUrl);
                startActivity(intent);

                // Clearing the listener keeps a later page-finish notification from starting
                // WebActivity again with this URL.
                activity.manager.setOnPageFinishListener(null);

            }
        });
    }

    @OnClick(R.id.tv_search)
    public void requestSearch() {
        doSearch();
    }

    /**
     * Shared by the search button and the keyboard search action; an empty keyword does nothing.
     */
    private void doSearch() {
        final String keyWord = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyWord)) {
            final MainActivity activity = (MainActivity) mActivity;
            activity.manager.showDialog();
            // Uri.encode escapes the keyword for the query string, e.g. a space becomes %20; the
            // same encoded URL is built again for WebActivity below.
            activity.manager.setUrl("http://www.shop-server.example//Home/Shangcheng/goodsseek.html?key_name=" + Uri.encode(keyWord));
            activity.manager.loadUrl();

            activity.manager.setOnPageFinishListener(new WebviewManager.OnPageFinishListener() {
                @Override
                public void onPageFinish() {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("loadUrl", "http://www.shop-server.example//Home/Shangcheng/goodsseek.html?key_name=" + Uri.encode(keyWord));
                    startActivity(intent);
                    activity.manager.setOnPageFinishListener(null);
                }
            });

        }
    }

    /**
     * Posts the common parameters from CommentUtils and passes a success code to refreshUI; other
     * codes show the server message, and failures only stop the spinner.
     */
    private void requestData() {
        Map<String, String> map = CommentUtils.getHashMap();

        OkHttpHelper.getInstance().post("http://www.shop-server.example/api/Shangcheng/index", map, new BaseCallbackImpl<CollectionResponse>() {
            @Override
            public void onSuccess(Response response, CollectionResponse result) {
                // Null-checked because the callback can arrive after unbind has cleared the bound
                // views.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (result.getCode() == Constants.CODE_SUCCESS) {
                    refreshUI(result.getData().getArr());
                } else {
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

    /**
     * Rebuilds the menu from the response titles with the first entry selected and shows the first
     * category's goods; e.g. three categories give three menu entries and the goods of index 0,
     * while an empty result clears both lists.
     */
    private void refreshUI(List<CollectionResponse.DataBeanX.ArrBean> result) {
        mData = result;

        mMenuArray.clear();
        for (int i = 0; i < result.size(); i++) {
            CollectionResponse.DataBeanX.ArrBean arrBean = result.get(i);
            CollectionMenuBean menuBean = new CollectionMenuBean();
            if (i == 0) {
                menuBean.setSelected(true);
            }
            menuBean.setTitle(arrBean.getTitle());
            mMenuArray.add(menuBean);
        }
        mMenuAdatper.notifyDataSetChanged();
        mGoodsArray.clear();
        if (!result.isEmpty()) {
            List<CollectionResponse.DataBeanX.ArrBean.DataBean> goodsList = result.get(0).getData();
            mGoodsArray.addAll(goodsList);
        }
        mGoodsAdapter.notifyDataSetChanged();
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
        LogUtils.e("appdev", "藏品:onDestroy");
    }
}
