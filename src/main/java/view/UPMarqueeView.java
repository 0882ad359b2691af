/*
 * Replaces its children with the given views and shows them one by one, every 3 seconds.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through the given rows one after another.
 */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        // Stops first so that flipping does not carry on across the swap.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        setFlipInterval(3000);
        // A single row is shown without flipping. An empty list leaves the view blank.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
