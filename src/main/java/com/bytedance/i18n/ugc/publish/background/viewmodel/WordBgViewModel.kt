/*
 * Loads background categories from a repository, flattens them into a display list of header,
 * title and image items, and tracks one selected image plus a set of multi-selected images. Each
 * new value of retryCount starts a fresh repository load through backgroundResources.
 * categoryItems merges two sources: ResourceMapObserver rebuilds the list when a load result
 * arrives, and SelectionObserver rewrites the selected flags when the single selection changes.
 * The init block sets retryCount to 0, which starts the first load once backgroundResources is
 * observed.
 */
package com.bytedance.i18n.ugc.publish.background.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.publish.background.repository.BackgroundCategoryStore
import com.bytedance.i18n.ugc.publish.background.repository.model.BackgroundCategory
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryListItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.HeaderListItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.ImageListItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.TitleItem
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

// 字贴背景选择ViewModel，分层级的一堆背景图片
internal class WordBgViewModel(application: Application) : AndroidViewModel(application),
    BackgroundViewModel {

    private val repository = BackgroundCategoryStore.getCategoryRepository()
    var traceId: String = "null in UgcWordBgViewModel"
        private set

    // 可以重试的
    private val retryCount = MutableLiveData<Int>()
    /**
     * switchMap drops the previous repository LiveData on every retryCount change and observes the
     * one returned by loadCategories, with the trace id passed in a Bundle under "trace_id".
     */
    val backgroundResources: LiveData<Resource<List<BackgroundCategory>>> = Transformations.switchMap(retryCount) { it ->
        val forceRefresh = retryCount.value ?: 0 > 0
        val bundle = Bundle().apply { putString("trace_id", traceId) }
        repository.loadCategories(forceRefresh, bundle)
    }!!

    // 当前选择的手动图片(liveData 用于通知外部)
    private val selectedImage = MutableLiveData<WordBackgroundImg>()

    // 对外暴露的当前选择图片
    override val selectedImageLiveData: MutableLiveData<WordBackgroundImg>
        get() = selectedImage

    /**
     * Setting the value notifies SelectionObserver through categoryItems, so the list flags follow
     * the new selection; LiveData setValue must run on the main thread.
     */
    override fun updateSelection(img: WordBackgroundImg?) {
        selectedImage.value = img
    }

    // 当前的展示的内容，包括头 + 分类 + 图片
    val categoryItems = MediatorLiveData<Resource<List<CategoryListItem>>>().apply {
        // These sources are only observed while categoryItems itself has an active observer.
        addSource(backgroundResources, ResourceMapObserver(this, this@WordBgViewModel))
        addSource(selectedImage, SelectionObserver(this))
    }

    // 多选的背景图片集合
    private val selectedImages = mutableSetOf<WordBackgroundImg>()
    /**
     * The same mutable set instance is published each time; setValue still notifies observers even
     * though the reference does not change.
     */
    val selectedImagesLiveData: LiveData<Set<WordBackgroundImg>> = MutableLiveData<Set<WordBackgroundImg>>()

    override fun addSelectedImage(img: WordBackgroundImg) {
        selectedImages.add(img)
        (selectedImagesLiveData as MutableLiveData<Set<WordBackgroundImg>>).value = selectedImages
    }

    override fun removeSelectedImage(img: WordBackgroundImg) {
        // Only republishes when the image was actually present, whereas addSelectedImage
        // republishes even for a duplicate.
        if (selectedImages.remove(img)) {
            (selectedImagesLiveData as MutableLiveData<Set<WordBackgroundImg>>).value = selectedImages
        }
    }

    init {
        (selectedImagesLiveData as MutableLiveData<Set<WordBackgroundImg>>).value = selectedImages
        // Must come after the set is published so the first load starts with all state
        // initialised.
        retryCount.value = 0
    }

    fun reloadIfIdle() {
        val data = backgroundResources.value
        // A reload is ignored while a load is in flight; a null result, meaning nothing has loaded
        // yet, counts as idle.
        if (data?.status != Status.LOADING) {
            retryCount.value?.let {
                retryCount.value = it + 1
            }
        }
    }

    private class ResourceMapObserver(
        private val liveData: MediatorLiveData<Resource<List<CategoryListItem>>>,
        private val viewModel: WordBgViewModel
    ) : Observer<Resource<List<BackgroundCategory>>> {

        override fun onChanged(resource: Resource<List<BackgroundCategory>>) {
            postMappedResource(resource)
        }

        fun postMappedResource(resource: Resource<out List<BackgroundCategory>>) {
            // Loading and error results publish an empty list but keep the status and exception,
            // so the UI can still show progress or failure.
            val resp = when (resource.status) {
                Status.SUCCESS ->
                    Resource(resource.status, viewModel.buildCategoryItems(resource.data), resource.exception)
                else ->
                    Resource(resource.status, listOf<CategoryListItem>(), resource.exception)
            }
            liveData.value = resp
        }
    }

    private class SelectionObserver(
        private val liveData: MediatorLiveData<Resource<List<CategoryListItem>>>
    ) : Observer<WordBackgroundImg?> {

        override fun onChanged(img: WordBackgroundImg?) {
            updateSelection(img)
        }

        fun updateSelection(img: WordBackgroundImg?) {
            // With no built list yet, the change is ignored; buildCategoryItems later reads
            // selectedImage, so the selection still shows.
            val resource = liveData.value ?: return
            // The header is selected only for a null image, and an image item only when its
            // displayKey matches; titles are left as they are.
            val updatedItems = resource.data?.map { item ->
                when (item) {
                    is HeaderListItem -> item.copy(selected = img == null)
                    is ImageListItem -> item.copy(selected = img != null && img.displayKey == item.image.displayKey)
                    else -> item
                }
            }
            // First, check whether no items are selected.
            // If so, select the header.
            val isNoItemSelected = updatedItems?.firstOrNull { item ->
                item.isSelect
            } == null
            // Update the current selection resource
            liveData.value = if (isNoItemSelected) {
                // Example: the selected image has displayKey "a" but no item has "a", so nothing
                // is selected and the header is switched on instead.
                Resource(
                    resource.status,
                    updatedItems?.map {
                        if (it is HeaderListItem) {
                            it.copy(selected = true)
                        } else it
                    }, resource.exception
                )
            } else {
                Resource(resource.status, updatedItems, resource.exception)
            }
        }
    }

    // 将第一层级的一股脑打平，加上Header的位置

    /**
     * Flattens the categorized data into list items: each category's [TitleItem] followed by
     * its [ImageListItem]s, with a [HeaderListItem] inserted before the first image.
     */
    private fun buildCategoryItems(list: List<BackgroundCategory>?): List<CategoryListItem> {
        return if (null == list) {
            emptyList()
        } else {
            val items = mutableListOf<CategoryListItem>()
            // Reading the current selection keeps a rebuilt list in step with it; if the selected
            // image is not in the list, neither the header nor any image is selected here.
            val selected = selectedImage.value
            for (category in list) {
                val categoryItems = mutableListOf<CategoryListItem>(
                    TitleItem(category.title, false)
                )
                categoryItems.addAll(category.images?.map {
                    ImageListItem(it, selected?.displayKey == it.displayKey)
                } ?: emptyList())
                items.addAll(categoryItems)
            }
            // Example: categories A with two images and B with one give [TitleA, ImgA1, ImgA2,
            // TitleB, ImgB1], and the header goes in at index 1, before ImgA1. With no images at
            // all, no header is added.
            items.indexOfFirst { it is ImageListItem }.let { i ->
                if (i >= 0) {
                    items.add(i, HeaderListItem(selected == null))
                }
            }
            items
        }
    }

}
