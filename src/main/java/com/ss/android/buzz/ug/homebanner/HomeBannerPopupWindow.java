package com.ss.android.buzz.ug.homebanner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.android.extensions.LayoutContainer;

/**
 * A popup that shows a banner, guide or bubble over a screen: it inflates the layout that the
 * subclass gives as its content, and its views are looked up in that banner view.
 */
public abstract class HomeBannerPopupWindow extends PopupWindow implements LayoutContainer {
    private final Context bannerContext;
    private final View bannerView;

    public HomeBannerPopupWindow(Context context, int width, int height) {
        super(width, height);
        bannerContext = context;
        bannerView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(bannerView);
    }

    /** The layout of the banner; read once, while the popup is built. */
    public abstract int getLayoutId();

    public View getBannerView() {
        return bannerView;
    }

    public View getPopupView() {
        return bannerView;
    }

    @Override
    public View getContainerView() {
        return bannerView;
    }

    public Context getBannerContext() {
        return bannerContext;
    }

    /** Shows the banner at the bottom of the parent's window; afterDismiss runs once it is gone. */
    public void show(View parentView, Function0<Unit> afterDismiss) {
        setOnDismissListener(afterDismiss::invoke);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /** A click anywhere on the banner runs the listener. */
    public void setOnBannerClickListener(View.OnClickListener listener) {
        bannerView.setOnClickListener(listener);
    }
}
