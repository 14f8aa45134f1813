package com.ss.android.buzz.section.interactionbar

import com.ss.android.buzz.InteractionSwitches

/** The switches of a post's actions under the names that the action bar's presenter reads them by. */
val InteractionSwitches.isFavoriteEnabled: Boolean get() = canFavor
val InteractionSwitches.isShareEnabled: Boolean get() = isShareEnabled()
val InteractionSwitches.isCommentEnabled: Boolean get() = isCommentEnabled()
val InteractionSwitches.isDownloadEnabled: Boolean get() = canDownload
