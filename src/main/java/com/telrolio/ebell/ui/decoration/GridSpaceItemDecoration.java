/*
 * Gives grid items horizontal offsets that split the spacing so every column ends up the same
 * width, and adds spacing above every row except the first. The column is the adapter position
 * modulo the span count, so each item is expected to fill exactly one cell.
 */
package com.telrolio.ebell.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Grid spacing decoration for RecyclerView. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
  private final int spanCount;
  private final int spacingPx;

  /**
   * Creates one decoration instance with fixed span count and spacing.
   */
  public GridSpaceItemDecoration(int spanCount, int spacingPx) {
    // Clamping keeps the modulo and divisions below from dividing by zero and keeps offsets
    // non-negative.
    this.spanCount = Math.max(1, spanCount);
    this.spacingPx = Math.max(0, spacingPx);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    final int position = parent.getChildAdapterPosition(view);
    // With no adapter position the rect is left as RecyclerView passed it.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    final int column = position % spanCount;
    // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1 gets 10
    // and 10, column 2 gets 20 and 0, so each column loses 20 px in total.
    outRect.left = spacingPx * column / spanCount;
    outRect.right = spacingPx * (spanCount - 1 - column) / spanCount;
    outRect.top = position < spanCount ? 0 : spacingPx;
    outRect.bottom = 0;
  }
}
