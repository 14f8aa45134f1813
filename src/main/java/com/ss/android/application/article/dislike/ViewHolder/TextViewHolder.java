/*
 * Shows a text-only selectable row, used for view type 5 items. bind colors the title by the
 * item's selected flag and sets the text according to the item's type. A debounced click toggles
 * that flag on the bound data, recolors the title and notifies the listener.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.article.dislike.feedback.DislikeWord;
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.application.article.report.ReportItem;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.uilib.DebouncedClickListener;

import world.social.group.video.share.R;

public class TextViewHolder extends DislikeViewHolder<SelectableItem> {
    public TextView titleView;

    @Override
    public void bindListeners() {
        // Clicks within 400 ms are ignored, and data must be set before a click arrives. Selecting
        // calls onItemUnchecked with the item and its position; deselecting calls
        // onItemUncheckedChanged with the position and 0.
        itemView.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public void onDebouncedClick(View v) {
                data.setSelected(!data.isSelected());
                itemView.setSelected(data.isSelected());

                if (data.isSelected()) {
                    getTitleView(TextViewHolder.this).setTextColor(context.getResources().getColor(R.color.ar));
                    if (listener != null) {
                        listener.onItemUnchecked(data, getAdapterPosition());
                    }
                } else {
                    getTitleView(TextViewHolder.this).setTextColor(context.getResources().getColor(R.color.ec));
                    if (listener != null) {
                        listener.onItemUncheckedChanged(data, getAdapterPosition(), 0);
                    }
                }
            }
        });
    }

    public static TextView getTitleView(TextViewHolder holder) {
        return holder.titleView;
    }

    @Override
    public void bind(SelectableItem item) {
        // Restoring the selection and color here keeps a recycled row in step with its item.
        itemView.setSelected(item.isSelected());

        if (item.isSelected()) {
            titleView.setTextColor(context.getResources().getColor(R.color.ar));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.ec));
        }

        // Checked in this order: a DislikeWord shows word_str, a ReportItem its content, an
        // ActionItem its title, and anything else gets empty text.
        if (item instanceof DislikeWord) {
            titleView.setText(((DislikeWord) item).word_str);
        } else if (item instanceof ReportItem) {
            titleView.setText(((ReportItem) item).content);
        } else if (item instanceof ActionItem) {
            titleView.setText(((ActionItem) item).title);
        } else {
            titleView.setText("");
        }
    }

    public TextViewHolder(View itemView, Context context, ItemSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        titleView = itemView.findViewById(R.id.dislike_title_info);
    }
}
