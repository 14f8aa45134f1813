/*
 * Keeps the skin state of the home category tabs and repaints the tab bar, search box, indicator,
 * app bar and status bar while the user swipes between tabs. One shared CategoryItem is filled by
 * the update and set methods with the skinned category's name, bitmap, status bar color and Base64
 * background. getCategoryIfMatch reads that item back for a given category name. On each scroll
 * step, onTabScrolled checks whether the current and target tabs are named selectedCategory and
 * picks one of four transitions. applySlidingColors then blends the color fields by the scroll
 * fraction, and onTabScrolled pushes the results onto the views and dispatches alpha actions.
 * selectedCategory and the shared item must be set before scrolling, or no tab is treated as
 * skinned and no bitmap is drawn.
 */
package com.ss.android.buzz.home.category.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.encoding.encodeBase64
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.home.action.CategoryChangedAction
import com.ss.android.buzz.home.action.SkinAlphaAction
import com.ss.android.buzz.home.category.CategoryItem
import com.ss.android.buzz.home.category.event.CategoryTabEvent
import com.ss.android.buzz.home.category.impl.CategoryRepositoryImpl
import com.ss.android.buzz.home.view.HeloLogoGragualView
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.ColorEvaluatorUtil
import com.ss.android.buzz.view.BuzzSearchSwitchView
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import java.io.ByteArrayOutputStream

import world.social.group.video.share.R

/**
 * Holds the skin state of the home categories and blends the tab, search and
 * indicator colors while the user slides between categories.
 */
object CategoryThemeManager {

    /**
     * Read once when the object is first used, so a later change to the setting does not change
     * the colors. It chooses the resources behind skinStartColor and both indicator colors.
     */
    private val useAltColors: Boolean =
        ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()

    /**
     * One evaluator is reused for every color blend in applySlidingColors.
     */
    private val argbEvaluator = ArgbEvaluator()
    private val application: Application = AppContextHolder.getInstance().getApplication()
    /**
     * The single mutable item that updateCategory, updateCategoryFromBitmap, setSkinCategoryFlag
     * and setCategoryColor write to. getCategoryIfMatch and reportCategoryEvent read it.
     */
    private val emptyCategory = CategoryItem()
    /**
     * Used by getCategoryIfMatch only when the shared item is not flagged as a skin category.
     */
    var lastCategory: CategoryItem? = null
    /**
     * A tab counts as skinned in onTabScrolled only when its category name equals this value.
     */
    var selectedCategory = ""
    private var skinEnabled = false
    /**
     * Set only by applySlidingColors and readable from outside. For a fraction in 0..1 it stays
     * within 0..1, and onTabScrolled multiplies it by 255 for view alphas.
     */
    var skinAlpha = 0F
        private set
    /**
     * Replaced by the parsed category color on each skinned scroll step. The no-skin branch reuses
     * the last value but hides it with alpha 0.
     */
    private var statusBarColor = ContextUtils.getColor(R.color.aw)

    private val searchIconColor = ContextCompat.getColor(application, R.color.ar)
    private val tintColorPrimary = ContextCompat.getColor(application, R.color.aw)
    private val skinStartColor =
        if (useAltColors) {
            ContextCompat.getColor(application, R.color.b)
        } else {
            ContextCompat.getColor(application, R.color.c)
        }
    private val skinEndColor = ContextCompat.getColor(application, R.color.fa)
    private val noSkinColor = ContextCompat.getColor(application, R.color.`as`)
    private val skinTextColor = ContextCompat.getColor(application, R.color.fe)
    private val noSkinTextColorStart = ContextCompat.getColor(application, R.color.at)
    private val skinTabColor = ContextCompat.getColor(application, R.color.aw)
    private val fromIndicatorColor = if (!useAltColors) {
        ContextCompat.getColor(application, R.color.aj)
    } else {
        ContextCompat.getColor(application, R.color.at)
    }
    private val toIndicatorColor = if (!useAltColors) {
        ContextCompat.getColor(application, R.color.al)
    } else {
        ContextCompat.getColor(application, R.color.at)
    }
    private val skinAccentColor = ContextCompat.getColor(application, R.color.aw)

