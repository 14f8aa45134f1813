package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setVisible
import java.util.Locale
import world.social.group.video.share.R

/**
 * The head of a card: the author's avatar, name and description, the follow button and the follow
 * recommendations under it. Its presenter binds it and takes its clicks; subclasses pick their
 * layout through getLayoutResId.
 */
open class BuzzUserHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BuzzHeaderContract.TopicHeadView {

    override var presenter: BuzzHeaderContract.HeadPresenterContract =
        BuzzHeaderContract.HeadPresenterContract.DefaultPresenter()

    private var recommendExpanded = false

    private var recommendView: View? = null

    private var locale: Locale = Locale.getDefault()

    init {
        inflate(context, getLayoutResId(), this)
        // A tap on the avatar or the name opens the author's profile; the arrow opens or closes the
        // recommendations, and the setting button runs the presenter's action.
        findViewById<View>(R.id.avatar)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                presenter.go2DetailPage(false)
            }
        })
        findViewById<View>(R.id.name_space)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                presenter.go2DetailPage(false)
            }
        })
        findViewById<View>(R.id.barrier_arrow)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                presenter.showFollowRecommend(!recommendExpanded, true, "arrow")
            }
        })
        findViewById<View>(R.id.barrier_setting)?.setOnClickListener(PresenterActionClickListener(1000L, this))
    }

    /**
     * Read from the constructor, before a subclass's own fields are set, so an override must not
     * depend on them.
     */
    open fun getLayoutResId(): Int = R.layout.cw

    override fun getCtx(): Context = context

    override fun getFollowView(): View = findViewById(R.id.barrier_follow)

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    /** The look the section asks for; feed cards ask for 1. */
    private var headStyle: Int = 0

    fun setUserHeadStyle(style: Int) {
        headStyle = style
    }

    /** Whether the head sits in the post's detail page rather than in a feed card. */
    private var inDetail: Boolean = false

    fun setInDetail(inDetail: Boolean) {
        this.inDetail = inDetail
    }

    /** Shows the follow button in a state code: 3 loading, 4 followed, 5 idle. */
    fun updateState(state: Int) {
        (getFollowView() as? FollowContract.FollowContractView)?.updateState(state, true)
    }

    /** bottomMargin is in dp. */
    override fun setBottomMargin(margin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin.dp().toInt()
        requestLayout()
    }

    override fun getTopicBackgoundView(): View? = findViewById(R.id.topic_background_image)

    override fun setVEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun setVVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /** Shows the author's name, avatar and description, and the relation to the current user. */
    override fun bindHeadInfo(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?) {
        val user = data.user
        findViewById<SSTextView>(R.id.name)?.text = user?.name ?: ""
        findViewById<AvatarView>(R.id.avatar)?.loadAvatar(user?.avatar?.url, placeholderRes = R.drawable.x7)
        val description = user?.description
        findViewById<SSTextView>(R.id.description)?.let {
            it.text = description ?: ""
            it.setVisible(!description.isNullOrEmpty())
        }
        val isFollow = data.followModel?.isFollowing == true
        val isFollowBack = user?.isFollowingMe == true
        setRelationship(user, isFollow && isFollowBack, isFollow, isFollowBack)
    }

    override fun bindPayload(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?, payload: Map<Class<out Any>, List<Any>>) {
        bindHeadInfo(data, eventParamHelper)
    }

    override fun onDataBound() {
    }

    override fun updateFollowState(user: BuzzAuthor?, isFollowed: Boolean, animate: Boolean, isPopularCategory: Boolean) {
        val isFollowBack = user?.isFollowingMe == true
        setRelationship(user, isFollowed && isFollowBack, isFollowed, isFollowBack)
    }

    /** Shows the author's relation to the current user. */
    open fun setRelationship(author: BuzzAuthor?, isFriend: Boolean, isFollow: Boolean, isFollowBack: Boolean) {
        findViewById<SSTextView>(R.id.tv_relationship)?.let {
            RelationshipViewUtils.setRelationText(it, author?.relation, true, presenter.getRelationshipStyle())
        }
    }

    override fun bindRecommend(data: RecommendFollowModel, eventParamHelper: EventParamHelper) {
        recommendExpanded = true
        if (recommendView == null) {
            recommendView = (findViewById<View>(R.id.vs_recommend_follow) as? ViewStub)?.inflate()
        }
        recommendView?.setVisible(!data.followRecommendsList.isNullOrEmpty())
    }

    override fun hideRecommend(animate: Boolean) {
        recommendExpanded = false
        recommendView?.setVisible(false)
    }

    override fun updateRecommendArrow(expanded: Boolean) {
        recommendExpanded = expanded
        findViewById<SSImageView>(R.id.barrier_arrow)?.rotation = if (expanded) 180f else 0f
    }

    override fun setFollowGuideVisible(visible: Boolean) {
        // The guide brings the follow button into view; hiding the guide leaves the button as it is.
        if (visible) {
            getFollowView().visibility = View.VISIBLE
        }
    }

    /** Called when the head leaves the window. */
    open fun onDetach() {
    }

    /** Called with the new width when the head is resized. */
    open fun onSizeChanged(size: Int) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChanged(w)
    }
}
