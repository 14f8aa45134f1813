/*
 * Events a list row raises when its item is checked or unchecked. The Changed variants also carry
 * the current selection count, and DislikeAdapter forwards all four events to its AdapterListener.
 */
package com.ss.android.application.article.dislike.feedback;

import com.ss.android.framework.statistic.asyncevent.SelectableItem;

public interface ItemSelectionListener {
  void onItemChecked(SelectableItem item, int position);

  void onItemUnchecked(SelectableItem item, int position);

  void onItemCheckedChanged(SelectableItem item, int position, int selectedItemCount);

  void onItemUncheckedChanged(SelectableItem item, int position, int selectedItemCount);
}
