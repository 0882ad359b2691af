/*
 * Adapts Glide to the banner library's ImageLoader, so each banner slide loads with high priority,
 * a default placeholder and a cross-fade.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.widget.ImageView;

import com.mitatro.treasure.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * Called once per banner image; Glide alone loads path into imageView.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        //Glide 加载图片简单用法
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.placeholder(R.drawable.ic_bitmap_default);
        requestOptions.placeholder(R.drawable.ic_bitmap_default);
        // path is an Object, so it can be anything Glide's load accepts, such as a URL string or a
        // resource id. Glide.with ties the request to the context's lifecycle.
        Glide.with(context).load(path).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}
