/*
 * Spacing decoration whose height and width arguments are converted once, in the constructor, and
 * then applied as the bottom and right offset of every item.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目之间的间隔（dp）。只设间隔，不画颜色
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int mHeight;
    private int mWidth;

    public ItemDecoration(Context context, int color, float dividerHeight, float dividerWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        // Pixels are dp times density, truncated: 10 dp at density 2.75 gives 27 px.
        mHeight = (int) (dividerHeight * density);
        mWidth = (int) (dividerWidth * density);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mHeight);
    }
}
