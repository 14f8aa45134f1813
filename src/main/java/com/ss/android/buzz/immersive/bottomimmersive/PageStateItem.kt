/*
 * Holds the current page state as a header/footer feed item. The state is mutable, so one instance
 * can be redrawn in place.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterItem

class PageStateItem(var state: PageState) : HeaderFooterItem()
