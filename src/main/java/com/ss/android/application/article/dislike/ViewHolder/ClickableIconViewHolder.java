/*
 * Shows a dislike row with an optional icon, a title and a subtitle, used for settings-driven
 * options of view type 4 and for DislikeWord entries. bind fills the views from an ActionItem or a
 * DislikeWord. A click toggles the bound item's selected flag, recolors the title and tells the
 * listener only when the item becomes selected.
 */
package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.application.article.dislike.feedback.DislikeWord;
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class ClickableIconViewHolder extends DislikeViewHolder<SelectableItem> {

    public ImageView icon;
    public SSTextView titleView;
    public SSTextView subTitleView;

    @Override
    public void bindListeners() {
        // A plain click listener with no debounce, so each quick tap toggles the flag. Deselecting
        // only recolors the title and sends no callback.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setSelected(!data.isSelected());
                itemView.setSelected(data.isSelected());
                getTitleView(ClickableIconViewHolder.this).setSelected(data.isSelected());
                if (data.isSelected()) {
                    getTitleView(ClickableIconViewHolder.this).setTextColor(context.getResources().getColor(R.color.ar));

                    if (listener != null) {
                        listener.onItemUnchecked(data, getAdapterPosition());
                    }
                } else {
                    getTitleView(ClickableIconViewHolder.this).setTextColor(context.getResources().getColor(R.color.ec));
                }
            }
        });
    }

    public static SSTextView getTitleView(ClickableIconViewHolder holder) {
        return holder.titleView;
    }

    @Override
    public void bind(SelectableItem item) {
        // Hidden first so a recycled row shows an icon only when the mapper returns an id for this
        // type; -1 or any other negative value leaves it hidden.
        ViewUtils.setVisibility(this.icon, View.GONE);
        if (item instanceof ActionItem) {
            titleView.setText(((ActionItem) item).title);
            String subTitle = ((ActionItem) item).sub_title;
            // A null or empty subtitle hides the view instead of leaving blank space.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setText(subTitle);
                ViewUtils.setVisibility(this.subTitleView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(this.subTitleView, View.GONE);
            }
            int drawableId = DislikeIconMapper.getIconRes(((ActionItem) item).type);
            if (drawableId > -1) {
                this.icon.setImageResource(drawableId);
                ViewUtils.setVisibility(this.icon, View.VISIBLE);
            }
        }
        // A DislikeWord shows its word_str and never a subtitle; the icon stays hidden from the
        // reset above.
        if (item instanceof DislikeWord) {
            titleView.setText(((DislikeWord) item).word_str);
            ViewUtils.setVisibilityIfValid(this.subTitleView, View.GONE);
        }
    }

    /**
     * Looks up the three views once so bind does not search the layout each time.
     */
    public ClickableIconViewHolder(View itemView, Context context, ItemSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        icon = itemView.findViewById(R.id.dislike_icon);
        titleView = itemView.findViewById(R.id.dislike_title);
        subTitleView = itemView.findViewById(R.id.dislike_sub_title);
    }
}
