package com.ss.android.application.common.callback

import com.ss.android.application.share.panel.SharePanelListener

/** Hears when the share window comes up and when it goes away: the share panel's listener. */
typealias ShareCallback = SharePanelListener
