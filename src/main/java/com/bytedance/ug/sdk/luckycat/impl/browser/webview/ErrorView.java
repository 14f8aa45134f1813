/*
 * A frame layout that serves as the host view and shows a centred progress spinner while loading.
 * The spinner is created on the first showLoading and then only toggled between visible and gone.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;

/** LuckyCat's own host view, used when the host gives none: a centred spinner while loading. */
public class ErrorView extends FrameLayout implements LuckyCatHostView {
    private ProgressBar progressBar;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void showLoading() {
        // The spinner is created and added only once, so repeated showLoading calls reuse the same
        // view.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public boolean isLoading() {
        // Before the first showLoading there is no spinner, so the view reports that it is not
        // loading.
        return progressBar != null && progressBar.getVisibility() == VISIBLE;
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            // GONE hides the spinner without keeping its space, and calling this before any
            // showLoading does nothing.
            progressBar.setVisibility(GONE);
        }
    }
}
