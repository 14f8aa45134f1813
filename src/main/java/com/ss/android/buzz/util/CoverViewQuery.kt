package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks a card for its media cover; the image card's media section answers with a provider of its
 * gallery cover view.
 */
class CoverViewQuery : OptionalQuery()
