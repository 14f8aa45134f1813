/*
 * Shows the author header of a dark immersive card: it inflates a layout, binds avatar, name,
 * relationship text and a status "hat" from a BuzzHeadInfoModel, and passes clicks to a presenter
 * that can be replaced. Views are looked up through an id cache that is filled on demand, plus two
 * lazy delegates; followView is resolved in a property initializer that runs after the first init
 * block has inflated the content. The focus and unfocus transitions each build four colour
 * animators and start them together only when a name text view exists, recording the new state
 * when the name animator starts. Attaching to a window goes through the companion's releaseView,
 * which may notify FeedPreloadHelper before the framework's own attach runs. Most click listeners
 * are installed only in bindActivity, and onReuse puts back a default presenter.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.data.isPostDropped
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.anim.BuzzImmersiveAnimHelper
import com.ss.android.buzz.immersive.content.header.BuzzImmersiveHeaderView
import com.ss.android.buzz.profile.more.RemarkNameCache
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzCardStatusView
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewHelper
import java.util.HashMap
import java.util.Locale
import world.social.group.video.share.R

/**
 * Initializers and init blocks run in declaration order: the first init inflates the layout before
 * followView's initializer calls findViewById, and the second init registers for reuse only after
 * that. Moving followView above the first init would make construction fail, because a null from
 * findViewById cannot be assigned to a non-null View.
 */
open class BuzzDarkUserHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BuzzImmersiveHeaderView, BuzzHeaderContract.TopicHeadView, HeloPreloadAndGlobalReusableView {

    /**
     * Created on the first findViewCached call. A null result is stored too, but the elvis check
     * treats null as a miss, so an id that is missing from the layout is searched again on every
     * call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Resolved on first access, which happens after inflation, so the lookup sees the inflated
     * children.
     */
    private val nameViewLazy = lazy { findViewById<View>(R.id.name) }
    private val barrierSettingLazy = lazy { findViewById<ImageView>(R.id.barrier_setting) }

    /**
     * Written only by the animators' onAnimationStart listeners; it starts as DARK_FOCUS.
     */
    private var state = ImmersiveCardState.DARK_FOCUS

    val nameView: View?
        get() = nameViewLazy.value

    val barrierSetting: ImageView?
        get() = barrierSettingLazy.value

