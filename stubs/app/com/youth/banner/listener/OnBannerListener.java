// Stand-in for the com.youth.banner 1.x Banner library, which no registry serves: the tap listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
