/*
 * Holds the options for opening a web page in the in-app browser container and passes them between
 * components as a Parcelable. The one-argument constructor starts from fixed defaults and then
 * overrides them from the URL's query parameters. applyBundleParams can be called afterwards to
 * override the same options from a Bundle, so the last source applied wins. The primary
 * constructor takes every value explicitly and is what the parcel CREATOR uses, so writeToParcel
 * and createFromParcel must handle fields in the same order. ButtonConfig describes the optional
 * more button and is written inline in the same parcel stream.
 */
package com.bytedance.i18n.browser

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * Every constructor parameter is copied into a property of the same name, which lets the parsing
 * methods below reassign them after construction.
 */
class OpenWebParams(
    val url: String,
    title: String?,
    hideSystemStatusBar: Boolean,
    hideTitleBar: Boolean,
    hideShadowLine: Boolean,
    preventBackEvent: Boolean,
    optSoftInput: Boolean,
    moreBtnIconConfig: ButtonConfig?,
    loadNoCache: Boolean,
    useWebTitle: Boolean,
    useWebResult: Boolean,
    referrer: String,
    secLinkScene: String?,
    webViewType: Int,
    showCustomLoading: Boolean,
    showTopProgress: Boolean,
    backgroundColor: Int?,
    rootMediaId: String?,
    enterFrom: String?,
    showCommentBar: Boolean,
    articleGroupId: Long
) : Parcelable {

    // 页面标题
    var title: String? = title

    // 隐藏系统状态栏
    var hideSystemStatusBar = hideSystemStatusBar
        /**
         * With a private setter, this value can change after construction only through
         * applyUriParams or applyBundleParams.
         */
        private set

    // 隐藏标题栏
    var hideTitleBar = hideTitleBar
        private set

    // 隐藏标题栏底部阴影分割线
    var hideShadowLine = hideShadowLine

    // 禁用系统返回事件
    var preventBackEvent = preventBackEvent
        private set

    // 软键盘交互状态优化
    var optSoftInput = optSoftInput
        private set

    // 更多按钮 icon 配置信息
    var moreBtnIconConfig: ButtonConfig? = moreBtnIconConfig

    // 加载 web 资源是是否不走缓存
    var loadNoCache = loadNoCache
        private set

    // 使用 web 页面 title 覆盖容器中 title
    var useWebTitle = useWebTitle

    // 使用 web 页面 result
    var useWebResult = useWebResult
        private set

    // 请求 header 中的 referer 值
    var referrer: String = referrer
        private set

    // sec_link_scene 参数
    var secLinkScene: String? = secLinkScene

    // 滚动容器类型：WebView 本身、外层 ScrollView、WebView 内的滚动子元素
    var webViewType = webViewType

    // 是否显示自定义 loading
    var showCustomLoading = showCustomLoading

    // 是否显示顶部进度条
    var showTopProgress = showTopProgress
        private set

    // 容器的背景色
    var backgroundColor: Int? = backgroundColor
        private set

    // 关联的 mediaId
    var rootMediaId: String? = rootMediaId

    /**
     * Filled from the enter_from query parameter on the URL path; applyBundleParams does not read
     * it.
     */
    var enterFrom: String? = enterFrom
        private set

    // 是否显示评论栏
    var showCommentBar = showCommentBar
        private set

    // 文章 groupId
    var articleGroupId = articleGroupId
        private set

    /**
     * True whenever a scene string is present, including an empty one; only null counts as absent.
     */
    val hasSecLinkScene: Boolean
        get() = secLinkScene != null

    /**
     * Builds params from a URL alone. Fields start at defaults: the default referrer, normal
     * scroll type and top progress shown, with everything else false, null or 0. The URL's query
     * parameters then override them.
     */
    constructor(url: String) : this(
        url, null, false, false, false, false, false, null, false, false, false,
        WEB_DEFAULT_REFERER, null, WEB_VIEW_NORMAL, false, true, null, null, null, false, 0L
    ) {
        val uri = Uri.parse(url)
        applyUriParams(uri)
    }

    /**
     * Each boolean is looked up with its current value as the fallback, so a missing parameter
     * keeps the constructor default. title, root_media_id and enter_from are replaced only when
     * their parameter is present.
     */
    private fun applyUriParams(uri: Uri) {
        uri.getQueryParameter("title")?.also { title = it }
        hideSystemStatusBar = CoreUtils.uriUtils.getBooleanParameter(uri, "hide_status_bar", hideSystemStatusBar)
        hideShadowLine = CoreUtils.uriUtils.getBooleanParameter(uri, "hide_shadow_line", hideShadowLine)
        preventBackEvent = CoreUtils.uriUtils.getBooleanParameter(uri, "prevent_back_event", preventBackEvent)
        optSoftInput = CoreUtils.uriUtils.getBooleanParameter(uri, "soft_input_opt", optSoftInput)
        hideTitleBar = CoreUtils.uriUtils.getBooleanParameter(uri, "hide_navigation_bar", hideTitleBar)
        // 评论栏与文章 groupId 不从 URL 读取
        showCommentBar = false
        articleGroupId = 0L
        // The more button is configured only when the title bar is shown, so hide_navigation_bar
        // must be read before this block. When the title bar is hidden, moreBtnIconConfig is left
        // as it is.
        if (!hideTitleBar) {
            // Fallback for hide_more_button: a null config gives false, so the button is shown,
            // and a config with visible=false gives true. For example, with a null config and no
            // parameter, showMoreButton is true.
            val showMoreButton = !CoreUtils.uriUtils.getBooleanParameter(uri, "hide_more_button", moreBtnIconConfig?.visible?.not() ?: false)
            if (showMoreButton) {
                // Without icon_url the existing config is kept, so showing the button does not by
                // itself create a config.
                uri.getQueryParameter("icon_url")?.also {
                    moreBtnIconConfig = ButtonConfig.createWithIconUrl(it, uri.getQueryParameter("icon_target"))
                }
            } else {
                // A hidden button is represented by a config with visible=false rather than by
                // null.
                moreBtnIconConfig = ButtonConfig.createDefault()
            }
        }
        loadNoCache = CoreUtils.uriUtils.getBooleanParameter(uri, "load_no_cache", loadNoCache)
        useWebTitle = CoreUtils.uriUtils.getBooleanParameter(uri, "use_received_title", useWebTitle)
        useWebResult = CoreUtils.uriUtils.getBooleanParameter(uri, "use_web_result", useWebResult)
        uri.getQueryParameter("root_media_id")?.also { rootMediaId = it }
        uri.getQueryParameter("enter_from")?.also { enterFrom = it }
    }

    /**
     * Overrides current values from a Bundle that uses the same keys as the URL, plus
     * show_comment_bar and article_groupid; a null bundle changes nothing. When the URL and the
     * bundle both set a value, the bundle's value wins because this runs later.
     */
    fun applyBundleParams(bundle: Bundle?) {

        if (null == bundle) return

        bundle.getString("title")?.also { title = it }
        hideSystemStatusBar = bundle.getBooleanFromBundle("hide_status_bar", hideSystemStatusBar)
        hideShadowLine = bundle.getBooleanFromBundle("hide_shadow_line", hideShadowLine)
        preventBackEvent = bundle.getBooleanFromBundle("prevent_back_event", preventBackEvent)
        optSoftInput = bundle.getBooleanFromBundle("soft_input_opt", optSoftInput)
        hideTitleBar = bundle.getBooleanFromBundle("hide_navigation_bar", hideTitleBar)
        showCommentBar = bundle.getBooleanFromBundle("show_comment_bar", showCommentBar)
        // Unlike the other fields, an absent key gives 0 here instead of keeping the current
        // value.
        articleGroupId = bundle.getLong("article_groupid", 0L)
        // Same more-button rules as in applyUriParams, but read from the bundle.
        if (!hideTitleBar) {
            val showMoreButton = !bundle.getBooleanFromBundle("hide_more_button", moreBtnIconConfig?.visible?.not() ?: false)
            if (showMoreButton) {
                bundle.getString("icon_url")?.also {
                    moreBtnIconConfig = ButtonConfig.createWithIconUrl(it, bundle.getString("icon_target"))
                }
            } else {
                moreBtnIconConfig = ButtonConfig.createDefault()
            }
        }
        loadNoCache = bundle.getBooleanFromBundle("load_no_cache", loadNoCache)
        useWebTitle = bundle.getBooleanFromBundle("use_received_title", useWebTitle)
        useWebResult = bundle.getBooleanFromBundle("use_web_result", useWebResult)
        bundle.getString("root_media_id")?.also { rootMediaId = it }
    }

    /**
     * Accepts a stored Boolean, Int or String. Int 1 and String "1" give true, and any other Int
     * or String gives false. A missing key, or any other type, returns the fallback. For example,
     * the String "true" yields false, while an absent key keeps the default.
     */
    private fun Bundle.getBooleanFromBundle(key: String, `default`: Boolean): Boolean {
        return when (val valueString = get(key)) {
            is Boolean -> {
                valueString
            }
            is Int -> {
                valueString == 1
            }
            is String -> {
                valueString == "1"
            }
            else -> `default`
        }
    }

    companion object {
        /**
         * Referrer used by the URL constructor.
         */
        const val WEB_DEFAULT_REFERER = "https://app.example"
        /**
         * Values for webViewType.
         */
        const val WEB_VIEW_NORMAL = 0
        const val WEB_VIEW_SCROLL_VIEW = 1
        const val WEB_VIEW_SCROLL_CHILD = 2

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later read. Booleans come back from ints, and any non-zero value
         * is true.
         */
        @JvmField
        val CREATOR: Creator<OpenWebParams> = object : Creator<OpenWebParams> {
            override fun createFromParcel(parcel: Parcel): OpenWebParams {
                // url and referrer are non-null properties, so they are always written as real
                // strings, and the !! reads hold for parcels produced by writeToParcel.
                return OpenWebParams(
                        url = parcel.readString()!!,
                        title = parcel.readString(),
                        hideSystemStatusBar = parcel.readInt() != 0,
                        hideTitleBar = parcel.readInt() != 0,
                        hideShadowLine = parcel.readInt() != 0,
                        preventBackEvent = parcel.readInt() != 0,
                        optSoftInput = parcel.readInt() != 0,
                        moreBtnIconConfig = if (parcel.readInt() != 0) ButtonConfig.CREATOR.createFromParcel(parcel) else null,
                        loadNoCache = parcel.readInt() != 0,
                        useWebTitle = parcel.readInt() != 0,
                        useWebResult = parcel.readInt() != 0,
                        referrer = parcel.readString()!!,
                        secLinkScene = parcel.readString(),
                        webViewType = parcel.readInt(),
                        showCustomLoading = parcel.readInt() != 0,
                        showTopProgress = parcel.readInt() != 0,
                        backgroundColor = if (parcel.readInt() != 0) parcel.readInt() else null,
                        rootMediaId = parcel.readString(),
                        enterFrom = parcel.readString(),
                        showCommentBar = parcel.readInt() != 0,
                        articleGroupId = parcel.readLong()
                )
            }

            // Returns an empty array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<OpenWebParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nullable ButtonConfig and backgroundColor are each preceded by a 1/0 presence flag, so
     * the reader knows whether a value follows. Nullable strings are passed to writeString as they
     * are.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeInt((if (hideSystemStatusBar) 1 else 0))
        dest.writeInt((if (hideTitleBar) 1 else 0))
        dest.writeInt((if (hideShadowLine) 1 else 0))
        dest.writeInt((if (preventBackEvent) 1 else 0))
        dest.writeInt((if (optSoftInput) 1 else 0))
        if (null != moreBtnIconConfig) {
            dest.writeInt(1)
            // The nested config is written inline into the same parcel and read back by
            // ButtonConfig.CREATOR.
            moreBtnIconConfig!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt((if (loadNoCache) 1 else 0))
        dest.writeInt((if (useWebTitle) 1 else 0))
        dest.writeInt((if (useWebResult) 1 else 0))
        dest.writeString(referrer)
        dest.writeString(secLinkScene)
        dest.writeInt(webViewType)
        dest.writeInt((if (showCustomLoading) 1 else 0))
        dest.writeInt((if (showTopProgress) 1 else 0))
        backgroundColor?.let {
            dest.writeInt(1)
            dest.writeInt(backgroundColor!!)
        } ?: dest.writeInt(0)
        dest.writeString(rootMediaId)
        dest.writeString(enterFrom)
        dest.writeInt(if (showCommentBar) 1 else 0)
        dest.writeLong(articleGroupId)
    }

    /**
     * Describes the more button with an icon from a URL or a resource id, an optional target URL
     * and a visibility flag. Each factory method fills one icon source and leaves the other at its
     * default.
     */
    class ButtonConfig(val iconUrl: String? = null, val iconResourceId: Int = 0, val targetUrl: String? = null, val visible: Boolean = true)
        : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Creator<ButtonConfig> = object : Creator<ButtonConfig> {
                // Reads in the order of ButtonConfig.writeToParcel: icon URL, resource id, target
                // URL, then the visibility flag.
                override fun createFromParcel(parcel: Parcel): ButtonConfig {
                    return ButtonConfig(
                        iconUrl = parcel.readString(),
                        iconResourceId = parcel.readInt(),
                        targetUrl = parcel.readString(),
                        visible = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ButtonConfig?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * A hidden button, used when hide_more_button resolves to true.
             */
            fun createDefault(): ButtonConfig {
                return ButtonConfig(visible = false)
            }

            fun createWithResource(iconResourceId: Int, targetUrl: String?): ButtonConfig {
                return ButtonConfig(iconResourceId = iconResourceId, targetUrl = targetUrl)
            }

            fun createWithIconUrl(iconUrl: String, targetUrl: String?): ButtonConfig {
                return ButtonConfig(iconUrl = iconUrl, targetUrl = targetUrl)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The outer writeToParcel calls this without its own length marker, so the field count and
         * order here must match the reader exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(iconUrl)
            dest.writeInt(iconResourceId)
            dest.writeString(targetUrl)
            dest.writeInt((if (visible) 1 else 0))
        }
    }
}
