/*
 * A Parcelable share summary whose only constructor passes null to IShareSummary.
 */
package com.ss.android.application.article.share;

import android.os.Parcelable;

import com.ss.android.share.IShareSummary;

public class ShareSummary extends IShareSummary implements Parcelable {

    protected ShareSummary() {
        super(null);
    }
}
