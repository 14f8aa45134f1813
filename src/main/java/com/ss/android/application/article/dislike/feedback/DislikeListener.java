package com.ss.android.application.article.dislike.feedback;

import com.ss.android.framework.statistic.asyncevent.SelectableItem;

import java.util.List;

/**
 * On submit, item may be null, and selectedItems holds the checked items.
 */
public interface DislikeListener {
  void onItemDisliked(SelectableItem item);

  void onItemUndisliked(SelectableItem item);

  void onDislikeSubmitted(SelectableItem item, List<? extends SelectableItem> selectedItems);
}
