package com.mitatro.treasure.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the tab pages. The pager marks the current page visible through setUserVisibleHint;
 * each tab loads its data lazily the first time it is both prepared and visible.
 */
public abstract class BaseTabFragment extends Fragment {

    protected Activity mActivity;
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onMyVisible();
        }
    }

    protected void onMyVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();
}
