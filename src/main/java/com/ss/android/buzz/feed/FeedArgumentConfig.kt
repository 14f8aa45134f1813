package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam

/**
 * The default of firstRefreshShowLoading uses the feed type, category name and the
 * categoryParameter actually passed, because defaults can read earlier parameters.
 */
data class FeedArgumentConfig(
    val atLeastCountBeforePreload: Int = 5,
    val showEmptyBackground: Boolean = true,
    val useDefaultItemDecoration: Boolean = true,
    val openFirstResumeAutoRefresh: Boolean = true,
    val allowPullNetOff: Boolean = false,
    val categoryNameParams: CategoryNameParams,
    val jigsawCoreEngineParam: JigsawCoreEngineParam,
    val autoRefreshMode: Int = 0,
    val categoryParameter: String? = "",
    val firstRefreshShowLoading: Boolean = hasNoFeedTopHotTime(
        jigsawCoreEngineParam.feedType.toString(),
        categoryNameParams.categoryName,
        categoryParameter
    ),
    val layerPath: String? = "",
    val scene: String,
    val feedComponentIds: ArrayList<String> = arrayListOf()
) {
    /** The stub feed's form: the fragment key is the feed's scene; the page type and engine key are not read. */
    constructor(categoryNameParams: CategoryNameParams, jigsawCoreEngineParam: JigsawCoreEngineParam, pageType: Int, fragmentKey: String, feedEngineKey: String, componentIds: ArrayList<String>) :
        this(categoryNameParams = categoryNameParams, jigsawCoreEngineParam = jigsawCoreEngineParam, scene = fragmentKey, feedComponentIds = componentIds)

    /** The configurable feed's form: the fragment's name is the feed's scene; the feed key is not read. */
    constructor(categoryParams: CategoryNameParams, engineParam: JigsawCoreEngineParam, fragmentName: String, feedKey: String, componentNames: ArrayList<String>) :
        this(categoryNameParams = categoryParams, jigsawCoreEngineParam = engineParam, scene = fragmentName, feedComponentIds = componentNames)

    /** The discover feed's form: the category type is the feed's scene; the immersive flag is not read. */
    constructor(isVideoImmersiveCategory: Boolean, categoryNameParams: CategoryNameParams, jigsawEngineParam: JigsawCoreEngineParam, categoryType: String, customComponentIds: ArrayList<String>) :
        this(categoryNameParams = categoryNameParams, jigsawCoreEngineParam = jigsawEngineParam, scene = categoryType, feedComponentIds = customComponentIds)

    /** The immersive discover feed's form: as the discover feed's, whose page the components make immersive; the flags and the fragment class are not read. */
    constructor(needRequestMoreDefaultValue: Boolean, isVideoImmersiveCategory: Boolean, categoryNameParams: CategoryNameParams, jigsawEngineParam: JigsawCoreEngineParam, isFragmentImmersive: Boolean, immersiveFragmentClass: String, customComponentIds: ArrayList<String>, categoryType: String) :
        this(categoryNameParams = categoryNameParams, jigsawCoreEngineParam = jigsawEngineParam, scene = categoryType, feedComponentIds = customComponentIds)

    /** The place page's form: the statistics source is the feed's scene and the place's id its category parameter. */
    constructor(source4tea: String, categoryNameParams: CategoryNameParams, queryParams: JigsawCoreEngineParam, poiId: String, components: ArrayList<String>) :
        this(categoryNameParams = categoryNameParams, jigsawCoreEngineParam = queryParams, categoryParameter = poiId, scene = source4tea, feedComponentIds = components)

    companion object
}
