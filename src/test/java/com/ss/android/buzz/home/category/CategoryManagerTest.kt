/*
 * Stores category lists in the home local settings and checks which ids CategoryManager's list
 * keeps from them.
 */
package com.ss.android.buzz.home.category

import com.bytedance.i18n.common.settings.SettingsProvider
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.settings.IHomeLocalSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tabs come from the stored category list, less what the feed cannot open. */
@RunWith(RobolectricTestRunner::class)
class CategoryManagerTest {
    /**
     * A getter, so each access fetches the settings accessor again.
     */
    private val localSettings get() = SettingsProvider.getLocalSettings(IHomeLocalSettings::class)

    @Test
    fun storedCategoriesKeepOnlyTheTypesTheFeedCanOpen() {
        localSettings.categoryList = listOf(
            BuzzCategory("1", "Plain").apply { type = 14 },
            BuzzCategory("2", "Web without a page").apply { type = 20 },
            BuzzCategory("3", "Web").apply { type = 20; bundleUrl = "https://example.com/page" },
            BuzzCategory("4", "Unknown").apply { type = 99 },
            BuzzCategory("", "No id").apply { type = 14 }
        )

        // Traced case by case: "1" (type 14) stays. "2" (type 20 with no bundleUrl) is dropped,
        // while "3" (type 20 with one) stays. "4" (unknown type 99) and the entry without an id
        // are both dropped.
        assertEquals(listOf("1", "3"), CategoryManager().getCategoryList2(false).map { it.id })
    }

    @Test
    fun noUsableStoredCategoryFallsBackToFollowAndPopular() {
        localSettings.categoryList = listOf(BuzzCategory("4", "Unknown").apply { type = 99 })

        // Only the first two ids are checked, so the fallback may carry more categories after "72"
        // and "391".
        assertEquals(listOf("72", "391"), CategoryManager().getCategoryList2(false).map { it.id }.take(2))
    }
}
