// Stand-in for the com.youth.banner 1.x Banner library, which no registry serves: the image loader the app extends.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
