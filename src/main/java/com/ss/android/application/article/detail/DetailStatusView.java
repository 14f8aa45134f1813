/*
 * Linear layout holding a progress bar and a retry button, shown in place of detail content. The
 * constructor calls showLoading, which inflates the layout and binds both views, so a subclass
 * override of it runs during construction. Retry clicks go to a callback that is held only weakly.
 */
package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.uilib.utils.ViewUtils;

import java.lang.ref.WeakReference;

import world.social.group.video.share.R;

public class DetailStatusView extends LinearLayout implements View.OnClickListener {

    public TextView retryButton;
    public ProgressBar progressBar;

    public DetailStatusView(Context context) {
        this(context, null);
    }

    public DetailStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends up here, so each instance inflates its layout once when it is
        // created.
        showLoading();
    }

    public static interface StatusViewCallback {
        void onRetry();
    }

    /**
     * Held weakly so the view does not keep its callback alive; the owner must hold a strong
     * reference or clicks are ignored.
     */
    public WeakReference<StatusViewCallback> callback;

    public void setStatusViewCallback(StatusViewCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onClick(View v) {
        StatusViewCallback cb = null;
        if (callback != null) {
            cb = callback.get();
        }
        // If no callback was set or it is no longer reachable, the click does nothing.
        if (cb == null) {
            return;
        }

        int vid = v.getId();
        if (vid == R.id.retry) {
            cb.onRetry();
        }
    }

    public void showLoading() {
        inflate(getContext(), R.layout.detail_loading_progress_bar, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = ((ProgressBar) findViewById(R.id.progressbar));
        retryButton = (TextView) findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
    }

    /**
     * Makes the view visible, shows the retry button and hides the progress bar.
     */
    public void showContent() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        ViewUtils.setVisibilityIfValid(retryButton, VISIBLE);
        ViewUtils.setVisibilityIfValid(progressBar, GONE);
    }
}
