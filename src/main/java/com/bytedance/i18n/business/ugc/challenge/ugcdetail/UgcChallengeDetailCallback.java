/*
 * Two callbacks signalling whether challenge detail data loaded or failed.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

public interface UgcChallengeDetailCallback {
    void onDataFailed();

    void onDataLoaded();
}
