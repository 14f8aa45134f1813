package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks a card for the view that shows its media; the dynamic sticker card's media group answers
 * with a provider of its inflated view.
 */
class MediaViewQuery : OptionalQuery()
