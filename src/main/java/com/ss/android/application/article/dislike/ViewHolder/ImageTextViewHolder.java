/*
 * Shows a row with a remote icon, a title and an arrow, used for view type 6 items. bind colors
 * the title by the item's selected flag and, for an AppItem, fills in the title and icon. A
 * debounced click toggles the flag on the bound data, recolors the title and reports the new state
 * to the listener.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.i18n.sdk.fresco.view.FrescoImageView;
import com.ss.android.application.app.model.AppItem;
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class ImageTextViewHolder extends DislikeViewHolder<SelectableItem> {
    public TextView titleView;
    public FrescoImageView iconView;
    public IconFontImageView arrowIcon;

    @Override
    public void bindListeners() {
        // A 400 ms debounce keeps a double tap from toggling twice. Becoming selected calls
        // onItemUnchecked with the item and its position; becoming unselected calls
        // onItemUncheckedChanged with an extra 0.
        this.itemView.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public void onDebouncedClick(View v) {
                data.setSelected(!data.isSelected());
                itemView.setSelected(data.isSelected());
                if (data.isSelected()) {
                    getTitleView(ImageTextViewHolder.this).setTextColor(context.getResources().getColor(R.color.ar));
                    if (listener != null) {
                        listener.onItemUnchecked(data, getAdapterPosition());
                    }
                } else {
                    getTitleView(ImageTextViewHolder.this).setTextColor(context.getResources().getColor(R.color.ec));
                    if (listener != null) {
                        listener.onItemUncheckedChanged(data, getAdapterPosition(), 0);
                    }
                }
            }
        });
    }

    public static TextView getTitleView(ImageTextViewHolder holder) {
        return holder.titleView;
    }

    @Override
    public void bind(SelectableItem item) {
        // Selection state is restored from the item so a recycled row does not keep the previous
        // item's color.
        itemView.setSelected(item.isSelected());
        if (item.isSelected()) {
            titleView.setTextColor(context.getResources().getColor(R.color.ar));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.ec));
        }
        if (item instanceof AppItem) {
            AppItem option = (AppItem) item;
            titleView.setText(option.title);
            // The icon and arrow are made visible first because a recycled row may have hidden the
            // icon for an earlier item that had no URL.
            ViewUtils.setVisibilityIfValid(this.iconView, View.VISIBLE);
            ViewUtils.setVisibilityIfValid(this.arrowIcon, View.VISIBLE);
            // With no icon URL, the icon view is hidden and no image is requested.
            if (TextUtils.isEmpty(option.iconUrl)) {
                ViewUtils.setVisibilityIfValid(this.iconView, View.GONE);
            } else {
                // Fixed size passed to DislikeImageLoader.loadResizedImage along with the URL.
                int iconSize = 32;
                DislikeImageLoader.loadResizedImage(this.iconView, option.iconUrl, R.drawable.nl, iconSize);
            }
        } else {
            // A row that is not an AppItem gets an empty title, and its icon and arrow keep the
            // visibility the last bind left them.
            titleView.setText("");
        }
    }

    /**
     * The context is stored because bind reads its colors through it, whereas
     * CheckableViewHolder.bind uses the item view's context.
     */
    public ImageTextViewHolder(View itemView, Context context, ItemSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        titleView = itemView.findViewById(R.id.dislike_title_info);
        iconView = itemView.findViewById(R.id.text_icon);
        arrowIcon = itemView.findViewById(R.id.arrow_icon);
    }

}
