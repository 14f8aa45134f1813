/*
 * Shows the share bottom sheet: each ActionSection becomes one row whose view type is its column
 * count, and rows of type 0 or 1 get a horizontal ActionAdapter from onRecyclerBound. In bindViews
 * the dialog sets up the APK-share fallback, the title and the profile header, dispatches the
 * share event and starts loadBanner. loadBanner reads the banner response on a background pool,
 * from the BannerPrefs cache while it is fresh and in the current language and otherwise from the
 * network. It then returns to the UI dispatcher to show the first eligible banner or, when there
 * is none, the APK-share view. netBannerParent and apkShareView are shared between bindViews and
 * that coroutine.
 */
package com.ss.android.buzz.share

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.locale.language.AppLanguageProvider
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.article.share.event.ArticleShareEvent
import com.ss.android.application.article.share.panel.ShareViewProvider
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.BannerResponse
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.detailaction.ActionAdapter
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import com.ss.android.detailaction.ActionSpacingDecoration
import com.ss.android.detailaction.WrapHeightLinearLayoutManager
import com.ss.android.domain.settings.DomainSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.recyclerview.DividerDecoration
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * source stays null here when absent, while the base class receives EventDefine.BUZZ_CARD_TOOL_BAR
 * instead; updateProfileSection reads the nullable field, so a null source never shows the profile
 * header.
 */
