/*
 * An image view that shows a fixed drawable and reports analytics for the "second" tab through
 * AsyncEventReporter. Attaching to a window always reports a TabShowEvent. Detaching reports a
 * TabDismissEvent only when setDismissMethod supplied a non-empty method, which becomes
 * mDismissBy. The constructor also stores the scaled touch slop in touchSlop.
 */
package com.ss.android.application.article.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.framework.statistic.asyncevent.CrashReportParams;
import com.ss.android.uilib.base.SSImageView;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import world.social.group.video.share.R;

public class LiveVideoSwipeIntroView extends SSImageView {
    /**
     * Pixel distance from ViewConfiguration, scaled for the screen density, filled in by
     * cancelRequest().
     */
    public int touchSlop = 0;
    public String dismissMethod;

    public LiveVideoSwipeIntroView(Context context, AttributeSet attr, int defStype) {
        super(context, attr, defStype);
        // cancelRequest() sets the placeholder drawable and reads the touch slop; it touches no
        // request.
        cancelRequest();
    }

    private void cancelRequest() {
        int placeHolder = R.drawable.ac3;
        setImageResource(placeHolder);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CrashReportParams.TabShowEvent tabShowEvent = new CrashReportParams.TabShowEvent();
        tabShowEvent.mTab = "second";
        AsyncEventReporter.report(getContext(), tabShowEvent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no method recorded, detaching sends nothing.
        if(!StringUtils.isEmpty(dismissMethod)) {
            CrashReportParams.TabDismissEvent tabDismissEvent = new CrashReportParams.TabDismissEvent();
            tabDismissEvent.mTab = "second";
            tabDismissEvent.mDismissBy = dismissMethod;
            AsyncEventReporter.report(getContext(), tabDismissEvent);
        }
    }

    /**
     * Call before the view is detached; the value is read only in onDetachedFromWindow.
     */
    public void setDismissMethod(String method) {
        dismissMethod = method;
    }

}
