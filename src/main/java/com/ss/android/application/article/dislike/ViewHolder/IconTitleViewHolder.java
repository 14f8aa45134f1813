/*
 * Shows an action row with an optional icon and subtitle, used for the report, block and other
 * view type 2 entries. It keeps no selection state: a debounced click hands the bound item and its
 * adapter position to the listener through onItemChecked. bind fills the title from an ActionItem
 * or a ReportItem.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.application.article.report.ReportItem;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class IconTitleViewHolder extends DislikeViewHolder<SelectableItem> {

    public ImageView icon;
    public SSTextView titleView;
    public SSTextView subTitleView;

    @Override
    public void bindListeners() {
        this.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The item's selected flag is never changed here, so repeated clicks report the
                // same item each time.
                if (listener != null) {
                    listener.onItemChecked(data, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void bind(SelectableItem item) {
        // Both optional views start hidden so a recycled row shows them only when this item
        // supplies them; a ReportItem therefore gets a title alone.
        ViewUtils.setVisibility(this.icon, View.GONE);
        ViewUtils.setVisibility(this.subTitleView, View.GONE);
        if (item instanceof ActionItem) {
            titleView.setText(((ActionItem) item).title);
            if (TextUtils.isEmpty(((ActionItem) item).sub_title)) {
                ViewUtils.setVisibilityIfValid(this.subTitleView, View.GONE);
            } else {
                ViewUtils.setVisibilityIfValid(this.subTitleView, View.VISIBLE);
                subTitleView.setText(((ActionItem) item).sub_title);
            }
            // A negative id from the mapper means there is no icon for this type, and the icon
            // stays hidden.
            int drawableId = DislikeIconMapper.getIconRes(((ActionItem) item).type);
            if (drawableId > -1) {
                this.icon.setImageResource(drawableId);
                ViewUtils.setVisibility(this.icon, View.VISIBLE);
            }
        } else if (item instanceof ReportItem) {
            titleView.setText(((ReportItem) item).content);
        } else {
            // Any other item type clears the title so no text survives from a recycled row.
            titleView.setText("");
        }
    }

    public IconTitleViewHolder(View itemView, Context context, ItemSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        icon = itemView.findViewById(R.id.dislike_icon);
        titleView = itemView.findViewById(R.id.dislike_title);
        subTitleView = itemView.findViewById(R.id.dislike_sub_title);
    }
}
