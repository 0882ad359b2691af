/*
 * Connects a TabHomeFragment's view fields and click handlers to the views of an inflated layout,
 * and later undoes that connection. The constructor looks up each view by id in the source
 * hierarchy, stores typed references in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. The bindings stay in place until unbind is called: it
 * nulls the fragment's fields, detaches every listener and clears the target, so a second call
 * throws. The four handlers goTresaureA to goTresaureD can each be reached from two different
 * views.
 */
package com.mitatro.treasure.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatro.treasure.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import view.UPMarqueeView;

public class TabHomeFragment_ViewBinding<T extends TabHomeFragment> implements Unbinder {
  /**
   * The fragment being bound; it stays set from construction until unbind, and a null value here
   * is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each view that gets a click listener is also kept in its own field, so unbind can detach the
   * listener even after the fragment's matching field has been set to null.
   */
  private View llContent1View;

  private View llContent2View;

  private View llContent3View;

  private View llContent4View;

  /**
   * The rl_a to rl_d views are only kept here, never in the fragment, because they are bound just
   * for their click handlers.
   */
  private View rlAView;

  private View rlBView;

  private View rlCView;

  private View rlDView;

  private View llNewsGoodsView;

  private View llGoods1View;

  private View llGoods2View;

  private View llGoods3View;

  private View llTreasureTabView;

  private View btnSignView;

  private View btnTreasureView;

  private View btnDoubaoView;

  private View btnHelpView;

