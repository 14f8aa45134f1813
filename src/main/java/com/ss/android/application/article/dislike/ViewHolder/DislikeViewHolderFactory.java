package com.ss.android.application.article.dislike.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.application.article.dislike.feedback.ItemSelectionListener;

import world.social.group.video.share.R;

public class DislikeViewHolderFactory {
    public static DislikeViewHolder create(Context context, int viewType, ViewGroup root, ItemSelectionListener mListener) {
        View itemView;
        // Types 2 and 4 share one layout but use different holders: type 2 only reports clicks,
        // while type 4 toggles selection. Any unknown type, including 0, falls back to the type 3
        // row.
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.negative_feedback_item_check, root, false);
                return new CheckableViewHolder(itemView, context, mListener);
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.useraction_negative_feedback_item_clickable, root, false);
                return new IconTitleViewHolder(itemView, context, mListener);
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.useraction_negative_feedback_item_text, root, false);
                return new CopyrightViewHolder(itemView, context, mListener);
            case 4:
                itemView = LayoutInflater.from(context).inflate(R.layout.useraction_negative_feedback_item_clickable, root, false);
                return new ClickableIconViewHolder(itemView, context, mListener);
            case 5:
                itemView = LayoutInflater.from(context).inflate(R.layout.negative_feedback_item_pure_text, root, false);
                return new TextViewHolder(itemView, context, mListener);
            case 6:
                itemView = LayoutInflater.from(context).inflate(R.layout.useraction_gender_choose_layout, root, false);
                return new ImageTextViewHolder(itemView, context, mListener);
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.useraction_negative_feedback_item_text, root, false);
                return new CopyrightViewHolder(itemView, context, mListener);
        }
    }
}
