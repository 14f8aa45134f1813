/*
 * FrameLayout overlay that inflates a delete-notice layout into itself and fills its background
 * with a color resource. It consumes every touch so views beneath it get none while it is visible.
 * updateDeleteState picks one of two child views to show and makes the overlay visible. hide and
 * show toggle the overlay without changing which child is shown.
 */
package com.ss.android.buzz.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import world.social.group.video.share.R;

public class DeleteView extends FrameLayout {
    public View contentView;

    public DeleteView(Context context) {
        this(context, null);
    }

    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Because this is passed as root, the layout is attached here and inflate returns this
        // view, so contentView is the DeleteView itself.
        contentView = inflate(getContext(), R.layout.feed_new_detail_delete, this);

        setBackgroundColor(getResources().getColor(R.color.aw));
    }

    /**
     * State 1 shows no_user_ll and hides delete_info; any other value, such as 0 or 2, does the
     * reverse.
     */
    public void updateDeleteState(int deleteState) {
        if (deleteState == 1) {
            contentView.findViewById(R.id.no_user_ll).setVisibility(VISIBLE);
            contentView.findViewById(R.id.delete_info).setVisibility(GONE);
        } else {
            contentView.findViewById(R.id.no_user_ll).setVisibility(GONE);
            contentView.findViewById(R.id.delete_info).setVisibility(VISIBLE);
        }

        setVisibility(VISIBLE);
    }

    // Consume every touch so it does not reach the views underneath.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
