/*
 * Gives grid items even gaps by splitting the spacing across each item's left and right sides by
 * column. Each item's own adapter position picks its column. With includeEdge, the outer borders
 * and every row's bottom also get the full spacing. Without it, only the gaps between items do.
 */
package com.bellarel.caricature.maker.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position modulo spanCount. This assumes every item
        // spans one cell and the grid fills rows left to right.
        int position = parent.getChildAdapterPosition(view); // Get the item position
        int column = position % spanCount; // Item column

        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right
            // 30/10, 20/20 and 10/30. So each inner gap sums to 30 and both outer edges are 30.
            outRect.left = spacing - (column * spacing / spanCount);
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // Top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // Bottom edge
        } else {
            // Using the same numbers, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0. The
            // inner gaps are still 30, and the outer edges are zero.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Only rows after the first get a top gap, so nothing is added above the first row.
            if (position >= spanCount) {
                outRect.top = spacing; // Spacing between rows
            }
        }
    }
}
