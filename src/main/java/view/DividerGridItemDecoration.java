/*
 * Leaves room after each grid item for the theme's list-divider drawable and paints that divider
 * along each item's right and bottom edges. getItemOffsets makes the space, and onDraw fills it
 * beneath the items. Both methods use the divider's intrinsic size, so the space and the painted
 * strips match.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the system list divider to the right of and below every grid item.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Reads android:attr/listDivider from the context's theme. The TypedArray must be recycled
        // after use.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the item's margins, so the strips sit just outside them.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip runs past the item's right edge by the divider width to fill the
            // corner: for an item whose right edge is at 100 and a 2×2 divider, the strip covers x
            // from left to 102.
            mDivider.setBounds(left, bottom, right + mDivider.getIntrinsicWidth(), bottom + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // The right strip covers only the item's height, from top to bottom.
            mDivider.setBounds(right, top, right + mDivider.getIntrinsicWidth(), bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, including items in the last row and the last column.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }
}
