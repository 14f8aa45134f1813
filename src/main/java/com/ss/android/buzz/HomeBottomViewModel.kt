/*
 * Keeps the state of the bottom navigation bar as LiveData: one HomeBottomTabStatus per tab, plus
 * a bar alpha and a colour value that is posted to tabIdLiveData. Every change copies the current
 * list and writes back a new one, so observers always get a fresh list. refreshTabStates handles
 * tab clicks and recolours every tab. The updateTabItems methods refresh only the me tab's icon.
 * Any path that refreshes account status rewrites the shared isLoggedIn flag, and later icon and
 * avatar decisions read that flag.
 */
package com.ss.android.buzz

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.ss.android.buzz.homebottom.HomeBottomTabHelper
import com.ss.android.buzz.homebottom.HomeBottomTabStatus
import com.ss.android.buzz.homebottom.TabConfig
import com.ss.android.buzz.homebottom.TabDrawableModel
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.buzz.util.ColorEvaluatorUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class HomeBottomViewModel : ViewModel() {

    // Whether the me tab shows the account avatar instead of the default icon
    private var isLoggedIn = false

    /**
     * Lookup table for getTabDrawable, matched by tabId. A tab whose id matches no model here gets
     * a null drawable from that method.
     */
    private val tabs = listOf(
        TabDrawableModel.HOME_TAB,
        TabDrawableModel.IMMERSIVE_TAB,
        TabDrawableModel.NOTIFICATION_TAB,
        TabDrawableModel.UGC_TAB,
        TabDrawableModel.ME_TAB,
        TabDrawableModel.DISCOVERY_TAB,
        TabDrawableModel.CONFIGURABLE
    )

    /**
     * Starting state for all eight tabs. Every tab begins unselected with the secondary colour and
     * its unselected drawable. Both discovery ids reuse the DISCOVERY_TAB drawable. Only the UGC
     * entry starts with isUpdateDrawable false and reduceSize true.
     */
    private val tabItems = listOf(
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getHomeTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.HOME_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getDiscoveryTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.DISCOVERY_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getAltDiscoveryTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.DISCOVERY_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getImmersiveTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.IMMERSIVE_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = false,
            reduceSize = true,
            tabId = TabConfig.getUgcTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.UGC_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getNotificationTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.NOTIFICATION_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getMeTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.ME_TAB.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        ),
        HomeBottomTabStatus(
            isUpdateDrawable = true,
            reduceSize = false,
            tabId = TabConfig.getConfigurableTabId(),
            iconColor = HomeBottomTabHelper.getSecondaryTabColor(),
            iconDrawable = TabDrawableModel.CONFIGURABLE.unselectedDrawable,
            isShowAvatar = false,
            isSelected = false
        )
    )

    /**
     * Seeded with tabItems, so value is non-null until a null currentItems branch writes null
     * back.
     */
    private val tabItemsLiveData = MutableLiveData<List<HomeBottomTabStatus>>(tabItems)

    private val alphaLiveData = MutableLiveData<Float>()
    private val tabIdLiveData = MutableLiveData<Int>()
    /**
     * Shared evaluator handed to ColorEvaluatorUtil by both colour-blending methods.
     */
    private val tabIndicator = androidx.vectordrawable.graphics.drawable.ArgbEvaluator()

    fun getAlphaLiveData(): MutableLiveData<Float> = alphaLiveData

    fun getTabIdLiveData(): MutableLiveData<Int> = tabIdLiveData

    fun getTabItemsLiveData(): LiveData<List<HomeBottomTabStatus>> = tabItemsLiveData

    /**
     * Alpha moves opposite to the offset. For example, offset 0.25 gives alpha 0.75, and offset 1
     * hides the bar with alpha 0. Assigning value requires the main thread.
     */
    fun updateAlpha(offset: Float) {
        alphaLiveData.value = 1 - offset
    }

    /**
     * Runs on a background pool, so the result goes out with postValue rather than setValue. Only
     * colours change here, and every item gets isUpdateDrawable false so observers can keep the
     * icons they have.
     */
    fun updateTabColors(curTabId: Int, offset: Float) {
        viewModelScope.launch(ThreadPools.background()) {
            val currentItems = getTabItemsLiveData().value
            // The colour for the tab matching curTabId comes from the offset between the primary
            // and tertiary colours.
            val selectedColor = ColorEvaluatorUtil.evaluateColor(
                tabIndicator,
                offset,
                HomeBottomTabHelper.getPrimaryTabColor(),
                HomeBottomTabHelper.getTertiaryTabColor()
            )
            // Other tabs use the same primary start, but their end colour is quaternary when the
            // new tab style is on and tertiary otherwise.
            val unselectedColor = ColorEvaluatorUtil.evaluateColor(
                tabIndicator,
                offset,
                HomeBottomTabHelper.getPrimaryTabColor(),
                if (HomeBottomTabHelper.isNewTabStyleEnabled()) {
                    HomeBottomTabHelper.getQuaternaryTabColor()
                } else {
                    HomeBottomTabHelper.getTertiaryTabColor()
                }
            )
            // A null current list maps to null, and that null is then posted.
            val updatedItems = currentItems?.map { item ->
                if (item.tabId == curTabId) {
                    item.copy(isUpdateDrawable = false, iconColor = selectedColor)
                } else {
                    item.copy(isUpdateDrawable = false, iconColor = unselectedColor)
                }
            }
            tabItemsLiveData.postValue(updatedItems)
        }
    }

    /**
     * The value posted to tabIdLiveData is a colour computed from the offset, tertiary and
     * secondary colours, not a value taken from TabConfig.
     */
    fun updateHomeTabOffset(offset: Float) {
        viewModelScope.launch(ThreadPools.background()) {
            val curTabId = ColorEvaluatorUtil.evaluateColor(
                tabIndicator,
                offset,
                HomeBottomTabHelper.getTertiaryTabColor(),
                HomeBottomTabHelper.getSecondaryTabColor()
            )
            tabIdLiveData.postValue(curTabId)
        }
    }

    /**
     * Writes a colour to tabIdLiveData: secondary when either immersive home or full-screen
     * profile is on, tertiary otherwise. Must be called on the main thread, since it sets value
     * directly.
     */
    fun updateTabId(
        isHomeImmersive: Boolean,
        isFullScreenProfile: Boolean
    ) {
        tabIdLiveData.value = if (isHomeImmersive || isFullScreenProfile) {
            HomeBottomTabHelper.getSecondaryTabColor()
        } else {
            HomeBottomTabHelper.getTertiaryTabColor()
        }
    }

    /**
     * All-or-nothing counterpart to updateAlpha: the bar is hidden with alpha 0 in either
     * immersive state and fully shown with 1 otherwise.
     */
    fun updateAlphaForState(
        isHomeImmersive: Boolean,
        isFullScreenProfile: Boolean
    ) {
        when {
            isFullScreenProfile || isHomeImmersive -> alphaLiveData.value = 0f
            else -> alphaLiveData.value = 1f
        }
    }

    /**
     * Refreshes account status first, which rewrites isLoggedIn, then swaps in the new me-tab icon
     * and marks that tab unselected. The caller must be on the main thread, because value is set
     * directly after the suspend call returns.
     */
    suspend fun updateTabItemsWithDrawables() {
        val previousItems = getTabItemsLiveData().value
        val meTabDrawable = loadMeTabDrawable(isSelected = false, isRefreshAccountStatus = true)
        // Only the me tab is copied, so the others keep their objects and fields unchanged.
        val newItems = previousItems?.map { item ->
            if (item.tabId == TabConfig.getMeTabId()) {
                item.copy(
                    isUpdateDrawable = true,
                    iconDrawable = meTabDrawable,
                    isSelected = false,
                    isShowAvatar = isLoggedIn
                )
            } else {
                item
            }
        }
        // A null previous list stays null.
        tabItemsLiveData.value = newItems
    }

    /**
     * Same account refresh as updateTabItemsWithDrawables, but it goes through loadTabDrawable and
     * leaves the me tab's isSelected as it was. The call runs inside map, which is inline and so
     * allows suspending.
     */
    suspend fun updateTabItemsWithIcon() {
        val currentItems = getTabItemsLiveData().value
        // A null list is written back as null rather than rebuilt.
        if (currentItems == null) {
            tabItemsLiveData.value = null
            return
        }
        val updatedItems = currentItems.map { item ->
            if (item.tabId == TabConfig.getMeTabId()) {
                val drawable = loadTabDrawable(item.tabId, isSelected = false, isRefreshAccountStatus = true)
                item.copy(
                    isUpdateDrawable = true,
                    iconDrawable = drawable,
                    isShowAvatar = isLoggedIn
                )
            } else {
                item
            }
        }
        tabItemsLiveData.value = updatedItems
    }

    /**
     * Handles a tab switch on the main thread. It loads drawables without refreshing account
     * status, so it relies on the last isLoggedIn value. Colours come from getTabColor, with
     * isBottomImmersive passed in the full-screen profile position.
     */
    fun refreshTabStates(
        isHomeImmersive: Boolean,
        isBottomImmersive: Boolean,
        clickedTabId: Int,
        lastTabId: Int
    ) {
        viewModelScope.launch(ThreadPools.main()) {
            val currentItems = getTabItemsLiveData().value
            if (currentItems == null) {
                tabItemsLiveData.value = null
                return@launch
            }

            // Branch order matters. If clickedTabId equals lastTabId, the first branch wins and
            // the tab ends up selected.
            val updatedItems = currentItems.map { item ->
                when {
                    item.tabId == clickedTabId -> {
                        val drawable = loadTabDrawable(item.tabId, isSelected = true, isRefreshAccountStatus = false)
                        item.copy(
                            isUpdateDrawable = true,
                            iconDrawable = drawable,
                            isSelected = true,
                            iconColor = getTabColor(isHomeImmersive, isBottomImmersive, true),
                            isShowAvatar = isLoggedIn
                        )
                    }
                    // The previously selected tab gets its unselected drawable back and the
                    // unselected colour.
                    item.tabId == lastTabId -> {
                        val drawable = loadTabDrawable(item.tabId, isSelected = false, isRefreshAccountStatus = false)
                        item.copy(
                            isUpdateDrawable = true,
                            iconDrawable = drawable,
                            isSelected = false,
                            iconColor = getTabColor(isHomeImmersive, isBottomImmersive, false),
                            isShowAvatar = isLoggedIn
                        )
                    }
                    // A tab that already has an icon keeps it and only changes colour, with
                    // isUpdateDrawable false. The me tab while logged in is the exception: it
                    // skips this branch so its avatar is reloaded.
                    item.iconDrawable != null && (item.tabId != TabConfig.getMeTabId() || !isLoggedIn) -> {
                        item.copy(
                            isUpdateDrawable = false,
                            isSelected = false,
                            iconColor = getTabColor(isHomeImmersive, isBottomImmersive, false),
                            isShowAvatar = isLoggedIn
                        )
                    }
                    else -> {
                        // Reached by tabs with no drawable yet and by the me tab showing an
                        // avatar. For example, with isLoggedIn true, the me tab always gets a
                        // fresh avatar load here.
                        val drawable = loadTabDrawable(item.tabId, isSelected = false, isRefreshAccountStatus = false)
                        item.copy(
                            isUpdateDrawable = true,
                            iconDrawable = drawable,
                            isSelected = false,
                            iconColor = getTabColor(isHomeImmersive, isBottomImmersive, false),
                            isShowAvatar = isLoggedIn
                        )
                    }
                }
            }
            tabItemsLiveData.value = updatedItems
        }
    }

    /**
     * The me tab needs account state and possibly a network avatar, so it goes through the
     * suspending loader. Every other tab is resolved synchronously from the tabs table.
     */
    suspend fun loadTabDrawable(
        tabId: Int,
        isSelected: Boolean,
        isRefreshAccountStatus: Boolean
    ): Drawable? = when (tabId) {
        TabConfig.getMeTabId() -> loadMeTabDrawable(isSelected, isRefreshAccountStatus)
        else -> getTabDrawable(tabId, isSelected)
    }

    /**
     * Switches to the main thread so that reads and writes of isLoggedIn happen there. Only the
     * account lookup itself moves to the IO pool.
     */
    suspend fun loadMeTabDrawable(
        isSelected: Boolean,
        isRefreshAccountStatus: Boolean
    ): Drawable? = withContext(ThreadPools.main()) {
        if (isRefreshAccountStatus) {
            // All three checks must pass, including more than one account. For example, a user
            // logged in with exactly one account gets false and sees the default me icon.
            isLoggedIn = withContext(ThreadPools.io()) {
                val switchAccountHost = ClassRegistry.require(SwitchAccountHost::class.java, 554, 1)
                val accountManager = switchAccountHost.getAccountManager()
                accountManager.isLoggedIn() &&
                    ClassRegistry.require(AccountService::class.java, 299, 1).isUserLoggedIn() &&
                    accountManager.getAccountCount() > 1
            }
        }
        // The selected state loads a fresh drawable from the resource id, while the unselected
        // state reuses the model's drawable.
        if (!isLoggedIn) {
            when (isSelected) {
                true -> AppCompatResources.getDrawable(
                    AppContextHolder.getInstance().getContext(),
                    TabDrawableModel.ME_TAB.selectId
                )
                else -> TabDrawableModel.ME_TAB.unselectedDrawable
            }
        } else loadAvatarDrawable()
    }

    /**
     * Falls back to the same bundled drawable in three cases: the avatar URL is blank, it cannot
     * be turned into a Uri, or the fetch returns nothing. So a failure yields the placeholder
     * rather than a blank tab.
     */
    suspend fun loadAvatarDrawable(): Drawable? {
        val url = ClassRegistry.require(AccountService::class.java, 299, 1)
            .getAvatarUrl().takeIf { it.isNotBlank() }
            ?: return AppCompatResources.getDrawable(
                AppContextHolder.getInstance().getContext(),
                R.drawable.bc8
            )
        val avatarUri = StringUtils2.toUri(url)
            ?: return AppCompatResources.getDrawable(
                AppContextHolder.getInstance().getContext(),
                R.drawable.bc8
            )
        // Fetched through the Fresco pipeline, rounded by RoundPostprocessor and decoded as
        // ARGB_8888. The coroutine suspends until await completes.
        val drawable = ImagePrefetcher.fetchDrawableAsync(
            avatarUri,
            {
                setPostprocessor(com.facebook.imagepipeline.postprocessors.RoundPostprocessor())
                setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).build()
                )
            }
        ).await()
        return drawable ?: AppCompatResources.getDrawable(
            AppContextHolder.getInstance().getContext(),
            R.drawable.bc8
        )
    }

    /**
     * A tabId with no model in tabs, or a null selected resource, yields null. The tab then
     * reaches the reload branch of refreshTabStates again on the next refresh.
     */
    private fun getTabDrawable(tabId: Int, isSelected: Boolean): Drawable? {
        val model = tabs.firstOrNull { it.tabId == tabId }
        return model?.let {
            when (isSelected) {
                true -> AppCompatResources.getDrawable(
                    AppContextHolder.getInstance().getContext(),
                    model.selectId
                )
                else -> model.unselectedDrawable
            }
        }
    }

    /**
     * Full-screen profile is checked before immersive home, so it wins when both are true. When
     * neither is true, the colour is primary regardless of selection.
     */
    private fun getTabColor(
        isHomeImmersive: Boolean,
        isFullScreenProfile: Boolean,
        isSelected: Boolean
    ): Int = when {
        isFullScreenProfile -> getTabColorForSelectionAlt(isSelected)
        isHomeImmersive -> getTabColorForSelection(isSelected)
        else -> getDefaultTabColor()
    }

    private fun getDefaultTabColor(): Int = HomeBottomTabHelper.getPrimaryTabColor()

    /**
     * With the new tab style, selected and unselected tabs differ (tertiary and quaternary).
     * Without it, both get tertiary.
     */
    private fun getTabColorForSelection(isSelected: Boolean): Int = when {
        HomeBottomTabHelper.isNewTabStyleEnabled() -> when (isSelected) {
            true -> HomeBottomTabHelper.getTertiaryTabColor()
            else -> HomeBottomTabHelper.getQuaternaryTabColor()
        }
        else -> HomeBottomTabHelper.getTertiaryTabColor()
    }

    /**
     * Gives the same results as getTabColorForSelection for every input, but is reached only from
     * the full-screen profile branch.
     */
    private fun getTabColorForSelectionAlt(isSelected: Boolean): Int = when {
        HomeBottomTabHelper.isNewTabStyleEnabled() -> when (isSelected) {
            true -> HomeBottomTabHelper.getTertiaryTabColor()
            else -> HomeBottomTabHelper.getQuaternaryTabColor()
        }
        else -> HomeBottomTabHelper.getTertiaryTabColor()
    }
}
