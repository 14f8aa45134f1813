/*
 * Hosts the publish entrance screen as a row of tabs, one per entry item from the activity-scoped
 * view model. Each tab is backed by a child fragment tagged with the item's enum name.
 * onViewCreated builds the tabs and selects the one resolved from the pass-through initial type or
 * from the trace params' type. Each selection hides the old child, shows or creates the new one,
 * rewrites the pass-through trace params, fills eventParamHelper and reports tab events. Back
 * presses and new intent data are routed to the child fragments. First-entry work runs once behind
 * flags, while every resume reports a page-enter event.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.PublishParamsReceiver
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.impl.EntranceBundleBuilder
import com.bytedance.i18n.ugc.entrance.impl.EntryItemMapper
import com.bytedance.i18n.ugc.entrance.impl.UgcPublishEnterTabEvent
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.event.tech.CommonEventParams
import com.bytedance.i18n.ugc.preload.UgcPreloader
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings.UgcSettingsHolder
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.ve.template.preview.TemplatePreviewLauncher
import com.bytedance.i18n.ugc.ve.template.preview.bean.TemplatePreviewParams
import com.bytedance.mediachooser.statistics.PermissionEventReporter
import com.ss.android.application.app.permission.PermissionHelper as PermissionUtils
import com.ss.android.application.ugc.UgcTabConfig
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.passthrough.updatePassThroughParam
import com.ss.android.article.ugc.event.PublishAlbumClickEvent
import com.ss.android.article.ugc.event.PublishEditPageEnterEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.service.UgcService as UgcServiceProvider
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class UgcPagerEntranceFragment : UgcBaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity. It is assigned in onViewCreated, so any method reading it must run after
     * that.
     */
    lateinit var viewModel: UgcEntranceViewModel

    /**
     * Builds a child fragment the first time its tab is selected; later selections find that
     * fragment again by tag instead of rebuilding it.
     */
    private val entranceFactory: EntranceFragmentFactory = EntranceFragmentFactoryImpl()

    /**
     * Bound in onViewCreated before setupTabs, because tab selection calls updateIndicatorImage.
     */
    private lateinit var indicatorImageView: AppCompatImageView

    /**
     * Makes only the first reported tab event use source "enter"; all later ones use "switch".
     */
    private var isFirstTabSwitch = true
    /**
     * Limits the first-entry work in onResume to a single run per fragment instance.
     */
    private var isFirstResume = true

    companion object {
        // Tabs on which the fragment shadow is shown
        val entryItems: Set<UgcEntranceViewModel.EntryItem> = setOf(
            UgcEntranceViewModel.EntryItem.VOTE,
            UgcEntranceViewModel.EntryItem.WORD
        )
    }

    /**
     * Prefers the pass-through initial ugc type value. When that key is absent, or its value maps
     * to no item, it falls back to mapping the view model's trace params type. A null result makes
     * onViewCreated's index lookup return -1.
     */
    private fun resolveEntryItem(): UgcEntranceViewModel.EntryItem? {
        val initUgcType: Int? = getPassThroughParam(this, UgcBundleKeys.initUgcTypeKey)
        return initUgcType?.let {
            EntryItemMapper.fromUgcTypeValue(it)
        } ?: EntryItemMapper.fromUgcType(viewModel.traceParams.ugcType)
    }

    private fun maybeOpenTemplatePreview() {
        // Opens the preview only when the configured tab types include 6 and the fragment is still
        // attached to an activity.
        val tab = ClassRegistry.getService(UgcTabConfig::class.java, 345, 2).getTabTypes()
        if (tab.contains(6)) {
            activity?.let {
                // A pass-through challenge is forwarded only if its type is "bg_template"; any
                // other challenge becomes null, and templateId may be null as well.
                val challenge =
                    getPassThroughParam<BuzzChallenge>(it, UgcBundleKeys.challengeKey)?.takeIf { it.type == "bg_template" }
                val templateId = getPassThroughParam<String>(it, UgcBundleKeys.templateIdKey)
                ClassRegistry.getService(TemplatePreviewLauncher::class.java, 20, 1).launch(
                    it, TemplatePreviewParams(
                        viewModel.traceParams,
                        challenge,
                        templateId
                    )
                )
            }
        }
    }

    /**
     * Returns true when the press was consumed, either by a child or by the base class.
     */
    override fun onBackPressed(): Boolean {
        // When there are multiple fragments in child manager, the first visible fragment will take priority.
        val handled = (childFragmentManager.fragments
            .firstOrNull {
                it is UgcBaseFragment && !it.isHidden
            } as? UgcBaseFragment)?.onBackPressed()
            ?: false
        return if (!handled) {
            super.onBackPressed()
        } else {
            true
        }
    }

    /**
     * Forwards media from a new intent to the child fragments. Nothing happens when the intent is
     * null, has no pass-through bundle or carries no UgcMediasBean. Every child implementing
     * PublishParamsReceiver gets the same built bundle, hidden tabs included.
     */
    fun applyIntentBundle(intent: Intent?) {
        if (intent != null) {
            getPassThroughBundle(intent)?.also {
                BundleExtras.readParam<UgcMediasBean>(it, UgcBundleKeys.mediasBeanKey)?.also {
                    val extraBundle = EntranceBundleBuilder.buildBundle(it)
                    childFragmentManager.fragments.forEach {
                        (it as? PublishParamsReceiver)?.onNewBundle(extraBundle)
                    }
                }
            }
        }
    }

    /**
     * Unlike applyIntentBundle, only children that are currently visible receive the params, so
     * hidden tabs are skipped.
     */
    fun dispatchPublishParams(publishParams: PublishNewIntentParams) {
        childFragmentManager.fragments.filter {
            it.isVisible
        }.filterIsInstance<PublishParamsReceiver>().forEach {
            it.onNewPublishParams(publishParams)
        }
    }

    /**
     * Maps a tab to the ugc type used for trace params, publish type and event values. Example:
     * VIDEO with VE off and isVeLite on gives VE_LITE_VIDEO; with VE on it gives VE_VIDEO_SHOOT
     * whatever isVeLite is. The when is an exhaustive expression over EntryItem, so adding an item
     * requires a branch here.
     */
    private fun getUgcType(item: UgcEntranceViewModel.EntryItem): UgcType {
        val isVeEnable = ClassRegistry.getService(UgcServiceProvider::class.java, 4, 2).isVeEnabled()
        return when (item) {
            // If ve is enabled, shoot picture or video by ve.
            UgcEntranceViewModel.EntryItem.IMAGE -> {
                if (isVeEnable) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY
            }
            UgcEntranceViewModel.EntryItem.VIDEO -> {
                if (isVeEnable) {
                    UgcType.VE_VIDEO_SHOOT
                } else {
                    if (UgcSettingsHolder.isVeLite) UgcType.VE_LITE_VIDEO else UgcType.VIDEO_GALLERY
                }
            }
            UgcEntranceViewModel.EntryItem.GALLERY -> {
                UgcType.MIX_GALLERY
            }
            UgcEntranceViewModel.EntryItem.WORD -> {
                UgcType.WORD_WITH_PIC
            }
            UgcEntranceViewModel.EntryItem.VOTE -> {
                UgcType.VOTE
            }
            // TEMPLATE and STYLE share one ugc type, so they also share the publish type and
            // entrance tab reported in events.
            UgcEntranceViewModel.EntryItem.TEMPLATE ,
            UgcEntranceViewModel.EntryItem.STYLE -> {
                UgcType.VE_TEMPLATE_BG
            }
            UgcEntranceViewModel.EntryItem.MV -> {
                UgcType.VE_TEMPLATE_VIDEO
            }
        }
    }

    /**
     * Derives the publish type string from the tab's ugc type. It is used both in tab events and
     * in eventParamHelper.
     */
    private fun getPublishType3(item: UgcEntranceViewModel.EntryItem): String {
        return getUgcType(item).getPublishType()
    }

    private fun updateIndicatorImage(item: UgcEntranceViewModel.EntryItem) {
        // Compares enum names rather than values. TEMPLATE, MV and STYLE get one indicator
        // drawable, and every other item gets the other.
        if (item.name == UgcEntranceViewModel.EntryItem.TEMPLATE.name ||
            item.name == UgcEntranceViewModel.EntryItem.MV.name ||
            item.name == UgcEntranceViewModel.EntryItem.STYLE.name
        ) {
            indicatorImageView.setImageResource(R.drawable.b5s)
        } else {
            indicatorImageView.setImageResource(R.drawable.b5r)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops early if the fragment is detached or the layout has no tab view; in either case no
        // tabs are set up.
        val activity = activity ?: return
        val tabLayout = this.view?.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab) ?: return
        // Must be assigned before resolveEntryItem runs, because that method reads
        // viewModel.traceParams.
        viewModel = ViewModelProvider(activity).get(UgcEntranceViewModel::class.java)
        // resolveEntryItem is evaluated again for each tab item inside the lambda. If no tab
        // matches, the index is -1 and is passed unchanged to setupTabs.
        val activeIndex = viewModel.tabItems.indexOfFirst {
            it == resolveEntryItem()
        }
        indicatorImageView = (view.findViewById(R.id.ugc_entrance_indicator))
        setupTabs(tabLayout, viewModel, activeIndex)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Chooses the layout by the isNewEntranceLayout setting. The view is not attached to
        // container here, since the fragment manager attaches it.
        return inflater.inflate(
            if (UgcSettingsHolder.isNewEntranceLayout()) R.layout.ugc_entrance_fragment_pager_entrance else R.layout.ugc_entrance_fragment_pager_entrance_old,
            container,
            false
        )
    }

    /**
     * Sends one UgcPublishEnterTabEvent per selection, plus an album click event for media tabs or
     * a template selection event for MV. Example: the first call reports source "enter" and clears
     * the flag, so the next call reports "switch".
     */
    private fun reportTabEvent(cardId: String, clickBy: String, item: UgcEntranceViewModel.EntryItem) {
        val source: String = if (isFirstTabSwitch) {
            isFirstTabSwitch = false
            "enter"
        } else {
            "switch"
        }
        // Both values come from getUgcType, so they depend on the VE and lite settings at call
        // time.
        val entranceTab = getUgcType(item).toEntranceTab()
        val publishType = getPublishType3(item)
        UgcPublishEnterTabEvent(
            clickBy,
            publishType,
            source,
            cardId,
            entranceTab
        ).combineParams(CommonEventParams.buildCommonParams(eventParamHelper))
            .apply { sendEvent(this) }

        // IMAGE, VIDEO and GALLERY also count as album clicks with page type "ugc_entrance". MV is
        // dispatched through AsyncEventDispatcher instead of sendEvent. Other tabs send nothing
        // extra.
        when (item) {
            UgcEntranceViewModel.EntryItem.IMAGE,
            UgcEntranceViewModel.EntryItem.VIDEO,
            UgcEntranceViewModel.EntryItem.GALLERY -> {
                val pageType = "ugc_entrance"
                PublishAlbumClickEvent(
                    publishType, entranceTab, cardId, pageType, clickBy
                ).combineParams(CommonEventParams.buildCommonParams(eventParamHelper))
                    .apply {
                        sendEvent(this)
                    }
            }
            UgcEntranceViewModel.EntryItem.MV -> {
                PublishTemplateSelectionEnterEvent().apply {
                    AsyncEventDispatcher.dispatch(this)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Builds one tab per view model item in the same order, so tab indexes match positions in
     * viewModel.tabItems. It installs the selection listener before selecting initial, so the
     * listener is already in place for that selection.
     */
    private fun setupTabs(tabLayout: UgcPagerTabLayout, viewModel: UgcEntranceViewModel, initial: Int) {
        // TEMPLATE, STYLE and MV tabs use the highlight colour; all other tabs use the normal one.
        val textColor =
            ResourcesCompat.getColor(resources, R.color.at, null)
        val textHighlightColor =
            ResourcesCompat.getColor(resources, R.color.aw, null)

        viewModel.tabItems
            .apply {
                tabLayout.setupTabs(*(map {
                    when (it) {
                        UgcEntranceViewModel.EntryItem.TEMPLATE -> {
                            // Shows the dot while templates are enabled and local settings record
                            // that the template tab has not yet been entered.
                            UgcPagerTabLayout.Tab(
                                title = it.titleResId,
                                value = it,
                                withDot = UgcSettingsReader.isTemplateEnabled() && !obtainLocalSettings(IUgcLocalSettings::class).hasEnteredTemplate,
                                textColor = textHighlightColor
                            )
                        }
                        UgcEntranceViewModel.EntryItem.STYLE -> {
                            // Same rule as TEMPLATE, but keyed on hasEnteredStyleTemplate.
                            UgcPagerTabLayout.Tab(
                                title = it.titleResId,
                                value = it,
                                withDot = UgcSettingsReader.isTemplateEnabled() && !obtainLocalSettings(IUgcLocalSettings::class).hasEnteredStyleTemplate,
                                textColor = textHighlightColor
                            )
                        }
                        UgcEntranceViewModel.EntryItem.MV -> {
                            // By the first clause, MV shows a dot when it has not been entered and
                            // either templates are disabled or TEMPLATE is absent from the tab
                            // list.
                            UgcPagerTabLayout.Tab(
                                title = it.titleResId,
                                value = it,
                                withDot = ((!UgcSettingsReader.isTemplateEnabled() || !this.contains(
                                    UgcEntranceViewModel.EntryItem.TEMPLATE
                                ))
                                        && !obtainLocalSettings(IUgcLocalSettings::class).hasEnteredMv) ||
                                        obtainLocalSettings(IUgcLocalSettings::class).lastNewMVRecord.isNotBlank() &&
                                        !obtainLocalSettings(IUgcLocalSettings::class).lastNewMVRecord.startsWith(""),
                                textColor = textHighlightColor
                            )
                        }
                        else -> {
                            UgcPagerTabLayout.Tab(
                                title = it.titleResId,
                                value = it,
                                textColor = textColor
                            )
                        }
                    }
                }).toList().toTypedArray())
            }

        tabLayout.setOnTabSelectedListener(object : UgcPagerTabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                fromIndex: Int?,
                fromTab: UgcPagerTabLayout.Tab<out Any>?,
                toIndex: Int,
                toTab: UgcPagerTabLayout.Tab<out Any>
            ) {
                // Selections are ignored once the fragment is detached.
                val activity = activity ?: return
                val fromItemValue = (fromTab?.value as? UgcEntranceViewModel.EntryItem)
                // A tab whose value is not an EntryItem makes the listener throw, with all four
                // arguments in the message.
                val toItemValue =
                    (toTab.value as? UgcEntranceViewModel.EntryItem) ?: throw RuntimeException(
                        "fromIndex:$fromIndex;fromTab:$fromTab;toIndex:$toIndex;toTab:$toTab"
                    )

                // Finds the previous tab's fragment by its enum-name tag. It is null when fromTab
                // is null.
                val formFragment = fromItemValue?.let {
                    childFragmentManager.findFragmentByTag(it.name)
                }

                updateIndicatorImage(toItemValue)
                // The per-tab trace params copy the view model's params with both ugc type fields
                // set to this tab's type. They are written back as pass-through params, so later
                // reads on this fragment, including in onResume, see the current tab.
                val params = viewModel.traceParams.copy(
                    ugcType = getUgcType(toItemValue),
                    initUgcType = getUgcType(toItemValue)
                ).also {
                    updatePassThroughParam(this@UgcPagerEntranceFragment, UgcBundleKeys.traceParamsKey, it)
                }.apply {
                    // Clears the pass-through challenge once fromIndex is non-null and at least 0.
                    // Example: switching from index 0 to 2 clears it, while a call with fromIndex
                    // null or -1 keeps it.
                    if (fromIndex != null && fromIndex >= 0) updatePassThroughParam(
                        this@UgcPagerEntranceFragment,
                        UgcBundleKeys.challengeKey,
                        null
                    )
                }

                // Both keys get the same publish type, so events sent afterwards, including those
                // from reportTabEvent, carry the new tab's value.
                eventParamHelper.put("ugc_publish_type", getPublishType3(toItemValue))
                eventParamHelper.put("publish_type", getPublishType3(toItemValue))
                val toFragment = childFragmentManager.findFragmentByTag(toItemValue.name)
                // Hides the old child and shows or adds the new one in a single transaction. The
                // transaction is committed synchronously, so the new child is in the fragment
                // manager before the shadow update and the events below. State loss is allowed if
                // state was already saved.
                childFragmentManager.beginTransaction().apply {
                    formFragment?.also { this.hide(it) }
                    if (toFragment != null) {
                        this.show(toFragment)
                    } else {
                        // A new child gets an EventParamHelper derived from this fragment's helper
                        // and labelled by tab index, for example "tab_2" for index 2.
                        this.add(
                            R.id.fragment_container,
                            entranceFactory.createFragment(
                                activity,
                                toItemValue,
                                params,
                                EventParamHelper(
                                    eventParamHelper,
                                    "tab_$toIndex"
                                )
                            ),
                            toItemValue.name
                        )
                    }
                }.commitNowAllowingStateLoss()
                // Runs later on the UI thread, so the view is looked up again and may be null by
                // then. The shadow is visible only for the items in entryItems.
                view?.findViewById<View>(R.id.fragment_shadow)?.post {
                    view?.findViewById<View>(R.id.fragment_shadow)?.let {
                        it.visibility = if (entryItems.contains(toItemValue)) View.VISIBLE else View.INVISIBLE
                    }
                }

                reportTabEvent(
                    params.traceId,
                    params.clickBy,
                    toItemValue
                )
                // Selecting the image or video tab asks for media permission when it is missing.
                when (toItemValue) {
                    UgcEntranceViewModel.EntryItem.IMAGE,
                    UgcEntranceViewModel.EntryItem.VIDEO -> {
                        requestAlbumPermission(viewModel, tabLayout)
                    }
                    else -> {
                    }
                }
            }
        })
        tabLayout.selectTab(initial, false)
    }

    /**
     * Does nothing if the media permission is already granted or the fragment is detached.
     * Outcomes are reported under "album" with the entrance tab taken from the view model's trace
     * params, and the request itself is reported right after it is started.
     */
    private fun requestAlbumPermission(viewModel: UgcEntranceViewModel, tabLayout: UgcPagerTabLayout) {
        val hasSystemMediaPermission = PermissionUtils.hasPermissions()
        val entranceTab = viewModel.traceParams.ugcType
            .toEntranceTab()
        if (activity != null && !hasSystemMediaPermission) {
            PermissionUtils.requestPermissions(
                requireActivity(),
                object : PermissionsResultAction() {
                    override fun onGranted() {
                        ClassRegistry.getService(PermissionEventReporter::class.java, 368, 2)
                            .reportEventWithResult("album", entranceTab, "allow")
                    }

                    override fun onDenied(permissions: MutableList<String>) {
                        ClassRegistry.getService(PermissionEventReporter::class.java, 368, 2)
                            .reportEventWithResult("album", entranceTab, "deny")
                        // On denial, switches to the WORD tab when it is present, passing true to
                        // selectTab, unlike the initial selection in setupTabs.
                        val index  =viewModel.tabItems.indexOf(UgcEntranceViewModel.EntryItem.WORD)
                        if (index!=-1){
                            tabLayout.selectTab(index, true)
                        }
                    }
                }
            )
            ClassRegistry.getService(PermissionEventReporter::class.java, 368, 2)
                .reportEvent("album", entranceTab)
        }
    }

    override fun onResume() {
        super.onResume()

        // On the first resume only, the page-enter end time is marked, the template preview may
        // open and preloading starts. Later resumes only tag enter_time as "no_first".
        if (isFirstResume) {
            isFirstResume = false
            UgcEventUtils.markElapsedTime(eventParamHelper, "ugc_publish_page_enter_end_time")
            eventParamHelper.put("enter_time", "first")
            if (UgcSettingsHolder.isTemplatePreviewEnabled()) {
                maybeOpenTemplatePreview()
            }
            UgcPreloader.preload()
        } else {
            eventParamHelper.put("enter_time", "no_first")
        }
        eventParamHelper.put("publish_page_type", "entrance_page")
        // The entrance tab comes from initUgcType of the pass-through trace params, which the tab
        // listener rewrites on every selection. The key is not put if no trace params were set.
        getPassThroughParam<UgcTraceParams>(this, UgcBundleKeys.traceParamsKey)
            ?.also { eventParamHelper.put("publish_entrance_tab", it.initUgcType.toEntranceTab()) }
        // Sent on every resume, carrying the keys put above plus whatever the tab listener last
        // stored in eventParamHelper.
        sendEvent(
            PublishEditPageEnterEvent(eventParamHelper)
        )
    }
}
