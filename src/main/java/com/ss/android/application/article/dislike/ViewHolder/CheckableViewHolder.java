/*
 * Shows one selectable row with a title and a check icon in the dislike list. bind paints the
 * text, icon and colors from the item's selected flag. The click handler toggles that flag on the
 * bound data, repaints the row the same way and tells the listener which way it changed. bind and
 * the click path must stay in step so a recycled row matches its item.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.application.article.report.ReportItem;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.DebouncedClickListener;

import world.social.group.video.share.R;

public class CheckableViewHolder extends DislikeViewHolder<SelectableItem> {
    public TextView textView;
    public IconFontImageView checkIcon;

    @Override
    public void bindListeners() {
        // Clicks within 400 ms of the last one are ignored so a double tap does not toggle twice.
        // The handler works on data, so setData must have run before the first click.
        itemView.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public void onDebouncedClick(View v) {
                data.setSelected(!data.isSelected());
                itemView.setSelected(data.isSelected());
                getCheckIcon(CheckableViewHolder.this).setSelected(data.isSelected());
                if (data.isSelected()) {
                    getTextView(CheckableViewHolder.this).setTextColor(context.getResources().getColor(R.color.ar));
                    getCheckIcon(CheckableViewHolder.this).setImageViewIcSrc(R.style.kp);
                    if (listener != null) {
                        // Reports the item, its adapter position and 0; unchecking reports through
                        // onItemUncheckedChanged with the same arguments.
                        listener.onItemCheckedChanged(data, getAdapterPosition(), 0);
                    }
                } else {
                    getCheckIcon(CheckableViewHolder.this).setImageViewIcSrc(R.style.kq);
                    getTextView(CheckableViewHolder.this).setTextColor(context.getResources().getColor(R.color.ec));
                    if (listener != null) {
                        listener.onItemUncheckedChanged(data, getAdapterPosition(), 0);
                    }
                }
            }
        });
    }

    public static IconFontImageView getCheckIcon(CheckableViewHolder holder) {
        return holder.checkIcon;
    }

    public static TextView getTextView(CheckableViewHolder holder) {
        return holder.textView;
    }

    @Override
    public void bind(SelectableItem item) {
        itemView.setSelected(item.isSelected());
        checkIcon.setSelected(item.isSelected());
        if (item.isSelected()) {
            checkIcon.setImageViewIcSrc(R.style.kp);
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.ar));
        } else {
            checkIcon.setImageViewIcSrc(R.style.kq);
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.ec));
        }
        // An ActionItem shows its title and a ReportItem its content; any other item gets empty
        // text so a recycled row drops its old title.
        if (item instanceof ActionItem) {
            ActionItem option = (ActionItem) item;
            textView.setText(option.title);
        } else if (item instanceof ReportItem) {
            textView.setText(((ReportItem) item).content);
        } else {
            textView.setText("");
        }
    }

    /**
     * Context and listener go into the base-class fields that the click handler reads.
     */
    public CheckableViewHolder(View itemView, Context context, ItemSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        textView = itemView.findViewById(R.id.text);
        checkIcon = itemView.findViewById(R.id.check_icon);
    }
}
