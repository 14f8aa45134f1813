/*
 * CategoryProvider with no styling: zero tab text size and a null background color.
 */
package com.ss.android.buzz.home

class EmptyCategoryProvider : CategoryProvider {
    override fun getTabTextSize(): Float {
        return 0.0f
    }

    override fun getBackgroundColor(categoryName: String): String? {
        return null
    }
}
