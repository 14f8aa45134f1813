package com.ss.android.buzz.feed.framework.headerfooter

/**
 * An item that a feed list shows above or below its cards, such as a status footer.
 */
open class HeaderFooterItem : HeaderFooterModel()
