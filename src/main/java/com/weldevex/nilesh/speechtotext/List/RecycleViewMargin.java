/*
 * Adds the same top gap above every RecyclerView item, including the first, and changes no other
 * side.
 */
package com.weldevex.nilesh.speechtotext.List;

import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewMargin extends RecyclerView.ItemDecoration{
    private int margin;

    /**
     * IntRange is only a lint hint; a negative margin is stored unchanged.
     */
    public RecycleViewMargin(@IntRange(from = 0) int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is written; left, right and bottom keep whatever the RecyclerView
        // passed in.
        outRect.top = margin;
    }
}