  /**
   * Precondition: source must contain every id listed below. Utils.findRequiredView throws
   * IllegalStateException when an id is missing, and the description string names the field or
   * method, so a renamed layout id fails right here and not later in the fragment.
   */
  @UiThread
  public TabHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", UPMarqueeView.class);
    target.tv_award_user1 = Utils.findRequiredViewAsType(source, R.id.tv_award_user1, "field 'tv_award_user1'", TextView.class);
    target.tv_award_user2 = Utils.findRequiredViewAsType(source, R.id.tv_award_user2, "field 'tv_award_user2'", TextView.class);
    target.tv_award_user3 = Utils.findRequiredViewAsType(source, R.id.tv_award_user3, "field 'tv_award_user3'", TextView.class);
    target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.iv_award1 = Utils.findRequiredViewAsType(source, R.id.iv_award1, "field 'iv_award1'", ImageView.class);
    target.iv_award2 = Utils.findRequiredViewAsType(source, R.id.iv_award2, "field 'iv_award2'", ImageView.class);
    target.iv_award3 = Utils.findRequiredViewAsType(source, R.id.iv_award3, "field 'iv_award3'", ImageView.class);
    // Views that are bound both to a field and to a handler are found once as a plain View and
    // then cast. A missing view reports both the field and the method, while a view of the wrong
    // type reports only the field.
    View view = Utils.findRequiredView(source, R.id.ll_content_1, "field 'll_content_1' and method 'goTresaureA'");
    target.ll_content_1 = Utils.castView(view, R.id.ll_content_1, "field 'll_content_1'", LinearLayout.class);
    llContent1View = view;
    // The listener calls the final target parameter, not this.target, so a click only stops
    // reaching the fragment once unbind detaches the listener from the view.
    // DebouncingOnClickListener drops fast repeated clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureA();
      }
    });
    target.hsv_1 = Utils.findRequiredViewAsType(source, R.id.hsv_1, "field 'hsv_1'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_2, "field 'll_content_2' and method 'goTresaureB'");
    target.ll_content_2 = Utils.castView(view, R.id.ll_content_2, "field 'll_content_2'", LinearLayout.class);
    llContent2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureB();
      }
    });
    target.hsv_2 = Utils.findRequiredViewAsType(source, R.id.hsv_2, "field 'hsv_2'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_3, "field 'll_content_3' and method 'goTresaureC'");
    target.ll_content_3 = Utils.castView(view, R.id.ll_content_3, "field 'll_content_3'", LinearLayout.class);
    llContent3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureC();
      }
    });
    target.hsv_3 = Utils.findRequiredViewAsType(source, R.id.hsv_3, "field 'hsv_3'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_4, "field 'll_content_4' and method 'goTresaureD'");
    target.ll_content_4 = Utils.castView(view, R.id.ll_content_4, "field 'll_content_4'", LinearLayout.class);
    llContent4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureD();
      }
    });
    target.hsv_4 = Utils.findRequiredViewAsType(source, R.id.hsv_4, "field 'hsv_4'", HorizontalScrollView.class);
    target.iv_bg_a = Utils.findRequiredViewAsType(source, R.id.iv_bg_a, "field 'iv_bg_a'", RoundedImageView.class);
    target.iv_bg_b = Utils.findRequiredViewAsType(source, R.id.iv_bg_b, "field 'iv_bg_b'", RoundedImageView.class);
    target.iv_bg_c = Utils.findRequiredViewAsType(source, R.id.iv_bg_c, "field 'iv_bg_c'", RoundedImageView.class);
    target.iv_bg_d = Utils.findRequiredViewAsType(source, R.id.iv_bg_d, "field 'iv_bg_d'", RoundedImageView.class);
    // The refresh layout is only stored here; any refresh listener has to be set by the fragment
    // itself.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // rl_a runs the same goTresaureA handler as ll_content_1, so tapping the card area or its
    // content row gives the same result. The same pairing holds for rl_b to rl_d with ll_content_2
    // to ll_content_4.
    view = Utils.findRequiredView(source, R.id.rl_a, "method 'goTresaureA'");
    rlAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureA();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b, "method 'goTresaureB'");
    rlBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureB();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_c, "method 'goTresaureC'");
    rlCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureC();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_d, "method 'goTresaureD'");
    rlDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTresaureD();
      }
    });
    // These views have no field in the fragment, only a handler, so the stored View reference is
    // the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.ll_news_goods, "method 'newsGoods'");
    llNewsGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_1, "method 'goods1'");
    llGoods1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_2, "method 'goods2'");
    llGoods2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_3, "method 'goods3'");
    llGoods3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_treasure_tab, "method 'goToTreasure'");
    llTreasureTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTreasure();
      }
    });
    // The four buttons are bound last. Their order doesn't matter, because each lookup and each
    // listener is independent of the others.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'btnSign'");
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_treasure, "method 'btnTreasure'");
    btnTreasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTreasure();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doubao, "method 'btnDoubao'");
    btnDoubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDoubao();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'btnHelp'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before the check, so the null test and the clearing below act
    // on the same reference. A second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the view hierarchy be freed while the fragment
    // object lives on, for example when the fragment's view is destroyed but the fragment is kept.
    // Fragment code that runs after unbind and reads these fields will see null.
    target.mBanner = null;
    target.upview = null;
    target.tv_award_user1 = null;
    target.tv_award_user2 = null;
    target.tv_award_user3 = null;
    target.tv_value1 = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.iv_award1 = null;
    target.iv_award2 = null;
    target.iv_award3 = null;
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

    // Each listener is removed before its reference is dropped. Once the reference is gone the
    // listener can no longer be reached, and it would keep the captured fragment reachable from
    // the view.
    llContent1View.setOnClickListener(null);
    llContent1View = null;
    llContent2View.setOnClickListener(null);
    llContent2View = null;
    llContent3View.setOnClickListener(null);
    llContent3View = null;
    llContent4View.setOnClickListener(null);
    llContent4View = null;
    rlAView.setOnClickListener(null);
    rlAView = null;
    rlBView.setOnClickListener(null);
    rlBView = null;
    rlCView.setOnClickListener(null);
    rlCView = null;
    rlDView.setOnClickListener(null);
    rlDView = null;
    llNewsGoodsView.setOnClickListener(null);
    llNewsGoodsView = null;
    llGoods1View.setOnClickListener(null);
    llGoods1View = null;
    llGoods2View.setOnClickListener(null);
    llGoods2View = null;
    llGoods3View.setOnClickListener(null);
    llGoods3View = null;
    llTreasureTabView.setOnClickListener(null);
    llTreasureTabView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnTreasureView.setOnClickListener(null);
    btnTreasureView = null;
    btnDoubaoView.setOnClickListener(null);
    btnDoubaoView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    // Cleared last, so the guard above only trips once every binding has been released.
    this.target = null;
  }
}
