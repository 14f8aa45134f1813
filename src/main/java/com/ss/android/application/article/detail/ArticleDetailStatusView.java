/*
 * Status view for article details that uses a layout with a reminder text as well as the progress
 * bar and retry button. The base constructor calls showLoading, so this override runs before this
 * class finishes constructing and binds remindText then. The field has no initializer, so that
 * binding is not reset afterwards.
 */
package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class ArticleDetailStatusView extends DetailStatusView {

    public TextView remindText;

    public ArticleDetailStatusView(Context context) {
        this(context, null);
    }

    public ArticleDetailStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDetailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showLoading() {
        inflate(getContext(), R.layout.detail_no_connect_page, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = ((ProgressBar) findViewById(R.id.progress_bar));
        remindText = (TextView) findViewById(R.id.remind_text);
        retryButton = (TextView) findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void showContent() {
        // Makes the view visible if needed, shows the reminder text and retry button, and hides
        // the progress bar.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        ViewUtils.setVisibilityIfValid(remindText, VISIBLE);
        ViewUtils.setVisibilityIfValid(retryButton, VISIBLE);
        ViewUtils.setVisibilityIfValid(progressBar, GONE);
    }


}
