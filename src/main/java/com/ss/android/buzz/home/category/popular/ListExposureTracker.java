/*
 * Watches a scrolling container and, on each dispatchVisibility call, compares the current first
 * and last visible positions with those remembered from the previous call. From that comparison it
 * tells the VisibilityListener when the top or far edge is reached and when the first or last
 * visible item crosses the visibility threshold. Subclasses supply the child views, container
 * height and item count. The listener may be null, in which case state still updates but nothing
 * is reported.
 */
package com.ss.android.buzz.home.category.popular;

import android.graphics.Rect;
import android.view.View;

public abstract class ListExposureTracker<T> {
  public static final String TAG = "a";
  
  /**
   * Starts at Integer.MAX_VALUE so that the first call with a visible first view reports it as
   * shown; lastFullyVisible mirrors this with MIN_VALUE.
   */
  public int firstFullyVisible = Integer.MAX_VALUE;
  
  /**
   * Position from the previous dispatch, starting at 0 like lastPosition.
   */
  public int firstPosition;
  
  public int lastFullyVisible = Integer.MIN_VALUE;
  
  public int lastPosition;
  
  public VisibilityListener listener;
  
  public int visibleThreshold;
  
  public ListExposureTracker(VisibilityListener listener) {
    this.listener = listener;
    this.visibleThreshold = 50;
  }
  
  // A null view or one with an empty visible rect counts as visible; otherwise more than
  // the given percentage of its measured height has to be on screen.
  public static boolean isViewVisible(View view, int percent) {
    boolean visible;
    if (view == null)
      return true; 
    // A tag implementing ViewProvider redirects the check to the view it supplies.
    if (view.getTag() instanceof ViewProvider)
      view = ((ViewProvider)view.getTag()).getView(); 
    Rect rect = new Rect();
    boolean hasVisibleRect = view.getLocalVisibleRect(rect);
    if (rect.height() == 0)
      return true; 
    // Example with percent 50 and measured height 200: a 100-pixel visible rect gives 10000 <=
    // 10000, so it is not visible, while 101 pixels passes.
    if (!hasVisibleRect || rect.height() * 100 <= view.getMeasuredHeight() * percent) {
      visible = false;
    } else {
      visible = true;
    } 
    return visible;
  }
  
  public void dispatchVisibility(T container, int firstVisible, int childCount, int itemCount) {
    // Example: firstVisible 5 and childCount 4 give lastVisible 8 and lastChildIndex 3.
    int lastVisible = firstVisible + childCount - 1;
    View firstView = getChildAt(container, 0);
    int lastChildIndex = childCount - 1;
    View lastView = getChildAt(container, lastChildIndex);
    int firstTop;
    if (firstView == null) {
      firstTop = 0;
    } else {
      firstTop = firstView.getTop();
    } 
    int lastBottom;
    if (lastView == null) {
      lastBottom = 0;
    } else {
      lastBottom = lastView.getBottom();
    } 
    // Only the first matching branch fires, so a drop in the first position wins over reaching the
    // top or the end.
    boolean scrolledUp = this.firstPosition > firstVisible;
    boolean scrolledDown = this.lastPosition < lastVisible;
    if (scrolledUp) {
      if (this.listener != null)
        this.listener.onTopReached(firstVisible + 1, 1); 
    } else if (firstTop == 0 && firstVisible == 0) {
      if (this.listener != null)
        this.listener.onTopReached(0, 0); 
    } else if (scrolledDown) {
      if (this.listener != null)
        this.listener.onEdgeReached(lastVisible - 1, childCount - 2); 
    } else if (lastVisible == getItemCount(container) - 1 && lastBottom == getContainerHeight(container)) {
      if (this.listener != null)
        this.listener.onEdgeReached(lastVisible, lastChildIndex); 
    } 
    // Stored after the checks so the next call compares against this call's positions.
    this.firstPosition = firstVisible;
    this.lastPosition = lastVisible;
    // At most one of the four visibility changes is reported per call
    boolean firstShown = false;
    boolean firstHidden = false;
    boolean lastShown = false;
    boolean lastHidden = false;
    if (this.firstFullyVisible > firstVisible && isViewVisible(firstView, this.visibleThreshold)) {
      firstShown = true;
    } else if (this.firstFullyVisible <= firstVisible && !isViewVisible(firstView, this.visibleThreshold)) {
      firstHidden = true;
    } else if (this.lastFullyVisible < lastVisible && isViewVisible(lastView, this.visibleThreshold)) {
      lastShown = true;
    } else if (this.lastFullyVisible >= lastVisible && !isViewVisible(lastView, this.visibleThreshold)) {
      lastHidden = true;
    } 
    if (firstShown) {
      this.firstFullyVisible = firstVisible;
      if (this.listener != null)
        this.listener.onFirstItemShown(firstVisible, 0, childCount); 
    } 
    if (firstHidden) {
      // Example: with firstFullyVisible 5, if the view at position 5 drops under the threshold the
      // value becomes 6. When that view is visible again, 6 > 5 reports it as shown and resets the
      // value to 5.
      this.firstFullyVisible = firstVisible + 1;
      if (this.listener != null)
        this.listener.onFirstItemHidden(firstVisible, 0, childCount); 
    } 
    if (lastShown) {
      this.lastFullyVisible = lastVisible;
      if (this.listener != null)
        this.listener.onLastItemShown(lastVisible, lastChildIndex, childCount); 
    } 
    if (lastHidden) {
      this.lastFullyVisible = lastVisible - 1;
      if (this.listener != null)
        this.listener.onLastItemHidden(lastVisible, lastChildIndex, childCount); 
    } 
  }
  
  /**
   * May return null; dispatchVisibility then uses 0 for that edge and counts the view as visible.
   */
  public abstract View getChildAt(T container, int index);
  
  public abstract int getContainerHeight(T container);
  
  public abstract int getItemCount(T container);
  
  public static interface ViewProvider {
    View getView();
  }
  
  public static interface VisibilityListener {
    void onEdgeReached(int position, int childIndex);
    
    void onFirstItemHidden(int position, int childIndex, int childCount);
    
    void onFirstItemShown(int position, int childIndex, int childCount);
    
    void onLastItemHidden(int position, int childIndex, int childCount);
    
    void onLastItemShown(int position, int childIndex, int childCount);
    
    void onTopReached(int position, int childIndex);
  }
}
