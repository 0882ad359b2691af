/*
 * Assigns the fragment's rlv and swipeRefreshLayout from its layout and sets them to null again in
 * unbind. No listeners are attached. Either view missing, or of another type, makes the
 * constructor throw.
 */
package com.mitatro.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitatro.treasure.R;

public class TabDouBaoFragment_ViewBinding<T extends TabDouBaoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabDouBaoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