    /**
     * Working colors rewritten by every applySlidingColors call. Their first values match the
     * no-skin state, so views look unskinned before any scroll.
     */
    private var startTextColor = noSkinTextColorStart
    private var selectedTextColor = noSkinColor
    private var unselectedTextColor = noSkinColor
    private var searchStartColor = searchIconColor
    private var searchEndColor = skinStartColor
    private var startIndicatorColor = fromIndicatorColor
    private var endIndicatorColor = toIndicatorColor

    /**
     * Writes the bitmap as PNG into memory and Base64-encodes the bytes. The quality argument is
     * ignored for PNG. A null bitmap skips compression, so an empty byte array is encoded. Any
     * exception is logged and yields an empty string.
     */
    fun encodeBitmapBase64(bitmap: Bitmap?): String {
        return try {
            ByteArrayOutputStream().also {
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray().run {
                encodeBase64()
            }
        } catch (e: Exception) {
            CoreUtils.logger.error("lynx background parse failed when use Base64 compressed")
            ""
        }
    }

    /**
     * A null bitmap returns early and leaves the previous name and bitmap in place.
     */
    fun updateCategory(category: String, bitmap: Bitmap?) {
        bitmap ?: return
        emptyCategory.run {
            this.category = category
            this.bitmap = bitmap
        }
    }

    fun setSkinCategoryFlag(flag: Boolean) {
        emptyCategory.isSkinCategory = flag
    }

    fun setCategoryColor(color: String) {
        emptyCategory.statusBarColor = color
    }

    /**
     * Assembles a tab event from the category name, its optional skin id, URL and color, and the
     * stored Base64 background. Callers must store the background first.
     */
    private fun reportCategoryEvent(categoryItem: BuzzCategory) {
        CategoryTabEvent(
            categoryItem.name,
            categoryItem.skin?.skinId,
            categoryItem.skin?.skinUrl,
            categoryItem.skin?.skinColor,
            emptyCategory.backgroundBase64
        )
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. On any parse failure this logs
     * and falls back to the same resource used to initialize statusBarColor.
     */
    private fun parseStatusBarColor(category: CategoryItem): Int {
        return try {
            Color.parseColor(category.statusBarColor)
        } catch (e: Exception) {
            CoreUtils.logger.error("Category Skin StatusBarColor parse failed, color: ${category.statusBarColor}")
            ContextUtils.getColor(R.color.aw)
        }
    }

    /**
     * The shared item wins when it is flagged as skin, even if lastCategory would match the name.
     * For example, with the shared item flagged for "news", asking for "video" returns null. Null
     * is also returned when neither item is available.
     */
    fun getCategoryIfMatch(category: String): CategoryItem? {
        val target =
            emptyCategory.takeIf { it.isSkinCategory }
                ?: lastCategory ?: return null

        return if (target.category == category) target else null
    }

    /** The text size, in sp, of the home category tabs. */
    fun getTabTextSize(): Float = 16f

    /**
     * Returns 1 for equal indexes and -1 otherwise, never 0.
     */
    fun compareTabIndex(targetIndex: Int, otherIndex: Int): Int {
        return if (targetIndex == otherIndex) 1 else -1
    }

    /**
     * Stores the name and the encoded background but not the bitmap itself, unlike updateCategory.
     * The event is built after encoding so that it carries the new Base64 string.
     */
    fun updateCategoryFromBitmap(categoryItem: BuzzCategory, bitmap: Bitmap?) {
        bitmap ?: return
        emptyCategory.run {
            this.category = categoryItem.name
            this.backgroundBase64 = encodeBitmapBase64(bitmap)
            reportCategoryEvent(categoryItem)
        }
    }

    /**
     * Maps the two skin flags onto the four transitions. The else branch covers skinned current to
     * unskinned target.
     */
    private fun resolveSlidingAction(
        isCurSkin: Boolean,
        isTargetSkin: Boolean
    ): CategorySlidingAction =
        when {
            !isCurSkin && isTargetSkin -> CategorySlidingAction.FROM_NOSKIN_TO_SKIN
            !isCurSkin && !isTargetSkin -> CategorySlidingAction.FROM_NOSKIN_TO_NOSKIN
            isCurSkin && isTargetSkin -> CategorySlidingAction.FROM_SKIN_TO_SKIN
            else -> CategorySlidingAction.FROM_SKIN_TO_NOSKIN
        }

    /**
     * Each branch blends a from-color toward a to-color by position: 0 gives the from-colors and 1
     * gives the to-colors. In the same-state branches most pairs are equal, so those colors stay
     * fixed. skinAlpha follows position into a skin, is 1 - position out of one, and is 0 or 1
     * otherwise. For example, no skin to skin at 0.25 gives skinAlpha 0.25 with each color a
     * quarter of the way toward its skin value.
     */
    private fun applySlidingColors(
        isCurSkin: Boolean,
        isTargetSkin: Boolean,
        position: Float
    ) {
        when (resolveSlidingAction(isCurSkin, isTargetSkin)) {
            CategorySlidingAction.FROM_NOSKIN_TO_SKIN -> {
                startTextColor = ColorEvaluatorUtil.evaluateColor(
                    argbEvaluator,
                    position,
                    noSkinTextColorStart,
                    skinTextColor
                )
                selectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, noSkinColor, skinTabColor)
                unselectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, noSkinColor, skinTextColor)
                searchStartColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, searchIconColor, tintColorPrimary)
                searchEndColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinStartColor, skinEndColor)
                startIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, fromIndicatorColor, skinAccentColor)
                endIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, toIndicatorColor, skinAccentColor)
                skinEnabled = true
                skinAlpha = position
            }
            CategorySlidingAction.FROM_NOSKIN_TO_NOSKIN -> {
                startTextColor = ColorEvaluatorUtil.evaluateColor(
                    argbEvaluator,
                    position,
                    noSkinTextColorStart,
                    noSkinColor
                )
                selectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, noSkinColor, noSkinTextColorStart)
                unselectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, noSkinColor, noSkinColor)
                searchStartColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, searchIconColor, searchIconColor)
                searchEndColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinStartColor, skinStartColor)
                startIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, fromIndicatorColor, fromIndicatorColor)
                endIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, toIndicatorColor, toIndicatorColor)
                skinEnabled = false
                skinAlpha = 0F
            }
            CategorySlidingAction.FROM_SKIN_TO_SKIN -> {
                startTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinTabColor, skinTextColor)
                selectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinTextColor, skinTabColor)
                unselectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinTextColor, skinTextColor)
                searchStartColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, tintColorPrimary, tintColorPrimary)
                searchEndColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinEndColor, skinEndColor)
                startIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinAccentColor, skinAccentColor)
                endIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinAccentColor, skinAccentColor)
                skinEnabled = true
                skinAlpha = 1F
            }
            CategorySlidingAction.FROM_SKIN_TO_NOSKIN -> {
                startTextColor = ColorEvaluatorUtil.evaluateColor(
                    argbEvaluator,
                    position,
                    skinTabColor,
                    noSkinColor
                )
                selectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinTextColor, noSkinTextColorStart)
                unselectedTextColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinTextColor, noSkinColor)
                searchStartColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, tintColorPrimary, searchIconColor)
                searchEndColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinEndColor, skinStartColor)
                startIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinAccentColor, fromIndicatorColor)
                endIndicatorColor =
                    ColorEvaluatorUtil.evaluateColor(argbEvaluator, position, skinAccentColor, toIndicatorColor)
                skinEnabled = true
                skinAlpha = 1 - position
            }
            else -> return
        }
    }

    /**
     * Called for each scroll step with the current index, the target index, the fraction between
     * them and the app bar's vertical offset. bgView supplies the bitmap and status bar color used
     * when a skin is shown.
     */
    fun onTabScrolled(
        curPosition: Int,
        targetPositionWriting: Int,
        verticalOffset: Int,
        position: Float,
        bgView: CategoryItem?,
        tabLayout: SlidingViewPager2TabLayout,
        searchView: BuzzSearchSwitchView,
        appbarLayout: AppBarLayout,
        statusBarView: View,
        tabBottomDivider: View,
        mShadowTopView: View?
    ) {
        val categories = CategoryRepositoryImpl.categories()
        // Out-of-range indexes yield null through getOrNull, so those tabs compare as not skinned.
        val isCurSkin =
            CollectionUtils.getOrNull(categories, curPosition)?.name == selectedCategory
        val isTargetSkin =
            CollectionUtils.getOrNull(
                categories,
                targetPositionWriting
            )?.name == selectedCategory
        val curPositionWriting = curPosition

        // The fraction is flipped when the target is at or before the current tab. For example,
        // current 3, target 2 and position 0.3 blend at 0.7, while current 2 and target 3 blend at
        // 0.3.
        applySlidingColors(
            isCurSkin = isCurSkin,
            isTargetSkin = isTargetSkin,
            position = if (targetPositionWriting <= curPositionWriting) 1 - position else position
        )

        searchView.updateColors(searchStartColor, searchEndColor)
        // The current tab gets the blended start color and the target tab the selected color. The
        // target is only touched while its index is below tabCount.
        tabLayout.getTitleView(curPositionWriting)?.setTextColor(startTextColor)
        if (targetPositionWriting < tabLayout.tabCount) {
            tabLayout.getTitleView(targetPositionWriting)
                ?.setTextColor(selectedTextColor)
        }
        tabLayout.setTabTextColors(selectedTextColor, unselectedTextColor)
        // Every other tab is set to the unselected color. Tabs that already show it are skipped to
        // avoid repeated setTextColor calls.
        for (i in 0 until tabLayout.tabCount) {
            if ((
                i == targetPositionWriting ||
                    i == curPositionWriting ||
                    tabLayout.getTitleView(
                        i
                    ).currentTextColor == unselectedTextColor
                )
            ) {
                continue
            }
            tabLayout.getTitleView(i)
                ?.setTextColor(unselectedTextColor)
        }
        tabLayout.setStartIndicatorColor(startIndicatorColor)
        tabLayout.setEndIndicatorColor(endIndicatorColor)

        // In the skin branch, views change only when bgView carries a bitmap; otherwise nothing is
        // drawn or dispatched.
        if (skinEnabled) {
            bgView?.bitmap?.let {
                statusBarColor = parseStatusBarColor(bgView)
                appbarLayout.background = BitmapDrawable(application.resources, it)
                // Alpha is skinAlpha scaled to 0..255; for example, 0.5 gives 127 after
                // truncation.
                appbarLayout.background.alpha = (skinAlpha * 255).toInt()
                GlobalActions.dispatch(
                    CategoryChangedAction(
                        skinAlpha,
                        CategoryRepositoryImpl.categories()[curPositionWriting].name
                    )
                )
                // The dispatched value is skinAlpha times the vertical offset; for example, 0.5
                // and 200 give 100.
                GlobalActions.dispatch(SkinAlphaAction(skinAlpha * verticalOffset))
                appbarLayout.findViewById<HeloLogoGragualView>(R.id.helo_logo)
                    ?.setGradualProgress(skinAlpha)
                // The divider fades out as the skin fades in, the opposite of the background
                // alpha.
                tabBottomDivider.alpha = (1 - skinAlpha)
                statusBarView.setBackgroundColor(statusBarColor)
                statusBarView.background.alpha = (skinAlpha * 255).toInt()
                mShadowTopView?.visibility = View.GONE
            }
        } else {
            // Without a skin, the app bar goes back to a plain resource background, the logo is
            // reset, the divider is fully shown and the status bar is fully transparent.
            GlobalActions.dispatch(
                CategoryChangedAction(
                    skinAlpha,
                    CategoryRepositoryImpl.categories()[curPositionWriting].name
                )
            )
            GlobalActions.dispatch(SkinAlphaAction(skinAlpha * verticalOffset))
            appbarLayout.setBackgroundResource(R.color.pv)
            appbarLayout.findViewById<HeloLogoGragualView>(R.id.helo_logo)?.resetLogo()
            tabBottomDivider.alpha = 1F
            statusBarView.setBackgroundColor(statusBarColor)
            statusBarView.background.alpha = (0)
            mShadowTopView?.visibility = View.VISIBLE
        }
    }
}
