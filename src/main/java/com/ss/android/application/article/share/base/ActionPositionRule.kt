package com.ss.android.application.article.share.base

/** A row of the share panel that placed actions go to. */
enum class SharePanelPosition { LINE_2 }

/** Whether a placed action shows: the second row's copy link and more apps go with sharing. */
object ActionPositionRule {
    fun shouldShow(actionId: Int, position: SharePanelPosition, group: ShareActionsGroup, config: ShareConfig): Boolean =
        config.switches.isShareEnabled()
}
