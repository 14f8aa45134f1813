/*
 * RecyclerView adapter for a list of selectable feedback items. Each item's own view type decides
 * which holder the registered ViewHolderFactory builds. The adapter passes itself to every holder
 * as its ItemSelectionListener and forwards each check event to an optional AdapterListener, so
 * holders report selection upward without knowing who owns the list. Instances are made only
 * through Builder, and the constructor copies the builder's items into the adapter's own list.
 */
package com.ss.android.application.article.dislike.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.application.article.dislike.ViewHolder.DislikeViewHolder;
import com.ss.android.application.dislike.ViewHolderFactory;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class DislikeAdapter<T extends SelectableItem> extends RecyclerView.Adapter implements ItemSelectionListener {

  public Context context;

  public List<T> items = new ArrayList<>();

  public AdapterListener listener;

  public int mode = 2;

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemViewHolder(((DislikeViewHolder) holder), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  /**
   * If the factory lookup or creation throws, this returns a holder around a blank View whose bind
   * and listeners do nothing. The list still builds, but that row shows nothing.
   */
  public DislikeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    try {
      return ClassRegistry.require(ViewHolderFactory.class, 534, 1).createViewHolder(context, viewType, parent, this);
    } catch (Exception e) {
      return new DislikeViewHolder(new View(this.context)) {
        @Override
        public void bindListeners() {
        }

        @Override
        public void bind(SelectableItem data) {
        }
      };
    }
  }

  public void bindItemViewHolder(final DislikeViewHolder holder, final int position) {
    final SelectableItem gData = items.get(position);

    // The item is stored on the holder, then rendered, then listeners are attached. A recycled
    // holder goes through the same three steps each time it is rebound.
    holder.setData(gData);

    holder.bind(gData);
    holder.bindListeners();
  }

  public void setListener(AdapterListener listener) {
    this.listener = listener;
  }

  /**
   * Scans the items in adapter order on each call and keeps those whose isChecked is true. The
   * result is a fresh list that is empty, never null, when nothing is checked.
   */
  public List<T> getSelectedItems() {
    List<T> selectedItems = new ArrayList<>();
    for (T tData : items) {
      if (tData.isChecked()) {
        selectedItems.add(tData);
      }
    }
    return selectedItems;
  }

  /* ItemSelectionListener start */
  @Override
  public void onItemChecked(SelectableItem item, int position) {
    // If no listener has been set, the event is dropped.
    if (null != listener) {
      listener.onItemChecked(item, position);
    }
  }

  @Override
  public void onItemUnchecked(SelectableItem item, int position) {
    if (null != listener) {
      listener.onItemUnchecked(item, position);
    }
  }

  @Override
  public void onItemCheckedChanged(SelectableItem item, int position, int selectedCount) {
    if (null != listener) {
      listener.onItemCheckedChanged(item, position, selectedCount);
    }
  }

  @Override
  public void onItemUncheckedChanged(SelectableItem item, int position, int selectedCount) {
    if (null != listener) {
      listener.onItemUncheckedChanged(item, position, selectedCount);
    }
  }
  /* ItemSelectionListener end */

  public interface AdapterListener<T extends SelectableItem> {
    void onItemChecked(T item, int position);

    void onItemUnchecked(T item, int position);

    void onItemCheckedChanged(T item, int position, int selectedCount);

    void onItemUncheckedChanged(T item, int position, int selectedCount);
  }

  /**
   * 建造者
   */
  public static class Builder<T extends SelectableItem> {

    public Context context;

    public List<T> items = new ArrayList<>();

    public int mode = 2;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * Returns a raw DislikeAdapter. The constructor copies the builder's list, so later changes to
     * the builder do not reach an adapter that has already been built.
     */
    public DislikeAdapter build() {
      return new DislikeAdapter<T>(context, items, mode);
    }

    public DislikeAdapter.Builder<T> setMode(int mode) {
      this.mode = mode;
      return this;
    }

    /**
     * Appends rather than replaces, so repeated calls add up. A null list throws from addAll.
     */
    public DislikeAdapter.Builder<T> addItems(List<T> items) {
      this.items.addAll(items);
      return this;
    }
  }

  private DislikeAdapter(Context context, List<T> items, int mode) {
    super();
    this.context = context;
    this.items.addAll(items);
    this.mode = mode;
  }
}
