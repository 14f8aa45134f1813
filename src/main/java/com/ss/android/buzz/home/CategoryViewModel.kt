/*
 * Holds the current category in LiveData that outlives configuration changes, and asks the
 * category service to refresh it.
 */
package com.ss.android.buzz.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.category.service.Category
import com.ss.android.buzz.category.service.CategoryService
import com.ss.android.buzz.category.service.UpdateCategoryScene

class CategoryViewModel : ViewModel() {

    /**
     * Null until the service posts a value, and null again after clearCategories.
     */
    val categories: MutableLiveData<Category> = MutableLiveData()

    fun clearCategories() {
        // setValue must run on the main thread and notifies active observers with null.
        categories.setValue(null)
    }

    /**
     * The service is looked up from ClassRegistry on each call.
     */
    fun updateCategories(scene: UpdateCategoryScene, from: String) {
        // The category service posts its result into [categories]
        ClassRegistry.require(CategoryService::class.java, 499, 2)
            .updateCategories(scene, from, categories)
    }
}
