package com.bytedance.i18n.business.ugc.challenge.ugcdetail

/**
 * Shows and hides the publish button of the challenge detail page, as the feed scrolls.
 */
interface UgcChallengeFabController {
    fun showFab()

    fun hideFab()
}
