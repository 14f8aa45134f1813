/*
 * Large-image popup layout used for style 2. It shows the bitmap with corners rounded to 8 dp
 * through Fresco's RoundingParams, the body text and an optional source line. Tapping the root
 * view runs the secondary listener and the dismiss icon runs the primary one; the tertiary
 * listener is not bound.
 */
package com.ss.android.application.app.notify.window;

import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.i18n.sdk.fresco.view.FrescoImageView;
import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class LargeImagePopupContent extends NotifyPopupView.PopupContent {
    /**
     * Fields stay without initializers because bindViews assigns them during the superclass
     * constructor.
     */
    public FrescoImageView largeImage;
    public ImageView dismissButton;
    public TextView contentText;
    public TextView sourceText;

    public LargeImagePopupContent(NotifyPopupView.PopupParams params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frameworkpush_notify_popup_window_v2;
    }

    @Override
    public void bindListeners() {
        view.setOnClickListener(params.secondaryListener);
        dismissButton.setOnClickListener(params.primaryListener);
    }

    @Override
    public void bindViews() {
        largeImage = (FrescoImageView) view.findViewById(R.id.notify_pop_large_image);
        dismissButton = (ImageView) view.findViewById(R.id.notify_pop_dismiss_btn);
        contentText = (TextView) view.findViewById(R.id.notify_pop_content_tv);
        sourceText = (TextView) view.findViewById(R.id.notify_pop_source_tv);
    }

    @Override
    public void bindData() {
        bindText(contentText, params.text);
        // The source line is filled and made visible only when a source is present; otherwise it
        // keeps its layout visibility.
        bindTextVisible(sourceText, params.source);
        RoundingParams rp = RoundingParams.fromCornersRadius(ViewUtils.dpToPx(context, 8));
        largeImage.getHierarchy().setRoundingParams(rp);
        largeImage.setImageBitmap(params.largeImage);
    }
}
