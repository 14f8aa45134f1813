/*
 * Finds the last visible and the last fully visible adapter positions for a RecyclerView's layout
 * manager. Linear managers (grid managers extend them) answer directly. Staggered grids report one
 * position per span, and these are folded into a single value. Any other manager gives -1.
 */
package com.ss.android.uilib.feed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LayoutPositions {
  public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
    // Stays -1 when the manager is neither a linear nor a staggered-grid manager.
    int lastVisibleItemPosition = -1;
    if (layoutManager instanceof LinearLayoutManager) {
      lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      // Passing null lets the library allocate the array, which holds one entry per span.
      int[] positionInts = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
      // Keeps the largest position across spans, e.g. spans {7, 9} give 9.
      for (int pos : positionInts) {
        if (pos > lastVisibleItemPosition) {
          lastVisibleItemPosition = pos;
        }
      }
    }
    return lastVisibleItemPosition;
  }

  public static int getLastCompletelyVisiblePosition(
    RecyclerView.LayoutManager layoutManager
  ) {
    int lastVisibleItemPosition = -1;
    if (layoutManager instanceof LinearLayoutManager) {
      lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
      int[] positionInts = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
      // Smallest of the per-span positions.
      lastVisibleItemPosition = Integer.MAX_VALUE;
      // For example, spans {8, 6} give 6, and a span reporting -1 makes the result -1.
      for (int pos : positionInts) {
        if (pos < lastVisibleItemPosition) {
          lastVisibleItemPosition = pos;
        }
      }
    }
    return lastVisibleItemPosition;
  }
}
