/*
 * Connects TabMineFragment's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view, stores it in the fragment, and gives five views a
 * DebouncingOnClickListener that calls the matching fragment method. The five clicked views are
 * kept in fields so that unbind can detach their listeners before nulling the fragment's view
 * fields and the target; a second unbind throws.
 */
package com.mitatro.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatro.treasure.R;

import view.CircleImageView;

public class TabMineFragment_ViewBinding<T extends TabMineFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds one clicked view, so unbind can remove its listener.
   */
  private View view2131230835;

  private View view2131230968;

  private View view2131230843;

  private View view2131230967;

  private View view2131230963;

  @UiThread
  public TabMineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // a layout mismatch fails at bind time rather than on first use.
    target.rlv_funcList = Utils.findRequiredViewAsType(source, R.id.rlv_funcList, "field 'rlv_funcList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'userUpdate'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    view2131230835 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start the page
    // preload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userUpdate();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_silver = Utils.findRequiredViewAsType(source, R.id.tv_silver, "field 'tv_silver'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'sign'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    // iv_vip_list, tv_recharge and tv_login_out have click handlers but no field in the fragment,
    // so only a listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_vip_list, "method 'vipList'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'loginOut'");
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_funcList = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_gold = null;
    target.tv_silver = null;
    target.tv_integral = null;
    target.mSwipeRefreshLayout = null;
    target.tv_sign = null;

    // Removing the listeners drops their reference to target, so a view that outlives the binding
    // no longer reaches the fragment's handlers.
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;

    this.target = null;
  }
}
