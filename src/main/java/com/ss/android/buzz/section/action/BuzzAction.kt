package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * An action taken on a card's content (like, comment, share, save, download, play): a card's
 * dispatcher sends it to whoever acts on it, and it may have none.
 */
abstract class BuzzAction : HeloAction()
