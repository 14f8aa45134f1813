/*
 * Final share-summary subclass whose only constructor passes null to IShareSummary and adds no
 * state of its own.
 */
package com.ss.android.application.ugc.share;

import android.os.Parcelable;

import com.ss.android.share.IShareSummary;

public final class UgcChallengeShareSummary extends IShareSummary implements Parcelable{

    protected UgcChallengeShareSummary() {
        super(null);
    }
}
