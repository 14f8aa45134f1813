/*
 * Binds a BuzzVideoCardModel into an immersive video feed card and forwards taps to the presenter.
 * It also switches a dark cover and a tag row between focused and unfocused looks, and restores
 * default visibility when the view is recycled or reset. Child views are found by id once and
 * cached in lazy properties. refreshView picks which challenge tag slot to use, and the other
 * methods read that choice. Attaching to a window goes through the companion's attachToWindow,
 * which may notify the preload helper before the base ConstraintLayout attach runs.
 */
package com.ss.android.buzz.immersive.binder

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.card.videocard.VideoCardContract.VideoCardPresenter
import com.ss.android.buzz.card.videocard.VideoCardContract.VideoCardView
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.anim.BuzzImmersiveAnimHelper
import com.ss.android.buzz.immersive.contract.IBuzzImmersiveActionBarContract
import com.ss.android.buzz.immersive.contract.IBuzzImmersiveContentContract
import com.ss.android.buzz.immersive.contract.IBuzzImmersiveHeaderContact
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter
import com.ss.android.buzz.immersive.view.BuzzDarkContentView
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.other.ArticleTagCell
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.performance.BuzzTrackingHelper
import com.ss.android.buzz.util.extensions.getBuzzChallengeByPriority
import com.ss.android.buzz.util.extensions.titleText
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.viewstub.inflateIfStub
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

