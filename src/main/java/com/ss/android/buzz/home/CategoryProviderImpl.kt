/*
 * Serves category tab styling through CategoryProvider by forwarding to CategoryThemeManager: the
 * tab text size is passed straight through, and a background color is returned only when a themed
 * category matches the name.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.home.category.util.CategoryThemeManager

@ServiceBinding(CategoryProvider::class)
class CategoryProviderImpl : CategoryProvider {
    override fun getTabTextSize(): Float {
        return CategoryThemeManager.getTabTextSize()
    }

    override fun getBackgroundColor(categoryName: String): String? {
        val categoryItem = CategoryThemeManager.getCategoryIfMatch(categoryName)
        // Null when no category matches or the match has no background color.
        return categoryItem?.backgroundColor
    }
}
