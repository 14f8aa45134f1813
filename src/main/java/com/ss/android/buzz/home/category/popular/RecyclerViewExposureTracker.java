/*
 * Adapts the exposure tracker to RecyclerView, reading children and height from the view and the
 * item count from its adapter.
 */
package com.ss.android.buzz.home.category.popular;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewExposureTracker extends ListExposureTracker<RecyclerView> {
  public RecyclerViewExposureTracker(ListExposureTracker.VisibilityListener listener) {
    super(listener);
  }
  
  @Override
  public View getChildAt(RecyclerView recyclerView, int index) {
    return recyclerView.getChildAt(index);
  }
  
  @Override
  public int getContainerHeight(RecyclerView recyclerView) {
    return recyclerView.getHeight();
  }
  
  @Override
  public int getItemCount(RecyclerView recyclerView) {
    return recyclerView.getAdapter().getItemCount();
  }
  
  public void onScrolled(RecyclerView recyclerView) {
    // Layout managers that are not a LinearLayoutManager or one of its subclasses are ignored,
    // since the first visible position is read from it.
    if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager))
      return; 
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
    // childCount is the layout manager's attached child count, which dispatchVisibility adds to
    // the first position to get the last one.
    super.dispatchVisibility(recyclerView, linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.getChildCount(), linearLayoutManager.getItemCount());
  }
}