    /**
     * The first configured locale on API 24 and later, otherwise the process default. setLocale
     * can replace it.
     */
    private var locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0] else Locale.getDefault()

    /**
     * A default presenter, so clicks and relationship styling work before a real one is assigned.
     * onReuse resets it to the default.
     */
    override var presenter: BuzzHeaderContract.HeadPresenterContract = BuzzHeaderContract.HeadPresenterContract.DefaultPresenter()

    /**
     * Read from the init block while the object is being constructed, so a subclass override runs
     * before that subclass's own fields are initialized and must not depend on them.
     */
    internal open val layoutResId: Int
        get() = R.layout.feed_buzz_card_head_person_dark_flex_cozy

    private fun inflateContent(context: Context) {
        inflate(context, layoutResId, this)
        // Full width and content height; this replaces any layout params that were passed in
        // through attrs.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        (findViewCached(R.id.barrier_right) as Barrier?)?.run {
            // The barrier follows the furthest of these three views, so content constrained to it
            // moves when any of them grows.
            referencedIds = intArrayOf(R.id.barrier_impression_count, R.id.right_space, R.id.barrier_setting)
        }
    }

    init {
        inflateContent(context)
    }

    /**
     * The hat is bound first, then avatar, name and relationship. Nothing here clears values from
     * an earlier bind, so a reused view keeps any field that this pass skips.
     */
    override fun bindHeadInfo(data: BuzzHeadInfoModel, mHelper: EventParamHelper?) {
        bindHat(data.article, mHelper)
        findViewById<View>(R.id.avatar)?.also { avatarView ->
            data.author?.also {
                // The image and the click listener are set only when the view is an AvatarView and
                // the avatar is a BzImage; in every other case the old image and listener stay in
                // place.
                if (avatarView is AvatarView && it.avatar is BzImage) {
                    val bzImage = it.avatar as? BzImage
                    avatarView.loadAvatar(bzImage?.url, "feed", "feed_dark_user", R.drawable.nl)
                    // The avatar is the only view whose click listener is set during binding; the
                    // others wait for bindActivity.
                    avatarView.setOnClickListener(PresenterClickListener(1000L, this, avatarView))
                }
            }
        }

        NameIconViewHelper.getNameIconView(nameView)?.also {
            // A cached remark name for the user id wins over the author's own name. With no author
            // both are null.
            it.nameTextView.text = RemarkNameCache.remarkNames[data.author?.userId] ?: data.author?.name
            it.updateIcons(data.author?.authorInfoStr, null, false)
            it.setTextColor(context.resources.getColor(R.color.f9))
            // The width of name_space follows the measured name, so the name click target spans
            // the text. For example, a measured width of 42.7 px is truncated to 42; empty text
            // gives 0.
            val textWidth = if (it.nameTextView.text.isNotEmpty())
                it.nameTextView.paint.measureText(RemarkNameCache.remarkNames[data.author?.userId] ?: data.author?.name).toInt()
            else
                0
            // Throws if the layout has no name_space.
            findViewCached(R.id.name_space)!!.layoutParams?.width = textWidth
        }

        (findViewCached(R.id.tv_relationship) as SSTextView?)?.also {
            // Shown as not followed when followModel is null.
            RelationshipViewUtils.setRelationText(it, data.author?.relationType, data.followModel?.isFollowing ?: false, presenter.getRelationshipStyle())
        }
    }

    /**
     * Payload updates are not applied; changing the content takes a full bindHeadInfo.
     */
    override fun bindPayload(
        data: BuzzHeadInfoModel,
        mHelper: EventParamHelper?,
        payload: Map<Class<out Any>, List<Any>>
    ) {
    }

    override fun updateFollowState(
        user: BuzzAuthor?,
        isDefaultFollowed: Boolean,
        isUnfollow: Boolean,
        hideUnfollow: Boolean
    ) {
        (findViewCached(R.id.tv_relationship) as SSTextView?)?.also {
            // Only isDefaultFollowed decides the followed flag given to the relationship text.
            if (isDefaultFollowed) {
                RelationshipViewUtils.setRelationText(it, user?.relationType, true, presenter.getRelationshipStyle())
            } else {
                RelationshipViewUtils.setRelationText(it, user?.relationType, false, presenter.getRelationshipStyle())
            }
        }
    }

    override fun getTopicBackgoundView(): View? = null

    // The dark head shows no follow recommendations and no follow guide.
    override fun onDataBound() {}
    override fun bindRecommend(data: RecommendFollowModel, eventParamHelper: EventParamHelper) {}
    override fun hideRecommend(animate: Boolean) {}
    override fun updateRecommendArrow(expanded: Boolean) {}
    override fun setFollowGuideVisible(visible: Boolean) {}

    // Its colour animations use BuzzImmersiveAnimHelper's interpolator, so the presenter's are not kept.
    override fun addInterceptor(interceptor: Interpolator) {}
    override fun removeInterceptor(interceptor: Interpolator) {}

    override fun setBottomMargin(margin: Int) {
    }

    /**
     * Both branches use the shared interpolator and a 200 ms duration.
     */
    private fun setState(model: BuzzHeadInfoModel){
        if (model.isFocused) {
            BuzzImmersiveAnimHelper.mInterpolator.also { interceptor ->
                animateToFocus(interceptor, 200L)
            }
        } else {
            BuzzImmersiveAnimHelper.mInterpolator.also { interceptor ->
                animateToUnfocus(interceptor, 200L)
            }
        }
    }

    /**
     * Focus: follow and name text go from f_ to f9, while the description and setting icon go from
     * ev to eu. Open, so subclasses can change the transition.
     */
    open fun animateToFocus(interceptor: Interpolator, duration: Long) {
        val defaultFontColor = ContextCompat.getColor(context, R.color.ev)
        val defaultHintContentColor = ContextCompat.getColor(context, R.color.eu)
        val nameContentColor = ContextCompat.getColor(context, R.color.f_)
        val nameFontColor = ContextCompat.getColor(context, R.color.f9)

        val followColorAnim = BuzzImmersiveAnimHelper.createTextColorAnimator(
            followView.findViewById(R.id.follow_btn),
            interceptor, nameContentColor, nameFontColor, duration
        )

        val nameColorAnim = NameIconViewHelper.getNameIconView(nameView).run {
            this?.takeIf { it.nameTextView != null }?.let {
                BuzzImmersiveAnimHelper.createTextColorAnimator(it.nameTextView, interceptor, nameContentColor, nameFontColor, duration)
            }
        }

        // The non-null cast throws if the layout has no description view.
        val hintColorAnim =
            BuzzImmersiveAnimHelper.createTextColorAnimator((findViewCached(R.id.description) as SSTextView),
                interceptor, defaultFontColor, defaultHintContentColor, duration)

        // Tints the setting icon each frame by applying the animated colour as a colour filter.
        val settingColorAnim = BuzzImmersiveAnimHelper.createColorAnimator(
            interceptor, defaultFontColor, defaultHintContentColor, duration,
            ValueAnimator.AnimatorUpdateListener { barrierSetting?.setColorFilter(it.animatedValue as Int) }
        )

        // The animators only run when the name view can be animated as well.
        if (nameColorAnim != null) {
            // The state is set when the animation starts, not when it ends, so a cancelled
            // animation still leaves the new state.
            nameColorAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    state = ImmersiveCardState.DARK_FOCUS
                }
            })

            listOf(nameColorAnim, hintColorAnim, followColorAnim, settingColorAnim).also {
                BuzzImmersiveAnimHelper.startTogether(it)
            }
        }
    }

    /**
     * Mirrors animateToFocus with each colour pair reversed.
     */
    private fun animateToUnfocus(interceptor: Interpolator, duration: Long){
        val defaultFontColor = ContextCompat.getColor(context, R.color.eu)
        val defaultHintContentColor = ContextCompat.getColor(context, R.color.ev)
        val nameContentColor = ContextCompat.getColor(context, R.color.f9)
        val nameFontColor = ContextCompat.getColor(context, R.color.f_)

        val followColorAnim = BuzzImmersiveAnimHelper.createTextColorAnimator(
            followView.findViewById(R.id.follow_btn),
            interceptor, nameContentColor, nameFontColor, duration
        )

        val nameColorAnim = NameIconViewHelper.getNameIconView(nameView).run {
            this?.takeIf { it.nameTextView != null }?.let {
                BuzzImmersiveAnimHelper.createTextColorAnimator(it.nameTextView, interceptor, nameContentColor, nameFontColor, duration)
            }
        }

        val hintColorAnim =
            BuzzImmersiveAnimHelper.createTextColorAnimator((findViewCached(R.id.description) as SSTextView),
                interceptor, defaultFontColor, defaultHintContentColor, duration)

        val settingColorAnim = BuzzImmersiveAnimHelper.createColorAnimator(
            interceptor, defaultFontColor, defaultHintContentColor, duration,
            ValueAnimator.AnimatorUpdateListener { barrierSetting?.setColorFilter(it.animatedValue as Int) }
        )

        if (nameColorAnim != null) {
            nameColorAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    state = ImmersiveCardState.DARK_UNFOCUS
                }
            })

            listOf(nameColorAnim, hintColorAnim, followColorAnim, settingColorAnim).also {
                BuzzImmersiveAnimHelper.startTogether(it)
            }
        }
    }

    /**
     * There are three outcomes: a dropped post shows the dropped hat, a hat of type 3 is bound
     * with event params, and anything else hides card_status_view. A null article leaves the view
     * as it was.
     */
    private fun bindHat(article: ArticleModel?, mHelper: EventParamHelper?) {
        if (article != null) {
            if (isPostDropped(article)) {
                (findViewCached(R.id.card_status_view) as BuzzCardStatusView?)?.run {
                    this.setDroppedHat(article)
                }
                // Returns early so the hide at the end does not undo the dropped hat.
                return
            }

            val hat = article.hat
            if (hat != null && hat.hatType == 3) {
                // A child helper of mHelper, so the hat's events carry the parent's params plus
                // these.
                val helper = EventParamHelper(mHelper, "card_dark_hat_helper")

                helper.putLong("group_id", article.groupId)
                // A missing media id or user is logged as 0.
                helper.putLong("media_id", article.mediaId ?: 0L)
                helper.putString("article_class", article.articleClass)
                helper.putLong("author_id", article.user?.userId ?: 0L)
                helper.putString("header_super_topic_position", "immersive_viewer")
                // room_id is added only when the article has live room info.
                article.liveRoomInfo?.roomId?.let {
                    helper.putLong("room_id", it)
                }
                (findViewCached(R.id.card_status_view) as BuzzCardStatusView?)?.run {
                    // Bound to the presenter's lifecycle owner and keyed by group id; tapped links
                    // open with a bundle built from mHelper's logged params, or with no bundle
                    // when mHelper is null.
                    this.bindHat(
                        hat,
                        article.groupId,
                        helper,
                        this@BuzzDarkUserHeadView.presenter.getConfig().lifecycleOwner,
                        "groupId_${article.groupId}",
                        true,
                        ClassRegistry.getService(AccountService::class.java, 299, 1).userId.toString(),
                        linkAction = { link ->
                            openUrlWithBundle(
                                link,
                                this@BuzzDarkUserHeadView.context,
                                mHelper?.let { EventLogger.writeToBundle(Bundle(), it) }
                            )
                        }
                    )
                    // Skips the hide below. If card_status_view is missing, this block does not
                    // run, and the hide that follows finds nothing either.
                    return
                }
            }
            (findViewCached(R.id.card_status_view) as BuzzCardStatusView?)?.run {
                this.visibility = View.GONE
            }
        }
    }

    override fun getFollowView(): View {
        return followView
    }

    /**
     * Throws during construction if the inflated layout has no barrier_follow.
     */
    private val followView: View = findViewById(R.id.barrier_follow)

    init {
        ViewReuseHelper.register(this, context)
    }

    override fun getCtx(): Context {
        return context
    }

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    override fun setVVisibility(visiblity: Int) {
        visibility = visiblity
    }

    open fun getVVisibility(): Int {
        return visibility
    }

    override fun setVEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    /**
     * The interpolator is not used; the style is set only when the follow view is a FollowView.
     */
    override fun applyLightFollowStyle(interceptor: Interpolator) {
        (followView as? FollowView)?.run {
            viewStyle = 7
        }
    }

    override fun applyDarkFollowStyle(interceptor: Interpolator) {
        (followView as? FollowView)?.run {
            viewStyle = 6
        }
    }

    override fun onReuse() {
        super.onReuse()
        // A reused view starts with a default presenter, so its clicks no longer reach the
        // presenter of the card it showed before.
        presenter = BuzzHeaderContract.HeadPresenterContract.DefaultPresenter()
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
        // Until this runs, the name, setting and relationship views have no click listeners.
        bindClickListeners()
    }

    /**
     * Each listener reads presenter when clicked, so a later presenter swap takes effect without
     * rebinding. Clicks are debounced at 1000 ms.
     */
    open fun bindClickListeners() {
        // Throws if the layout has no name_space.
        findViewCached(R.id.name_space)!!.run {
            setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(view: View?) {
                    presenter.onNameClicked()
                }
            })
        }

        barrierSetting?.run {
            setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(view: View?) {
                    presenter.handleAction()
                }
            })
        }

        (findViewCached(R.id.tv_relationship) as SSTextView?)?.run {
            setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(view: View?) {
                    presenter.go2DetailPage(true)
                }
            })
        }
    }

    /**
     * Hides the status, relationship, description and follow views.
     */
    override fun hideStatusViews() {
        super.hideStatusViews()
        (findViewCached(R.id.card_status_view) as BuzzCardStatusView?)?.run {
            visibility = View.GONE
        }
        (findViewCached(R.id.tv_relationship) as SSTextView?)?.run {
            visibility = View.GONE
        }
        (findViewCached(R.id.description) as SSTextView?)?.run {
            visibility = View.GONE
        }
        followView.visibility = View.GONE
    }

    /**
     * For example, the first call for an id runs findViewById and stores the result, and a later
     * call with the same id returns the stored view.
     */
    open fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: findViewById<View?>(id).also { cache[id] = it }
    }

    companion object {

        @JvmStatic
        fun releaseView(view: BuzzDarkUserHeadView) {
            // The preload notification is skipped when this launch flag is set; the framework
            // attach below runs either way.
            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }

    /**
     * super is not called here. The framework's attach runs through releaseView and then
     * callSuperOnAttachedToWindow, so an override of the latter must still call super.
     */
    override fun onAttachedToWindow() {
        releaseView(this)
    }

    /**
     * Runs the framework's attach handling; reached through [releaseView].
     */
    open fun callSuperOnAttachedToWindow(){
        super.onAttachedToWindow()
    }
}
