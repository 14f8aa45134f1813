package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks a card for its share button; the share section answers with a ShareSectionHost.
 */
class ActionMapper : OptionalQuery()
