/*
 * A vertical LinearLayout that inflates the indicator layout into itself and exposes its progress
 * bar through setProcess.
 */
package com.ss.android.application.article.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import world.social.group.video.share.R;

public class VideoTouchMoveIndicatorView extends LinearLayout {
    public View indicatorView;
    public ProgressBar progressBar;
    
    public VideoTouchMoveIndicatorView(Context context) {
        this(context, null);
    }
    public VideoTouchMoveIndicatorView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        // With this view as the root, inflate attaches the layout to it and returns the root, so
        // indicatorView refers to this view itself.
        indicatorView = inflate(getContext(), R.layout.a2r, this);
        progressBar = (ProgressBar)indicatorView.findViewById(R.id.indicator_progressbar);
    }
    
    /**
     * ProgressBar clamps the value to its own min and max.
     */
    public void setProcess(int process){
        progressBar.setProgress(process);
    }
}
