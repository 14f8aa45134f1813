/*
 * Item decoration that forwards span count, then spacing, then false to SpacingItemDecoration.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view;

public final class UgcChallengeDetailView extends SpacingItemDecoration {
    public UgcChallengeDetailView(int spacing, int spanCount) {
        super(spanCount, spacing, false);
    }
}
