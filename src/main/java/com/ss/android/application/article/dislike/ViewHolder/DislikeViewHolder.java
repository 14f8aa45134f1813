/*
 * Base for dislike list rows. Subclasses set context and listener in their constructors, take the
 * bound item through setData for their click handlers, draw it in bind and attach click handling
 * in bindListeners.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;

public abstract class DislikeViewHolder<T extends SelectableItem> extends RecyclerView.ViewHolder {

    public Context context;
    public T data;
    public ItemSelectionListener listener;

    public DislikeViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindListeners();

    public abstract void bind(T item);

}
