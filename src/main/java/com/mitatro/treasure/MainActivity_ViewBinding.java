/*
 * Binds MainActivity's views from the inflated layout and wires the iv_user click to
 * target.ivUser(). The constructor fills the target's fields, and unbind() clears them again. Each
 * required view must exist in the layout with the expected type, or the lookup throws an exception
 * that names the field.
 */
package com.mitatro.treasure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import view.CustomViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View ivUserView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pagers = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'pagers'", CustomViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // iv_user is both a field and a click target. The view is kept in ivUserView so that unbind
    // can remove the listener later. ButterKnife's DebouncingOnClickListener drops a click that
    // follows too closely on another.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'ivUser'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagers = null;
    target.tv_title = null;
    target.iv_back = null;
    target.iv_user = null;

    ivUserView.setOnClickListener(null);
    ivUserView = null;

    this.target = null;
  }
}
