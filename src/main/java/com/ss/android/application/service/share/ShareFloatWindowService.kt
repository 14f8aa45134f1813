package com.ss.android.application.service.share

import com.ss.android.application.share.panel.ISharePanelService
import com.ss.android.application.share.panel.SharePanelListener

/** The share float window, under the names that its implementation takes: the share panel service and its listener. */
typealias ShareFloatWindowService = ISharePanelService
typealias ShareCallback = SharePanelListener
