/*
 * Implements CategoryService: it keeps home categories, first-visit flags and daily visit times in
 * local settings, fetches the category list from the server and applies the skin of one chosen
 * category. updateCategories runs on the IO dispatcher. It parses the response, stores a
 * second-tab category, then posts a filtered list to the caller's LiveData and persists the list.
 * When the response has no JSON object, no data, no general object or no categories, the posted
 * list comes from the fallback set instead. getCategoryList2 reads the persisted list back, with a
 * fixed-list flag and a popular-only switch checked first.
 */
package com.ss.android.buzz.home.category

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.ActivityInfo2
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.home.api.IHomeService
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.bytedance.i18n.business.storage.lib.utils.StorageFileUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.category.model.CategoryListFormatter
import com.ss.android.buzz.category.model.CategoryListResponse
import com.ss.android.buzz.category.service.Category
import com.ss.android.buzz.category.service.CategoryService
import com.ss.android.buzz.category.service.UpdateCategoryScene
import com.ss.android.buzz.home.category.event.CategoryEventLogger
import com.ss.android.buzz.home.category.impl.CategoryRepositoryImpl
import com.ss.android.buzz.home.category.util.CategorySkinManager
import com.ss.android.buzz.home.category.util.CategoryThemeManager
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

@ServiceBinding(CategoryService::class)
class CategoryManager : CategoryService {
    private val TAG = "CategoryManager"

    /**
     * Writes back only when the stored flag differs. A missing map starts as a new HashMap, and
     * the whole map is reassigned to the setting so the change is stored.
     */
    override fun setFirstEnterCategory(category: String, isFirst: Boolean) {
        val localSettings = SettingsProvider.getLocalSettings(IHomeLocalSettings::class)
        val map = localSettings.isFirstEnterCategory ?: HashMap()
        if (map[category] == isFirst) {
            return
        }
        map[category] = isFirst
        localSettings.isFirstEnterCategory = map
    }

    /**
     * A category counts as first-entered until a false flag is stored for it: no map and no entry
     * both give true.
     */
    override fun isFirstEnterCategory(category: String): Boolean {
        val localSettings = SettingsProvider.getLocalSettings(IHomeLocalSettings::class)
        val map = localSettings.isFirstEnterCategory ?: return true
        return map[category] ?: true
    }

    /**
     * Replaces the stored second-tab category with an empty BuzzCategory when a refresh or
     * response yields no second-tab category.
     */
    private fun resetSecondTabCategory() {
        SettingsProvider.getLocalSettings(IHomeLocalSettings::class).secondTabCategory = BuzzCategory()
    }

    // 检查H5频道配置是否为空或null
    private fun isH5ChannelConfigEmpty(): Boolean {
        val config = SettingsProvider.getSettings(IHomeSettings::class).configurableH5ChannelConfig
        return config.url.isNullOrBlank() || config.title.isNullOrBlank()
    }

    /**
     * Single-entry list with id "391", returned by getCategoryList2 when the popular switch is on.
     */
    private fun getPopularCategoryList(): List<BuzzCategory> {
        val context = AppContextHolder.getInstance().application
        return listOf(
            createCategory("391", context.resources.getString(R.string.buzz_home_category_polular), false, 14)
        )
    }

    /**
     * toList gives callers their own list rather than the repository's.
     */
    override fun getCategories(): List<BuzzCategory> {
        return CategoryRepositoryImpl.getCategories().toList()
    }

    /**
     * Gives an empty map when nothing is stored; that fresh map is not saved back.
     */
    override fun getDailyVisitedCategoryTimeMap2(): HashMap<String, Long> {
        return SettingsProvider.getLocalSettings(IHomeLocalSettings::class).dailyVisitedCategoryTimeMap ?: HashMap()
    }

    /**
     * Fixed three-entry list returned when PolarisFeatureFlags.USE_FIXED_CATEGORIES is set; it
     * bypasses filterVisibleCategories.
     */
    fun getDefaultCategories(): List<BuzzCategory> {
        val context = AppContextHolder.getInstance().application
        return listOf(
            createCategory(
                "72",
                context.resources.getString(R.string.buzz_home_category_follow),
                false,
                14
            ),
            createCategory(
                "391",
                context.resources.getString(R.string.buzz_home_category_polular),
                false,
                14
            ),
            BuzzCategory().apply {
                // Built through the default constructor rather than createCategory, so only id,
                // name and type are set here and the other fields keep BuzzCategory defaults.
                id = "637"
                name = context.resources.getString(R.string.spicy_videotab_bottom)
                type = 14
            }
        )

    }

