/*
 * Four shared option sets are set up once in the static block and reused by four static load
 * methods. The methods differ only in the placeholder, error image and priority they apply.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.widget.ImageView;

import com.mitatro.treasure.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * These fields are package-private and not final, so other code in this package could replace
     * or change them, and every later load would be affected.
     */
    static RequestOptions requestOptionsHead = new RequestOptions();
    static RequestOptions requestOptionsComment = new RequestOptions();
    static RequestOptions requestOptionsItem = new RequestOptions();
    static RequestOptions requestOptionsItemBg = new RequestOptions();

    static {
        // Head images get no priority setting, so Glide's default applies. The same drawable shows
        // while loading and on failure.
        requestOptionsHead.placeholder(R.drawable.ic_default_head);
        requestOptionsHead.error(R.drawable.ic_default_head);

        requestOptionsComment.placeholder(R.drawable.ic_bitmap_default);
        requestOptionsComment.error(R.drawable.ic_bitmap_default);
        requestOptionsComment.priority(Priority.HIGH);

        // Item images load at low priority, so high-priority requests waiting alongside them are
        // started first.
        requestOptionsItem.placeholder(R.drawable.ic_item_image_defalult);
        requestOptionsItem.error(R.drawable.ic_item_image_defalult);
        requestOptionsItem.priority(Priority.LOW);

        requestOptionsItemBg.placeholder(R.drawable.ic_bitmap_default);
        requestOptionsItemBg.error(R.drawable.ic_bitmap_default);
        requestOptionsItemBg.priority(Priority.HIGH);
    }

    /**
     * 加载头图片
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadHead(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(requestOptionsHead).into(imageView);

    }


    /**
     * 加载普通图片
     * @param context
     * @param imageView
     * @param url
     */
    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(requestOptionsComment).into(imageView);
    }

    /**
     * 加载商品图片
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadItemImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(requestOptionsItem).into(imageView);
    }

    /**
     * 加载大图（高优先级）
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadItemImageBg(Context context, ImageView imageView, String url) {
        // Looks the same as load but uses its own option set, so the two can be tuned separately.
        Glide.with(context).load(url).apply(requestOptionsItemBg).into(imageView);
    }
}