open class BuzzVideoFeedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, VideoCardView,
    LayoutContainer
{

    // The setting is compared with == true, so a null value counts as off. A subclass that
    // overrides videoCardViewType always gets false.
    private fun isFpsPromotionEnabled(): Boolean {
        return this.videoCardViewType == "default_video_card"
            && SettingsManager.obtainSettings(IFeedSettings::class).immersiveFPSPromotionConfig.getValue() == true
    }

    // Inflates both challenge stubs, keeps one as challengeTagView, and hides the other with
    // canShow = false so setChallengeTagVisible can never reveal it. It reads hasEmptyTitle, so
    // refreshView must set that first.
    private fun initChallengeTagViews() {
        val findView1 = challengeTagViewStub1?.let {
            inflateIfStub(it) as BuzzArticleChallengeTagView?
        }
        val findView2 = challengeTagViewStub2?.let {
            inflateIfStub(it) as BuzzArticleChallengeTagView?
        }
        // Without a display title the second tag slot is used
        if (findView2 != null && hasEmptyTitle) {
            findView1?.visibility = GONE
            findView1?.canShow = false
            challengeTagView = findView2
        } else {
            findView2?.visibility = GONE
            findView2?.canShow = false
            challengeTagView = findView1
        }
    }

    open val videoCardViewType: String
        get() = "default_video_card"

    // Cubic Bezier control points (0.48, 0.04) and (0.52, 0.96) give a near-symmetric ease-in-out
    // curve.
    val mInterpolator: Interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)

    // Resolved on first access and then cached. It is null when the layout has no tag_view, and
    // every use below is null-safe.
    val tag_view: ArticleTagCell? by lazy {
        (if (isFpsPromotionEnabled()) findViewById<View>(R.id.tag_view)
        else findViewById<View>(R.id.tag_view)) as ArticleTagCell?
    }
    // Set by initChallengeTagViews and cleared by reset. After reset, setChallengeTagVisible does
    // nothing until a later bind finds a challenge.
    private var challengeTagView: BuzzArticleChallengeTagView? = null
    private var hasEmptyTitle: Boolean = false

    private val challengeTagViewStub1: View? by lazy { findViewById<View>(R.id.tag_challenge) }
    private val challengeTagViewStub2: View? by lazy { findViewById<View>(R.id.tag_challenge2) }

    // The cast uses as, not as?, so a layout whose video_head_view does not implement the header
    // interface throws on first access.
    open val userHeadView: IBuzzImmersiveHeaderContact.IView by lazy {
        if (isFpsPromotionEnabled()) {
            findViewById<View>(R.id.video_head_view) as IBuzzImmersiveHeaderContact.IView
        } else {
            findViewById<View>(R.id.video_head_view) as IBuzzImmersiveHeaderContact.IView
        }
    }

    override val contentView: IBuzzImmersiveContentContract.IView by lazy {
        findViewById<View>(R.id.video_content_view) as IBuzzImmersiveContentContract.IView
    }

    override val actionBarView: IBuzzImmersiveActionBarContract.IView by lazy {
        findViewById<View>(R.id.video_action_bar) as IBuzzImmersiveActionBarContract.IView
    }

    val mediaCoverView: IBuzzVideoMediaContract.IView by lazy {
        findViewById<View>(R.id.video_media_cover) as IBuzzVideoMediaContract.IView
    }

    // Must be assigned before refreshView, the click listeners or animateFocus run, or access
    // throws UninitializedPropertyAccessException.
    override lateinit var presenter: VideoCardPresenter

    init {
        ViewReuseHelper.register(this, context)
    }

    override fun refreshView(data: BuzzVideoCardModel) {
        // Replaced on every bind. A tap on the card body calls presenter.onDetach.
        setOnClickListener {
            presenter.onDetach()
        }

        // Must come before initChallengeTagViews, which chooses the tag slot from this flag.
        hasEmptyTitle = data.article.title.isNullOrEmpty()
        val challenge =
            data.article.getBuzzChallengeByPriority(2)
        challenge?.let { buzzChallenge ->
            buzzChallenge.apply {
                this.imprId = data.impr_Id
                this.groupId = data.groupId
                this.articleClass = data.article.articleClass
                (presenter as? BuzzVideoFeedCardPresenter)?.let {
                    // Left as an empty string when the presenter is not a
                    // BuzzVideoFeedCardPresenter's param helper has no category_name.
                    this.categoryId = it.paramHelper.getString("category_name") ?: ""
                }
            }
            initChallengeTagViews()
            challengeTagView?.bindChallengeInfo(
                buzzChallenge,
                (presenter as? BuzzVideoFeedCardPresenter)?.paramHelper
            )
        }

        // Taken from the origin article, and empty when there is none.
        val title = data.article.originArticle?.titleText() ?: ""

        tag_view?.bind(
            data.itemId,
            data.article.mediaId,
            -1,
            title,
            data.article
                ?.superTopicPreviews
                ?.firstOrNull(),
            data.article
                ?.tags,
            data.article?.userOpInfo,
            presenter::go2AnyWhere,
            (presenter as? BuzzVideoFeedCardPresenter)?.paramHelper,
            ((presenter as? BuzzVideoFeedCardPresenter)?.cardConfig as VideoCardConfig?)?.lifecycleOwner,
            BuzzTrackingHelper.track(
                presenter.cardConfig.params, data
            )
        )
        tag_view?.refresh()

        // Only the focused card is shown without the dark cover. animateFocus later moves between
        // these two states with fades.
        if (data.focus) {
            findViewById<View>(R.id.video_dark_cover)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.video_dark_cover)?.visibility = View.VISIBLE
        }

        // The lambda captures the model from this bind, so a tap calls bindData with that model
        // even if a later bind has replaced it.
        findViewById<View>(R.id.video_dark_cover)?.setOnClickListener {
            presenter.bindData(data)
        }

        // 需要预留给底部tag, 放在最后的 place holder
        findViewById<View>(R.id.bottom_place_holder)?.let {
            // Uses 16 dp without tip text and 42 dp with it. For example, a non-empty
            // articleTipText gives dpToPxDefault(42). Assigning layoutParams back makes the new
            // height take effect.
            val bottomPlaceHolderHeight =
                if (data.article.articleTipText.isNullOrEmpty()) 16 else 42
            it.layoutParams?.apply {
                height = ViewUtils.dpToPxDefault(bottomPlaceHolderHeight).toInt()
                it.layoutParams = this
            }

        }
    }

    override fun onFocusChanged(focused: Boolean, autoPlay: Boolean) {
        // Explicit super<VideoCardView> selects that interface's default implementation, which
        // Kotlin requires when several supertypes offer one.
        super<VideoCardView>.onFocusChanged(focused, autoPlay)
    }

    override fun animateFocus(data: BuzzVideoCardModel, payload: Map<Class<out Any>, List<Any>>) {
        // Focus runs a 200 ms tag animation and fades the cover out.
        if (data.focus) {
            tag_view?.animateToFocus(BuzzImmersiveAnimHelper.mInterpolator, 200L)
            findViewById<View>(R.id.video_dark_cover)?.let { BuzzImmersiveAnimHelper.fadeOut(it) }
        } else {
            // Made visible before fadeIn starts, because refreshView or onRecycled may have left
            // the cover GONE.
            findViewById<View>(R.id.video_dark_cover)?.visibility = View.VISIBLE
            tag_view?.animateToUnfocus(BuzzImmersiveAnimHelper.mInterpolator, 200L)
            findViewById<View>(R.id.video_dark_cover)?.let { BuzzImmersiveAnimHelper.fadeIn(it) }
        }
    }

    override fun onAutoPlayChanged(isAutoPlay: Boolean) {
    }

    // Acts only on the slot that kept canShow. INVISIBLE keeps the tag's layout space, while GONE
    // in reset and onRecycled does not.
    override fun setChallengeTagVisible(visible: Boolean) {
        challengeTagView?.takeIf {
            it.canShow
        }?.apply {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    override val containerView: View
        get() = this

    override fun getHeaderView(): BuzzHeaderContract.BaseHeaderView =
        userHeadView

    override fun getAcBarView(): IBuzzActionBarContract.ActionBarView =
        actionBarView

    override fun onDetach() {
        super<VideoCardView>.onDetach()
    }

    override fun onInvisible() {
        super<VideoCardView>.onInvisible()
    }

    // Does not call super directly. The base attach happens in onAttachedToWindowBase through the
    // companion helper.
    override fun onAttachedToWindow() {
        attachToWindow(this)
    }

    // Open so subclasses can add work around the real ViewGroup attach.
    open fun onAttachedToWindowBase() {
        super.onAttachedToWindow()
    }

    override fun getViewVisibility(): Int {
        return visibility
    }

    override fun getAttachedContext(): Context {
        return context
    }

    override fun getCtx(): Context {
        return context
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun bindActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.bindActivity(activity)
    }

    // Restores the default visibility for reuse: challenge tag and dark cover gone, content view
    // visible.
    override fun onRecycled() {
        super<HeloPreloadAndReusableView>.onRecycled()
        challengeTagView?.visibility = View.GONE
        findViewById<View>(R.id.video_dark_cover)?.visibility = View.GONE
        findViewById<BuzzDarkContentView>(R.id.video_content_view)?.visibility = View.VISIBLE
    }

    override fun getFloatValue(key: String): Float {
        return super<VideoCardView>.getFloatValue(key)
    }

    // Drops the challenge tag reference. A tag slot is chosen again only when a later refreshView
    // finds a challenge.
    override fun reset() {
        userHeadView.clear()
        mediaCoverView.reset()
        challengeTagView?.visibility = GONE
        challengeTagView = null
    }

    override fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setViewVisibility(visibility: Int) {
        this.visibility = visibility
    }

    companion object {
        @JvmStatic
        fun attachToWindow(view: BuzzVideoFeedCardView) {
            // The preload notification can be switched off by this setting, but the base attach on
            // the next step runs in both cases.
            if (!TempSettings.getInstance().skipPreloadOnAttach()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.onAttachedToWindowBase()
        }
    }

}
