/*
 * Callback for dislike sheets with two layers. The SelectableItem calls narrow each item to
 * DislikeItem (null for other types) and pass it to the matching DislikeItem call, so an
 * implementation may override either layer. The DislikeItem calls default to doing nothing.
 */
package com.ss.android.application.article.dislike.feedback;

import com.ss.android.framework.statistic.asyncevent.DislikeItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public interface DislikeListener {
  default void onItemDisliked(SelectableItem item) {
    onSelected(item instanceof DislikeItem ? (DislikeItem) item : null);
  }

  default void onItemUndisliked(SelectableItem item) {
    onUnselected(item instanceof DislikeItem ? (DislikeItem) item : null);
  }

  /**
   * Entries that are not DislikeItem are dropped from the list. A null selectedItems throws when
   * the loop starts.
   */
  default void onDislikeSubmitted(SelectableItem item, List<? extends SelectableItem> selectedItems) {
    List<DislikeItem> checked = new ArrayList<>();
    for (SelectableItem selected : selectedItems) {
      if (selected instanceof DislikeItem) {
        checked.add((DislikeItem) selected);
      }
    }
    onDislike(item instanceof DislikeItem ? (DislikeItem) item : null, checked);
  }

  /** The same three calls for the dislike sheet's own items; a listener implements either set. */
  default void onDislike(DislikeItem item, List<? extends DislikeItem> checkedList) {
  }

  default void onSelected(DislikeItem item) {
  }

  default void onUnselected(DislikeItem item) {
  }
}
