/*
 * A linear layout that shows a name text followed by two small badge icons, set up from XML
 * attributes while it is built. The init block reads the styled attributes, inflates the shared
 * name-and-icon layout into this view, and sizes the name text and both icon holders from a size
 * preset. Callers then set the name, color and width through the setters and call updateIcons to
 * pick each badge image and its visibility. The view also takes part in view reuse: reset hides
 * both icons, release clears the icon stubs' inflaters, and attaching to a window goes through
 * handleAttach before the normal attach runs.
 */
package com.ss.android.uilib.nameicon

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import com.bytedance.common.utility.DisplayUtils
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.unit.UnitConverter
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.uilib.widget.EllipsizeLinearLayout
import com.ss.android.buzz.ValueChecker
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.fromValue
import com.ss.android.uilib.helotextview.HeloTextConfigProvider
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.view.ViewFinder

class NameIconView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EllipsizeLinearLayout(context, attrs), HeloPreloadAndGlobalReusableView, INameIconView {
    /**
     * Read from attribute index 5 and true by default; when false, updateIcons hides both badges
     * whatever names it is given.
     */
    private var iconsEnabled = true
    private lateinit var nameIconSize: NameIconSize
    /**
     * Resolved on first use, which happens in initAttributes after the layout has been inflated
     * into this view. Either the stub or the view it inflated into may be returned, which is why
     * release casts with as?.
     */
    private val userIconViewStub: View by lazy { findViewById<View>(world.social.group.video.share.R.id.user_icon) }
    private val creatorIconViewStub: View by lazy { findViewById<View>(world.social.group.video.share.R.id.creator_icon) }

    /**
     * initAttributes must run first so the child views exist; it throws when the size or name
     * color attribute is missing.
     */
    init {
        initAttributes()
        ViewReuseHelper.onCreated(this, getContext())
    }

    override fun getView(): View {
            return super<HeloPreloadAndGlobalReusableView>.getView()
        }

    override fun reset() {
        super.reset()
        // A reused view starts with both icons hidden until updateIcons runs again.
        ViewFinder.setVisibility(userIconViewStub, View.GONE)
        ViewFinder.setVisibility(creatorIconViewStub, View.GONE)
    }