    /**
     * Region "ID" adds a third entry with id "652"; every other region gets only ids "72" and
     * "391". All entries are type 14.
     */
    fun getFallbackCategories(): List<BuzzCategory> {
        val context = AppContextHolder.getInstance().application
        return when (RegionHelper.getCurrentRegion(context) == "ID".toUpperCase()) {
            true -> {
                listOf(
                    createCategory(
                        "72",
                        context.resources.getString(R.string.buzz_home_category_follow),
                        false,
                        14
                    ),
                    createCategory(
                        "391",
                        context.resources.getString(R.string.buzz_home_category_polular),
                        false,
                        14
                    ),
                    createCategory(
                        "652",
                        context.resources.getString(R.string.buzz_home_category_happening),
                        false,
                        14
                    )
                )

            }
            else -> {
                listOf(
                    createCategory(
                        "72",
                        context.resources.getString(R.string.buzz_home_category_follow),
                        false,
                        14
                    ),
                    createCategory(
                        "391",
                        context.resources.getString(R.string.buzz_home_category_polular),
                        false,
                        14
                    )
                )
            }
        }
    }

    /**
     * Checks run in order: fixed flag, then popular switch, then stored list, which is read first
     * but used only when the switch is off. Example: flag off, switch off, stored list null or
     * empty gives getFallbackCategories, then filterVisibleCategories, where the type-14 entries
     * pass as long as their names resolve non-empty.
     */
    override fun getCategoryList2(isOpenPopularCategory: Boolean): List<BuzzCategory> {
        if (PolarisFeatureFlags.USE_FIXED_CATEGORIES) {
            return getDefaultCategories()
        }


        val categoryList = SettingsProvider.getLocalSettings(IHomeLocalSettings::class).categoryList
        if (isOpenPopularCategory) {
            return getPopularCategoryList()
        }
        val list = categoryList?.takeIf { it.isNotEmpty() } ?: getFallbackCategories()
        return filterVisibleCategories(list)
    }

    /**
     * A category survives only if all three checks pass. Example: [type 14 id "72", type 20 with
     * null url, type 22 id "637" with immersive feed off] keeps only "72". If nothing survives,
     * the fallback list is returned without being filtered again.
     */
    private fun filterVisibleCategories(categories: List<BuzzCategory>): List<BuzzCategory> {
        val filtered = categories.filter {
            val baseFilter = when (it.type) {
                14 -> true
                // Type 20 needs a url; types other than 14, 20 and 22 are always dropped.
                20 -> !it.url.isNullOrEmpty()
                22 -> isSpecialHomeCategoryVisible(it)
                else -> false
            }

            // H5分类需要检查URL配置
            val h5Filter = if (it.id == "601") {
                // Id "601" is hidden while the configured H5 channel lacks a url or a title.
                !isH5ChannelConfigEmpty()
            } else {
                true
            }

            // 基础字段校验
            val basicFilter = it.id.isNotEmpty() && it.name.isNotEmpty()

            baseFilter && h5Filter && basicFilter
        }

        return if (filtered.isEmpty()) getFallbackCategories() else filtered
    }

    /**
     * Used when the response has no JSON object or no data. It posts the fallback list and then
     * clears the stored second-tab category.
     */
    private fun refreshCategories(scene: UpdateCategoryScene, tabId: String, categoryLiveData: MutableLiveData<Category>?) {
        notifyCategoryUpdate(scene, tabId, categoryLiveData)

        // 清空 secondTabCategory
        resetSecondTabCategory()
    }

    /**
     * Filtering an empty list always yields getFallbackCategories, so this posts the fallback
     * list. A null liveData makes it a no-op.
     */
    private fun notifyCategoryUpdate(scene: UpdateCategoryScene, tabId: String, categoryLiveData: MutableLiveData<Category>?) {
        categoryLiveData?.postValue(Category(scene, tabId, filterVisibleCategories(emptyList())))
    }

