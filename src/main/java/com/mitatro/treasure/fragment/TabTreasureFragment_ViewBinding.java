/*
 * Binds the fragment's views and click handlers for ButterKnife: the constructor finds each
 * required view in the inflated layout, stores it in the fragment's fields and sets listeners that
 * call goTreasureA to goTreasureD. The eight clickable views are kept in fields so unbind can
 * detach their listeners; unbind then nulls the fragment's view fields and its own target, after
 * which a second unbind throws.
 */
package com.mitatro.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatro.treasure.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TabTreasureFragment_ViewBinding<T extends TabTreasureFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131230850;

  private View view2131230851;

  private View view2131230852;

  private View view2131230853;

  private View view2131230889;

  private View view2131230890;

  private View view2131230892;

  private View view2131230894;

  @UiThread
  public TabTreasureFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ll_content_1 is both a field and a click target, so it is looked up once, cast for the
    // field, and given the goTreasureA listener.
    view = Utils.findRequiredView(source, R.id.ll_content_1, "field 'll_content_1' and method 'goTreasureA'");
    target.ll_content_1 = Utils.castView(view, R.id.ll_content_1, "field 'll_content_1'", LinearLayout.class);
    view2131230850 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just accepted,
    // so a quick double tap does not run goTreasure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureA();
      }
    });
    target.hsv_1 = Utils.findRequiredViewAsType(source, R.id.hsv_1, "field 'hsv_1'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_2, "field 'll_content_2' and method 'goTreasureB'");
    target.ll_content_2 = Utils.castView(view, R.id.ll_content_2, "field 'll_content_2'", LinearLayout.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureB();
      }
    });
    target.hsv_2 = Utils.findRequiredViewAsType(source, R.id.hsv_2, "field 'hsv_2'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_3, "field 'll_content_3' and method 'goTreasureC'");
    target.ll_content_3 = Utils.castView(view, R.id.ll_content_3, "field 'll_content_3'", LinearLayout.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureC();
      }
    });
    target.hsv_3 = Utils.findRequiredViewAsType(source, R.id.hsv_3, "field 'hsv_3'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_4, "field 'll_content_4' and method 'goTreasureD'");
    target.ll_content_4 = Utils.castView(view, R.id.ll_content_4, "field 'll_content_4'", LinearLayout.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureD();
      }
    });
    target.hsv_4 = Utils.findRequiredViewAsType(source, R.id.hsv_4, "field 'hsv_4'", HorizontalScrollView.class);
    target.iv_bg_a = Utils.findRequiredViewAsType(source, R.id.iv_bg_a, "field 'iv_bg_a'", RoundedImageView.class);
    target.iv_bg_b = Utils.findRequiredViewAsType(source, R.id.iv_bg_b, "field 'iv_bg_b'", RoundedImageView.class);
    target.iv_bg_c = Utils.findRequiredViewAsType(source, R.id.iv_bg_c, "field 'iv_bg_c'", RoundedImageView.class);
    target.iv_bg_d = Utils.findRequiredViewAsType(source, R.id.iv_bg_d, "field 'iv_bg_d'", RoundedImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // rl_a to rl_d have no field in the fragment; they are click targets only and are kept just
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_a, "method 'goTreasureA'");
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureA();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b, "method 'goTreasureB'");
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureB();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_c, "method 'goTreasureC'");
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureC();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_d, "method 'goTreasureD'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTreasureD();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a completed unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content_1 = null;
    target.hsv_1 = null;
    target.ll_content_2 = null;
    target.hsv_2 = null;
    target.ll_content_3 = null;
    target.hsv_3 = null;
    target.ll_content_4 = null;
    target.hsv_4 = null;
    target.iv_bg_a = null;
    target.iv_bg_b = null;
    target.iv_bg_c = null;
    target.iv_bg_d = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached before the references are dropped, so these views no longer reach the
    // fragment through the anonymous listeners.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;

    this.target = null;
  }
}