    override fun getNameTextView(): SSTextView {
        return findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name)
    }

    /**
     * Only holders that are still ViewStub instances have their inflater cleared; inflated ones
     * fail the cast and are skipped.
     */
    override fun release() {
        super.release()
        (userIconViewStub as? ViewStub)?.layoutInflater = null
        (creatorIconViewStub as? ViewStub)?.layoutInflater = null
    }

    /**
     * A size value of 0 throws, and so does a name color of 0, so a fully transparent color counts
     * as missing. The size must be one of 12, 13, 14, 15, 17, 18 or 101. Any other nonzero value
     * leaves nameIconSize unset, and reading it at the text size step then throws.
     */
    private fun initAttributes() {
        val typedArray =
            context.obtainStyledAttributes(attrs, world.social.group.video.share.R.styleable.NameIconView, 0, 0)
        // Indices into R.styleable.NameIconView
        var sizeValue = typedArray.getInt(3, 0)
        var nameColor = typedArray.getColor(1, 0)
        val addShadow = typedArray.getBoolean(6, false)
        var dimension = typedArray.getDimension(4, 0.0f)
        var fontType =
            fromValue(typedArray.getInt(2, 1))
        iconsEnabled = typedArray.getBoolean(5, true)
        if (sizeValue == 0) {
            throw Exception("you must init NameIconView size")
        } else if (nameColor != 0) {
            LayoutInflater.from(getContext())
                .inflate(world.social.group.video.share.R.layout.common_nameicon_layout, this)
            // For example, a size attribute of 15 selects NameIconSize_15, giving 15 text size and
            // 16 dp icons.
            when (sizeValue) {
                12 -> nameIconSize = NameIconSize.NameIconSize_12
                13 -> nameIconSize = NameIconSize.NameIconSize_13
                14 -> nameIconSize = NameIconSize.NameIconSize_14
                15 -> nameIconSize = NameIconSize.NameIconSize_15
                17 -> nameIconSize = NameIconSize.NameIconSize_17
                18 -> nameIconSize = NameIconSize.NameIconSize_18
                101 -> nameIconSize = NameIconSize.ProfileTitleBarNameIconSize_13
            }
            if (addShadow) {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setShadowLayer(
                    1.0f,
                    1.0f,
                    1.0f,
                    resources.getColor(world.social.group.video.share.R.color.name_shadow)
                )
            }
            // A positive dimension caps the name width after UnitConverter.toPx; zero or unset
            // leaves the max width as the layout has it.
            if (dimension > 0.0f) {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).maxWidth =
                    UnitConverter.toPx(dimension).toInt()
            }
            findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).textSize = nameIconSize.nameSize
            findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setTextColor(nameColor)
            // With the flag on, only REGULAR stays regular and every other font type becomes
            // MEDIUM. With it off, REGULAR and MEDIUM pass through unchanged and anything else
            // becomes SANS_SERIF_MIDIUM_NORMAL.
            if (ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isEnabled()) {
                if (fontType == FontType.REGULAR) {
                    findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setFontType(FontType.REGULAR)
                } else {
                    findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setFontType(FontType.MEDIUM)
                }
            } else if (fontType == FontType.REGULAR) {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setFontType(FontType.REGULAR)
            } else if (fontType == FontType.MEDIUM) {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setFontType(FontType.MEDIUM)
            } else {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setFontType(
                    FontType.SANS_SERIF_MIDIUM_NORMAL
                )
            }
            // This runs after the size, color and font steps, so whatever the attribute config
            // sets is applied on top of them.
            val textConfig = HeloTextConfigProvider.fromAttributes(context, attrs)
            if (textConfig != null) {
                findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).applyConfig(textConfig)
            }
            // Both icon holders become squares whose side is the preset's iconSize in dp, for
            // example 10 dp each for NameIconSize_13.
            val layoutParams = userIconViewStub.layoutParams
            layoutParams.width = DisplayUtils.dpToPx(context, nameIconSize!!.iconSize).toInt()
            layoutParams.height = DisplayUtils.dpToPx(context, nameIconSize!!.iconSize).toInt()
            val layoutParams2 = creatorIconViewStub.layoutParams
            layoutParams2.width = DisplayUtils.dpToPx(context, nameIconSize!!.iconSize).toInt()
            layoutParams2.height = DisplayUtils.dpToPx(context, nameIconSize!!.iconSize).toInt()
            typedArray.recycle()
        } else {
            throw Exception("you must init NameIconView name color")
        }
    }

    override fun setActivity(activity: Activity) {
        super.setActivity(activity)
    }

    /**
     * Replaces the color taken from XML; the icons are not affected.
     */
    override fun setTextColor(color: Int) {
        findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setTextColor(color)
    }

    /**
     * Takes pixels as given, with no conversion, unlike the XML width attribute.
     */
    fun setMaxWidth(maxWidth: Int) {
        findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).maxWidth = maxWidth
    }

    override fun setName(name: CharSequence) {
        findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).text = name
    }

    /**
     * Overrides the preset's nameSize; icon sizes stay as the preset set them.
     */
    fun setTextSize(textSize: Float) {
        findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).textSize = textSize
    }

    /**
     * style is a Typeface style constant such as Typeface.BOLD, combined with the family name by
     * Typeface.create.
     */
    fun setTypefaceFamily(textFontFamily: String, style: Int) {
        findViewById<HeloTextView>(world.social.group.video.share.R.id.author_name).setTypeface(
            Typeface.create(
                textFontFamily,
                style
            )
        )
    }

    /**
     * Both badges use the same rule: the alternate drawables appear only when the flag is on and
     * mayShowVerifiedIcon is true. Each holder goes through ensureInflated and gets its image
     * before its visibility is decided, so a badge that ends up hidden still has its image set.
     */
    override fun updateIcons(
        userName: String?,
        creatorName: String?,
        mayShowVerifiedIcon: Boolean
    ) {
        val newStyleEnabled = ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isEnabled()
        (ViewFinder.ensureInflated(userIconViewStub) as SimpleImageView).setImageResource(
            when {
                newStyleEnabled && mayShowVerifiedIcon -> {
                    world.social.group.video.share.R.drawable.ic_name_user_badge_alt
                }
                else -> world.social.group.video.share.R.drawable.ic_name_user_badge
            }
        )
        (ViewFinder.ensureInflated(creatorIconViewStub) as SimpleImageView).setImageResource(
            when {
                newStyleEnabled && mayShowVerifiedIcon -> {
                    world.social.group.video.share.R.drawable.ic_name_creator_badge_alt
                }
                else -> world.social.group.video.share.R.drawable.ic_name_creator_badge
            }
        )
        // 0 is View.VISIBLE and 8 is View.GONE; each badge shows only when icons are enabled and
        // ValueChecker accepts the matching name.
        ViewFinder.setVisibility(userIconViewStub, if (iconsEnabled && ValueChecker.checks.shouldShowUserIcon(userName)) 0 else 8)
        ViewFinder.setVisibility(creatorIconViewStub, if (iconsEnabled && ValueChecker.checks.shouldShowCreatorIcon(creatorName)) 0 else 8)
    }

    /**
     * Gives handleAttach a way to reach the base onAttachedToWindow, which the override below does
     * not call itself.
     */
    fun attachSuper() {
        super.onAttachedToWindow()
    }

    /**
     * The base attach runs inside handleAttach, after the preload hook.
     */
    override fun onAttachedToWindow() {
        handleAttach(this)
    }

    companion object {
        /**
         * FeedPreloadHelper.onAttached runs only while launchOptConfig is disabled; the base
         * attach runs in every case, after the hook.
         */
        fun handleAttach(view: NameIconView) {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttached(view)
            }
            view.attachSuper()
        }
    }

    /**
     * nameSize is the text size given to the name view; iconSize is the badge side in dp.
     * ProfileTitleBarNameIconSize_13 is selected by attribute value 101 and pairs 13 text with 16
     * dp icons.
     */
    enum class NameIconSize private constructor(nameSize: Float, iconSize: Float) {

        NameIconSize_18(18.0f, 14.0f),
        NameIconSize_17(17.0f, 14.0f),
        NameIconSize_15(15.0f, 16.0f),
        NameIconSize_14(14.0f, 12.0f),
        NameIconSize_13(13.0f, 10.0f),
        NameIconSize_12(12.0f, 10.0f),
        ProfileTitleBarNameIconSize_13(13.0f, 16.0f);

        val iconSize: Float
        val nameSize: Float

        init {
            this.nameSize = nameSize
            this.iconSize = iconSize
        }
    }
}
