package com.ss.android.buzz.home.category.happening

/** The feed components that a page of the happening category (652) runs besides its own. */
object HappeningComponentHelper {
    fun addComponents(componentList: ArrayList<String>) {
        componentList.add("HappeningFeedTipComponent")
    }
}