    override fun updateCategories(
        scene: UpdateCategoryScene,
        from: String,
        liveData: MutableLiveData<Category>?
    ) {
        // Runs in a new scope on the IO dispatcher, so the call returns at once and results arrive
        // only through liveData and local settings.
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            try {
                CategoryEventLogger.onCategoryRequest()
                val response = FrameApiClient.getAsString(
                    NetworkApiHolder.buildUrl("/service/article_category")
                )
                // A body that is not a JSON object counts as unusable, and so does a missing data
                // object below.
                val jsonElement = JsonParser().parse(response) as? JsonObject ?: run {
                    refreshCategories(scene, from, liveData)
                    return@launch
                }
                val data = jsonElement.getAsJsonObject("data") ?: run {
                    refreshCategories(scene, from, liveData)
                    return@launch
                }
                // tabs is read as a list of strings, and index 1 names the key in data whose
                // object holds the second-tab categories. Example: tabs ["a","b"] reads data["b"];
                // fewer than two tabs leaves secondTabId null.
                val tabs = data.getAsJsonArray("tabs")?.let { tabsElement ->
                    val listType = object : TypeToken<List<String?>?>() {}.type
                    GsonProvider.getGson().fromJson<List<String?>?>(tabsElement.toString(), listType)
                }
                val secondTabId = tabs?.getOrNull(1)

                val secondTabResponse = secondTabId?.let {
                    GsonProvider.getGson().fromJson(data.getAsJsonObject(it), CategoryListResponse::class.java)
                }

                // The first category of that tab is stored. With no such tab, no parsed response
                // or no categories, the stored one is reset.
                secondTabResponse?.categories?.firstOrNull()?.let { category ->
                    SettingsProvider.getLocalSettings(IHomeLocalSettings::class).secondTabCategory = category
                } ?: resetSecondTabCategory()

                // Without general the fallback list is posted, but the second-tab category just
                // stored is kept because refreshCategories is not used here.
                val generalJson = data.getAsJsonObject("general") ?: run {
                    notifyCategoryUpdate(scene, from, liveData)
                    return@launch
                }
                val categoryListResponse = GsonProvider.getGson().fromJson(
                    generalJson.toString(),
                    CategoryListResponse::class.java
                )
                // Drops type-22 entries unless they are the special "637" category with the
                // immersive feed on. Other types pass here and are filtered further before
                // posting.
                val categoryList = categoryListResponse
                    ?.categories
                    ?.filter { isCategoryVisible(it) }

                if (AppContextHolder.getInstance().isDebugMode()) {
                    CoreUtils.logger.debug(TAG, "categoryList = ${categoryListResponse?.let { CategoryListFormatter.format(it) }}")
                }

                // 检查分类列表是否有效
                if (categoryList.isNullOrEmpty()) {
                    // 网络请求成功，但返回的数据为空
                    notifyCategoryUpdate(scene, from, liveData)
                } else {
                    // 网络请求成功，返回的数据包含分类
                    categoryList.forEach { category ->
                        category.setHomeValue(ClassRegistry.require(IHomeService::class.java, 701, 1).getHomeValue())
                    }

                    // The posted list passes filterVisibleCategories, while the persisted list
                    // below keeps every entry that passed isCategoryVisible. Example: a type-20
                    // entry with an empty url is stored but not posted.
                    liveData?.postValue(Category(scene, from, filterVisibleCategories(categoryList)))

                    // Runs before the list is saved. For a non-special category it may start
                    // downloads on the main dispatcher.
                    updateFirstCategorySkin(categoryList)

                    SettingsProvider.getLocalSettings(IHomeLocalSettings::class).categoryList = categoryList
                }

                // 埋点
                if (categoryList != null) {
                    // Logged for any non-null list, including an empty one. Ids are sent as the
                    // list's string form, such as "[72, 391]".
                    CategoryEventLogger.onCategoryResult(
                        categoryList.size,
                        categoryList.map { it.id }.toString()
                    )
                }
            } catch (e: Exception) {
                // 请求或解析失败时忽略
            }
        }
    }

    // 找到第一个需要应用皮肤的分类并应用皮肤
    private fun updateFirstCategorySkin(list: List<BuzzCategory>) {
        // The special category matches on its own, while any other needs a non-blank skinUrl. With
        // no match, the current theme is left unchanged.
        val needUpdateCategory = list.firstOrNull {
            if (CategoryManager.isSpecialHomeCategory(it)) {
                return@firstOrNull true
            }
            !it.skin?.skinUrl.isNullOrBlank()
        }
        needUpdateCategory?.let {
            applyCategorySkin(it)
        }
    }

    /**
     * Two paths: the special category gets a bundled drawable and a black color. Any other is
     * matched against cached files in the category-skin workspace by the digest of its skin URLs.
     */
    private fun applyCategorySkin(it: BuzzCategory) {
        if (!isSpecialHomeCategory(it)) {
            val categoryImageFileList = StorageFileUtils.listFilesSafely(
                StorageWorkspace.CATEGORY_SKIN.getWorkspaceDirInFiles(
                    AppContextHolder.getInstance().application, true
                )
            )
            // Cached files are named by ActivityInfo2.digest of the URL, so a name match means
            // that skin is already on disk.
            val skinFile = categoryImageFileList.firstOrNull { file ->
                file.name == ActivityInfo2.digest(it.skin?.skinUrl)
            }
            val lynxFile = categoryImageFileList.firstOrNull { file ->
                file.name == ActivityInfo2.digest(it.skin?.lynxSkinUrl)
            }
            // Falls back to "#FFFFFF" when the category has no skin or no color.
            val color = it.skin?.color ?: "#FFFFFF"
            CategoryThemeManager.setCategoryColor(color)
            // The Lynx flag is true only for a non-empty lynxSkinUrl.
            var isLynxUsed = it.skin?.lynxSkinUrl?.isNotEmpty() == true
            CategoryThemeManager.setSkinCategoryFlag(isLynxUsed)
            CategoryThemeManager.selectedCategory = it.id
            // Skin和Lynx皮肤都不存在,删除缓存
            if (skinFile == null && lynxFile == null) {
                // The cache is cleared before any of the downloads below are started.
                CategorySkinManager.clearSkinCache()
            }
            // The skin step awaits its thumbnail before the Lynx step starts, so both run in
            // sequence on the main dispatcher.
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                //Skin和Lynx皮肤 有一个不存在,则下载
                if (skinFile == null) {
                    CategorySkinManager.downloadCategorySkin(it)
                } else {
                    CategoryThemeManager.updateCategory(
                        it.id,
                        CategorySkinManager.decodeCategoryThumbnail(it).await()
                    )
                }
                // 判断是否需要更新Lynx皮肤
                if (lynxFile == null) {
                    CategorySkinManager.downloadLynxSkin(it)
                } else {
                    CategoryThemeManager.updateCategoryFromBitmap(
                        it,
                        CategorySkinManager.decodeLynxThumbnail(it).await()
                    )
                }
            }
        } else {
            // The drawable is decoded synchronously on the calling thread, which is the IO
            // coroutine when reached from updateCategories.
            CategoryThemeManager.selectedCategory = it.id
            CategoryThemeManager.setCategoryColor("#000000")
            CategoryThemeManager.updateCategory(
                it.id,
                BitmapFactory.decodeResource(
                    AppContextHolder.getInstance().application.resources,
                    R.drawable.spicy_category_skin
                )
            )
        }
    }

    /**
     * Sets the type through apply on top of the three-argument constructor.
     */
    private fun createCategory(
        id: String,
        name: String,
        allowAllCategory: Boolean,
        categoryType: Int
    ): BuzzCategory {
        return BuzzCategory(id, name, allowAllCategory).apply {
            type = categoryType
        }
    }

    companion object {
        /**
         * Read once when the companion is initialized, so later settings changes do not reach
         * these checks in the running process.
         */
        val isImmersiveFeedEnabled = SettingsProvider.getSettings(IHomeSettings::class).enableHomeImmersiveFeed()

        // 判断是否是特殊分类
        fun isSpecialHomeCategory(category: BuzzCategory): Boolean {
            // True only when id is "637", type is 22 and the immersive feed flag is on. It gives
            // the same result as isSpecialHomeCategoryVisible.
            return when ("637" == category.id && category.type == 22 && isImmersiveFeedEnabled) {
                true -> true
                else -> false
            }
        }

        fun isSpecialHomeCategoryVisible(category: BuzzCategory): Boolean {
            return "637" == category.id && category.type == 22 && isImmersiveFeedEnabled
        }

        /**
         * Only type 22 is checked and every other type passes, which is looser than
         * filterVisibleCategories.
         */
        fun isCategoryVisible(category: BuzzCategory): Boolean {
            return when (category.type) {
                22 -> isSpecialHomeCategoryVisible(category)
                else -> true
            }
        }
    }
}
