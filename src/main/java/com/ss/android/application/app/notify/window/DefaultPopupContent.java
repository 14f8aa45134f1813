/*
 * Default notification popup layout with a title, HTML-capable body text, an optional large image,
 * an icon and three buttons. The PopupContent constructor calls bindViews, bindData and
 * bindListeners in that order, so views are looked up before they are filled and wired.
 */
package com.ss.android.application.app.notify.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class DefaultPopupContent extends NotifyPopupView.PopupContent {
    /**
     * These fields must stay without initializers: bindViews assigns them inside the superclass
     * constructor, and an initializer would run afterwards and overwrite those views.
     */
    public View contentContainer;
    public View floatView;
    public TextView dismissButton;
    public TextView actionButton;
    public TextView configButton;
    public TextView contentView;
    public TextView titleView;
    public TextView emptyImage;
    public ImageView largeImage;
    public ImageView icon;

    public DefaultPopupContent(NotifyPopupView.PopupParams params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frameworkpush_notify_popup_window;
    }

    @Override
    public void bindListeners() {
        // The action button, float view and content container share the secondary listener, so
        // tapping anywhere in the content acts like the action button.
        dismissButton.setOnClickListener(params.primaryListener);
        actionButton.setOnClickListener(params.secondaryListener);
        configButton.setOnClickListener(params.tertiaryListener);
        floatView.setOnClickListener(params.secondaryListener);
        contentContainer.setOnClickListener(params.secondaryListener);
    }

    @Override
    public void bindViews() {
        floatView = view.findViewById(R.id.float_view);
        dismissButton = (TextView) view.findViewById(R.id.btn_dismiss);
        actionButton = (TextView) view.findViewById(R.id.btn_action);
        configButton = (TextView) view.findViewById(R.id.btn_config);

        emptyImage = (TextView) view.findViewById(R.id.empty_image);
        largeImage = (ImageView) view.findViewById(R.id.large_image);
        icon = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        contentContainer = view.findViewById(R.id.content_container);
    }

    @Override
    public void bindData() {
        bindText(contentView, params.text);
        // An empty or null title falls back to the h9 string resource.
        if (!StringUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        } else {
            titleView.setText(context.getString(R.string.h9));
        }

        // Exactly one of largeImage and emptyImage is visible, depending on whether a bitmap was
        // supplied.
        if (params.largeImage != null) {
            ViewUtils.setVisibilityIfValid(largeImage, View.VISIBLE);
            ViewUtils.setVisibilityIfValid(emptyImage, View.GONE);
            largeImage.setImageBitmap(params.largeImage);
        } else {
            ViewUtils.setVisibilityIfValid(largeImage, View.GONE);
            ViewUtils.setVisibilityIfValid(emptyImage, View.VISIBLE);
        }

        // A zero resource id leaves whatever icon the layout defines.
        if (params.iconResId > 0) {
            icon.setImageResource(params.iconResId);
        }
    }
}
