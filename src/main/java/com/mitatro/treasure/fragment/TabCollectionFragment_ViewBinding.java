/*
 * Binds TabCollectionFragment's views from its layout and wires the tv_search click to
 * target.requestSearch(). unbind clears the fields and removes that listener. Every view looked up
 * here must exist with the expected type, or the lookup throws.
 */
package com.mitatro.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatro.treasure.R;

public class TabCollectionFragment_ViewBinding<T extends TabCollectionFragment> implements Unbinder {
  protected T target;

  private View tvSearchView;

  @UiThread
  public TabCollectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_menu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lv_menu'", ListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rlv_goods = Utils.findRequiredViewAsType(source, R.id.rlv_goods, "field 'rlv_goods'", RecyclerView.class);
    // tv_search is used only for its click, not stored as a field on the fragment. The view is
    // kept in tvSearchView so that unbind can detach the listener. DebouncingOnClickListener drops
    // a click that follows too closely on another.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'requestSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_menu = null;
    target.et_search = null;
    target.mSwipeRefreshLayout = null;
    target.rlv_goods = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