public class BuzzActionShareDialog(
    context: Activity,
    private val source: ActionPosition?,
    val actionListener: ActionDialog.OnItemClickListener<*, *>,
    models: List<ActionSection>,
    private val eventParamHelper: EventParamHelper,
    private val article: Article?
) : ShareDialogBase(context, source ?: EventDefine.BUZZ_CARD_TOOL_BAR, models) {

    private val layoutId: Int = R.layout.share_buzz_action_dialog

    /**
     * Banner container found in bindViews; loadBanner shows it only when a banner survives
     * filtering.
     */
    private var netBannerParent: View? = null

    /**
     * APK-share fallback, hidden in bindViews and shown by loadBanner when no banner is left;
     * tapping it only dismisses the dialog.
     */
    private var apkShareView: View? = null

    /**
     * One shared instance, so onRecyclerBound can find it by identity and avoid adding the 6 dp
     * spacing twice to a rebound row.
     */
    private val itemDecoration : RecyclerView.ItemDecoration =
        ActionSpacingDecoration(0, ViewUtils.dpToPx(context, 6).roundToInt())

    /**
     * One row per ActionSection; a row's view type is that section's column count, which chooses
     * its layout in onCreateViewHolder.
     */
    private val adapter2: RecyclerView.Adapter<ShareDialogBase.ShareItemHolder> = object: RecyclerView.Adapter<ShareDialogBase.ShareItemHolder>() {
        override fun getItemCount(): Int {
            return models.size
        }

        override fun getItemViewType(position: Int): Int {
            return models.get(position).getColumnCount()
        }

        // Only sections with 0 or 1 columns get their items bound; type 2 views come ready from
        // ShareViewProvider, and other counts are left as inflated.
        override fun onBindViewHolder(holder: ShareDialogBase.ShareItemHolder, position: Int) {
            when (models.get(position).getColumnCount()) {
                0, 1 -> {
                    this@BuzzActionShareDialog.onRecyclerBound(holder.recyclerView, models.get(position).getItems())
                }
            }
        }

        // Type 1 uses the titled column layout, type 2 asks ShareViewProvider for a view built
        // with this dialog's activity and listener, and every other type, including 0, uses
        // abs_action_column.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDialogBase.ShareItemHolder {
            val view =
            when (viewType) {
                1 -> {
                    LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.share_dialog_action_column_with_title,
                        parent,
                        false,
                    )
                }
                2 -> {
                    val screenHelper = ClassRegistry.require(ShareViewProvider::class.java, 180, 2)
                    screenHelper.createView(
                        this@BuzzActionShareDialog.getActivity(),
                        this@BuzzActionShareDialog.actionListener,
                        this@BuzzActionShareDialog)
                    }
                else -> {
                    LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.abs_action_column,
                        parent,
                        false)
                }
            }
            return this@BuzzActionShareDialog.ShareItemHolder(view)
        }
    }

    /**
     * Returns the same adapter2 instance on every read.
     */
    override val adapter: RecyclerView.Adapter<ShareDialogBase.ShareItemHolder>
        get() {
            return adapter2
        }

    /**
     * Dismissal follows the base cancel, so cancelling always closes the dialog as well.
     */
    override fun cancel() {
        super.cancel()
        this.dismiss()
    }

    /**
     * Rebuilt on each read; null when a share view section is present, so those rows get no
     * divider.
     */
    override val dividerItemDecoration: RecyclerView.ItemDecoration?
        get() {
            return createDividerDecoration()
        }

    public override fun getLayoutRes(): Int {
        return layoutId
    }

    /**
     * 48 dp here and 60 dp below are passed to every ActionAdapter created in onRecyclerBound.
     */
    public override fun getTopViewOffsetBase(): Int {
        return ViewUtils.dpToPxValue(getContext(), 48.0f).roundToInt()
    }

    public override fun getTopViewOffsetExtra(): Int {
        return ViewUtils.dpToPxValue(getContext(), 60.0f).roundToInt()
    }

    private fun createDividerDecoration(): RecyclerView.ItemDecoration? {
        return if (!hasShareViewSection()) {
            DividerDecoration(getBottomBar(), R.drawable.avs, 16, 16, false)
        } else {
            null
        }
    }

    /**
     * Fetching runs on a new scope over the background pool, which keeps cache reads and network
     * calls off the main thread; all view changes happen only after switching to the UI
     * dispatcher.
     */
    private fun loadBanner() {
        CoroutineScope(ThreadPools.background()).launch {
            val bannerResponse = loadBannerData()
            val polarisService = ClassRegistry.require(PolarisCoreService::class.java, 214, 2)
            withContext(ThreadPools.uiDispatcher()) {
                // With the Polaris task inactive, Polaris banners are dropped: for [polarisBanner,
                // bannerB] the list becomes [bannerB], and bannerB is shown.
                val banners = if (polarisService.isTaskActive()) {
                    bannerResponse.banners
                } else {
                    bannerResponse.banners?.filter { !polarisService.isPolarisBanner(it) }
                }
                val banner = banners?.firstOrNull()
                if (banner != null) {
                    // A shown banner replaces both the APK-share view and the default divider.
                    apkShareView?.setVisibility(View.GONE)
                    netBannerParent?.setVisibility(View.VISIBLE)
                    rootView?.findViewById<View>(R.id.share_divider_default)?.setVisibility(View.GONE)
                    val img = banner.image
                    // A missing image or URL becomes an empty string, which makes bindBanner fall
                    // back to the placeholder drawable.
                    val imageUrl = img?.url ?: ""
                    val openUrl = banner.openUrl ?: ""
                    // The banner's expire_hours becomes the cache lifetime checked by the next
                    // loadBannerData call.
                    banner.expire_hours?.let { BannerPrefs.refreshInterval = it }
                    bindBanner(imageUrl, openUrl)

                    // The show event is logged even when openUrl is empty.
                    trackBannerShow(openUrl)
                }
                // Covers a null list, an empty list and a list emptied by the Polaris filter; in
                // each case the APK-share view is shown instead of a banner.
                if (banners.isNullOrEmpty()) {
                    netBannerParent?.setVisibility(View.GONE)
                    rootView?.findViewById<View>(R.id.share_divider_default)?.setVisibility(View.GONE)
                    apkShareView?.setVisibility(View.VISIBLE)
                }

            }
        }

    }


    /** Whether one of the sections is the share view column (type 2). */
    private fun hasShareViewSection(): Boolean {
        // The loop variable shadows the models property; the method returns true at the first
        // section with column count 2.
        for (models in models) {
            val columnCount = models.getColumnCount()
            if (columnCount == 2) {
                return true
            }
        }

        return false
    }

    /**
     * Does nothing when no activity is on the stack; otherwise opens the page with the current
     * user id as uid.
     */
    private fun openHeloIdPage() {
        val top = ActivityStack.getTopActivity() ?: return
        val url = "${buildHeloIdUrl()}?uid=${AccountUtils.getUserId()}"
        openUrlWithBundle(url, top, Bundle().withEventParamHelper(EventParamHelper(null, "HeloIdGuideUtil")))
    }

    /**
     * The host comes from DomainSettings, so the page follows the configured domain.
     */
    private fun buildHeloIdUrl(): String {
        val settings = ClassRegistry.require(DomainSettings::class.java, 667, 2)
        return "https://${settings.getHost()}/activity/helo-id"
    }

    /**
     * Without a share view section the title and its divider are hidden; with one, the cancel
     * button and both dividers are hidden and the title gets a drawable background.
     * updateProfileSection runs later and may override these choices.
     */
    private fun updateTitleVisibility() {
        if (!hasShareViewSection()) {
            findViewById<SSTextView>(R.id.share_dialog_title).setVisibility(View.GONE)
            findViewById<View>(R.id.share_title_divider).setVisibility(View.GONE)
            findViewById<SSTextView>(R.id.share_dialog_title).setBackgroundResource(R.color.aw)
        } else {
            getCancelBtn().setVisibility(View.GONE)
            findViewById<SSTextView>(R.id.share_dialog_title).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.share_title_divider).setVisibility(View.VISIBLE)
            findViewById<SimpleImageView>(R.id.share_divider).setVisibility(View.GONE)
            findViewById<SimpleImageView>(R.id.share_divider_default).setVisibility(View.GONE)
            findViewById<SSTextView>(R.id.share_dialog_title).setBackgroundResource(R.drawable.i9)
        }

    }

    /**
     * Base binding runs first; the lookups below then read rootView.
     */
    override fun bindViews() {
        super.bindViews()
        netBannerParent = rootView?.findViewById(R.id.net_banner_parent)

        apkShareView = rootView?.findViewById(R.id.buzz_action_dialog_share_apk_layout)
        apkShareView?.let {
            // Hidden until loadBanner decides whether a banner takes its place.
            it.visibility = View.GONE
            it.setOnClickListener { this@BuzzActionShareDialog.dismiss() }
            val shareIcon = it.findViewById<View>(R.id.share_icon)
            val shareBtn = it.findViewById<View>(R.id.share_btn)
            shareIcon.visibility = View.GONE
            shareBtn.visibility = View.VISIBLE
            val shareApkHint = rootView?.findViewById<TextView>(R.id.buzz_action_dialog_share_apk_hint)
            if (shareApkHint != null) {
                // A non-empty share APK title from settings is used as is; an empty one falls back
                // to string sd formatted with string h9.
                val shareApkTitle = obtainSettings(IShareSetting::class).getShareApkTitle()
                shareApkHint.text = if (shareApkTitle.isEmpty()) shareApkHint.context.getString(R.string.sd, shareApkHint.context.getString(R.string.h9)) else shareApkTitle
            }
        }

        // Order matters: updateProfileSection comes last because it resets cancel_btn, the title
        // item and the profile item, overriding what updateTitleVisibility set. loadBanner returns
        // at once and finishes later on the UI dispatcher.
        updateTitleVisibility()
        loadBanner()
        // The share event is dispatched each time views are bound, carrying this dialog's event
        // parameters.
        AsyncEventDispatcher.dispatch(ArticleShareEvent(eventParamHelper))
        ViewCompat.setNestedScrollingEnabled(dialogRecyclerView, false)
        updateProfileSection()
    }

    private fun updateProfileSection() {
        // Starts from the default state: no profile header or title item, and the cancel button
        // visible.
        findViewById<RelativeLayout>(R.id.profile_item).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.share_dialog_title_item).setVisibility(View.GONE)
        findViewById<SSTextView>(R.id.cancel_btn).setVisibility(View.VISIBLE)

        // The header needs a logged-in user and a source whose name, lowercased with the default
        // locale, is homepage; for example HOMEPAGE matches, while a null source gives a null name
        // and never matches.
        if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin() && source?.name?.toLowerCase(Locale.getDefault()) == "homepage") {
            // A local copy of the property lets the compiler smart-cast it to non-null inside the
            // listeners below.
            val article = article
            if (article != null) {
                findViewById<RelativeLayout>(R.id.profile_item).setVisibility(View.VISIBLE)
                findViewById<SSTextView>(R.id.cancel_btn).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.share_dialog_title_item).setVisibility(View.VISIBLE)
                findViewById<SSTextView>(R.id.share_dialog_title).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.share_title_divider).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.share_title_divier_below).setVisibility(View.VISIBLE)
                findViewById<SimpleImageView>(R.id.share_divider).setVisibility(View.GONE)
                findViewById<SimpleImageView>(R.id.share_divider_default).setVisibility(View.GONE)
                findViewById<SSTextView>(R.id.share_dialog_title).setBackgroundResource(R.drawable.i9)
                findViewById<AvatarView>(R.id.iv_profile_header_img).setVisibility(View.VISIBLE)
                findViewById<AvatarView>(R.id.iv_profile_header_img).loadAvatar(article.authorAvatarUrl, "profile", "profile_head", R.drawable.common_avatar_ic_user_avatar_default)
                (findViewById<SSTextView>(R.id.user_name)).setText(article.mAuthorName)
                (findViewById<SSTextView>(R.id.helo_id)).setText("Helo ID : ${article.mSearchId}")
                // Tapping the ID copies it and shows a fixed toast.
                findViewById<SSTextView>(R.id.helo_id).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val content = article.mSearchId
                        showToast(content)
                    }
                })
                // The explain icon opens the ID info page; the close icon below dismisses the
                // dialog.
                findViewById<SimpleImageView>(R.id.helo_id_explain).setOnClickListener {
                    openHeloIdPage()
                }
                findViewById<View>(R.id.share_title_close).setOnClickListener {
                    this@BuzzActionShareDialog.dismiss()
                }
            }
        }

    }


    /**
     * Uses the cached banner response while it is not expired and was fetched for the current language,
     * otherwise requests it again and refreshes the cache.
     */
    private fun loadBannerData(): BannerResponse {

        var response: BannerResponse

        // BannerPrefs.lastShowTime holds the time the last network response was stored; zero means
        // nothing was ever fetched.
        val lastFetchTime = BannerPrefs.lastShowTime
        val now = System.currentTimeMillis()

        // refreshInterval is in hours. With 2 the window is 2 × 3,600,000 = 7,200,000 ms, so a
        // call one hour after fetching uses the cache and a call three hours after fetches again.
        val withinExpiry = lastFetchTime != 0L && now - lastFetchTime <
                BannerPrefs.refreshInterval * 60L * 60 * 1000
        // The cache also counts only if it was fetched for the current language key.
        if (withinExpiry && BannerPrefs.language == ClassRegistry.require(AppLanguageProvider::class.java, 701, 1).languageKey()) {

            val cache = BannerPrefs.result

            if (!TextUtils.isEmpty(cache)) {
                try {
                    val banElement: BaseResp<BannerResponse> =
                        GsonProvider.getDefaultGson().fromJson(cache, BannerResponseType().getType())
                    // A 403 status, a failed response or null data all throw inside the try; the
                    // catch logs the error, and control falls through to a fresh network request.
                    if (banElement.getPermissionStatus() == 403) {
                        throw ForbiddenException(banElement.getPermissionStatus())
                    }
                    if (!banElement.isSuccess()) {
                        throw ServerRespException(
                            errorCode = banElement.getErrorCode(),
                            response = JsonParser().parse(cache))
                    }
                    return banElement.getData()!!
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e)
                }
            }
        }

        // Requests /community/banner with type=1 through the shared network client.
        val apiUrl = NetworkApiHolder.buildUrl("/community/banner")
        val builder = CoreUtils.urlBuilder.create(apiUrl).addParam("type", 1)
        val url = builder.build()

        try {
            val result: String = FrameApiClient.getAsString(url)
            // The raw string, timestamp and language are stored before parsing, so a forbidden or
            // failed response is cached too; a later cached read rejects it again and refetches.
            BannerPrefs.result = result
            BannerPrefs.lastShowTime = System.currentTimeMillis()
            BannerPrefs.language = ClassRegistry.require(AppLanguageProvider::class.java, 701, 1).languageKey()
            val banBaseRsp: BaseResp<BannerResponse> =
                GsonProvider.getDefaultGson().fromJson(result, BannerNetResponseType().getType())
            if (banBaseRsp.getPermissionStatus() == 403) {
                throw ForbiddenException(banBaseRsp.getPermissionStatus())
            }

            // Success with null data throws at !!, which the catch below also absorbs.
            if (banBaseRsp.isSuccess()) {
                response = banBaseRsp.getData()!!
            } else {
                throw ServerRespException(
                    errorCode = banBaseRsp.getErrorCode(),
                    response = JsonParser().parse(result))
            }
        } catch (e: Exception) {
            // Any failure, whether from the request, from parsing or from the checks above, yields
            // an empty BannerResponse, so the coroutine in loadBanner continues without an
            // exception.
            response = BannerResponse()
        }

        return response
    }

    /**
     * Copies the content to the clipboard under the label Label and shows a fixed string resource;
     * the content itself is not part of the toast.
     */
    private fun showToast(content: String) {
        CoreUtils.clipboard.copy("Label", content)
        ToastUtils.showResource(R.string.qm, Toast.LENGTH_SHORT)

    }

    /**
     * Logs activity_banner_show with the banner's open URL as the url parameter.
     */
    private fun trackBannerShow(url: String) {
        val event = ActivityBannerShowEvent()
        event.setParams(mapOf("url" to url))
        AsyncEventDispatcher.dispatch(event)
    }

    private fun trackBannerClick(url: String) {
        val event = ActivityBannerClickEvent()
        event.setParams(mapOf("url" to url))
        AsyncEventDispatcher.dispatch(event)
    }

    /**
     * A null image URL binds nothing, not even the click listener, although loadBanner always
     * passes a non-null string. An empty one shows the placeholder drawable instead of loading an
     * image.
     */
    private fun bindBanner(imageUrl: String?, url: String?) {
        if (imageUrl != null) {
            if (imageUrl.isNotEmpty()) {
                netBannerParent?.findViewById<FrescoImageView>(R.id.iv_activity_banner)?.let { imageView ->
                    imageView.loadUri(FrescoUriHelper.parse(imageUrl), hierarchyConfig = PlaceholderHierarchyConfigurer)
                }
            } else {
                netBannerParent?.findViewById<FrescoImageView>(R.id.iv_activity_banner)?.hierarchy?.setPlaceholderImage(R.drawable.pz)
            }
            // On tap the click event is logged and the URL is opened, each only when url is
            // non-null; an empty URL is still logged and opened.
            netBannerParent?.setOnClickListener {
                url?.let {
                    trackBannerClick(it)
                }
                url?.let {
                    openUrlInContext(it, context)
                }
            }
        }
    }

    /**
     * Lays the row out horizontally (orientation 0) and hides it when it has no items. A new
     * ActionAdapter is set on every bind, but the shared spacing decoration is added only if that
     * exact instance is not already attached, so rebinding the same RecyclerView keeps a single 6
     * dp gap.
     */
    override fun onRecyclerBound(recyclerView: RecyclerView, group: List<ActionItem>) {
        recyclerView.setLayoutManager(WrapHeightLinearLayoutManager(getContext(), 0, false))
        recyclerView.setHasFixedSize(true)
        if (group.isEmpty()) {
            ViewUtils.setVisibilityIfValid(recyclerView, View.GONE)
        } else {
            recyclerView.setAdapter(ActionAdapter(context, actionListener, group, this, getTopViewOffsetBase(), getTopViewOffsetExtra()))
            var add = true
            if (recyclerView.getItemDecorationCount() > 0) {
                val decorationCount = recyclerView.getItemDecorationCount()

                for (index in 0 until decorationCount) {
                    if (recyclerView.getItemDecorationAt(index) == itemDecoration) {
                        add = false
                        break
                    }
                }
            }

            if (add) {
                recyclerView.addItemDecoration(itemDecoration)
            }
        }
    }
}
