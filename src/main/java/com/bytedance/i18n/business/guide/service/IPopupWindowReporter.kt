package com.bytedance.i18n.business.guide.service

/** Reports the showing of a popup window and the button that the user taps on it. */
interface IPopupWindowReporter {
    fun reportShow(popupName: String, extra: String)

    fun reportClick(popupName: String, clickBy: String)
}
