/*
 * Builds the header row for a dark immersive user card: the author's avatar, name with icon,
 * description, relationship label, a follow view and a settings button. The constructor inflates
 * the layout, caches the follow view and registers the view for reuse; bindData then fills the row
 * from a BuzzHeadInfoModel, and updateRelationship refreshes the label after follow changes.
 * Attaching to an activity installs the row and settings click handlers, and attaching to a window
 * runs the preload hook before the normal attach. Child views are found once and kept in a map
 * keyed by view id. The presenter is shared by every handler.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.immersive.header.view.BuzzImmersiveHeaderView
import com.ss.android.buzz.profile.more.RemarkNameCache
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebounceClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import java.util.HashMap
import java.util.Locale
import world.social.group.video.share.R

open class BuzzDarkUserHeadViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView, BuzzImmersiveHeaderView, BuzzHeaderContract.TopicHeadView {

    /**
     * Click handlers check isInitialized before use, but bindData and updateRelationship read the
     * presenter directly, so it must be assigned before either is called.
     */
    override lateinit var presenter: BuzzHeaderContract.Presenter
    private val followView: View
    /**
     * Created lazily on the first lookup; it maps view ids to found children.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Held here and replaced by setLocale; none of the shown methods read it back.
     */
    private var locale: Locale

    init {
        // On API 24 and later the first configured locale of the resources is used; older versions
        // fall back to the JVM default locale.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            Locale.getDefault()
        }
        // The layout must be inflated before the follow view is looked up, or findViewById would
        // return nothing for the non-null followView.
        this.inflateLayout(context)
        followView = findViewById(R.id.follow)
        ViewReuseHelper.register(this, context)
    }

    override fun getFollowView(): View = followView

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    /**
     * Rebinds every header field from the model on each call, so a reused view shows no stale
     * author. The name prefers a cached remark name for the author id over the author's own name,
     * and the description is shown or hidden through setTextOrHide.
     */
    override fun bindData(data: BuzzHeadInfoModel, mHelper: EventParamHelper?) {
        val avatar = findViewById<View>(R.id.avatar)
        val author = data.author
        // The avatar is only rebound when an author with a BzImage avatar is present. Otherwise
        // the image falls back to the placeholder. A listener left from an earlier bind calls this
        // view's presenter, so it opens the current profile, as a tap on the row does.
        if (author != null && avatar != null && avatar is AvatarView && author.avatar is BzImage) {
            avatar.bindAvatar(author.avatar?.url, "feed", "feed_dark_user", R.drawable.nl)
            avatar.setOnClickListener(object : DebounceClickListener(1000L) {
                override fun onSingleClick(view: View?) {
                    if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                        presenter.onProfileClick()
                    }
                }
            })
        } else if (avatar is AvatarView) {
            avatar.bindAvatar(null, "feed", "feed_dark_user", R.drawable.nl)
        }

        (findCachedView(R.id.name) as NameIconViewLegacy).nameTextView.text =
            (RemarkNameCache.getRemarkNames()[data.author?.id] ?: data.author?.name)
        (findCachedView(R.id.name) as NameIconViewLegacy).let { it1 ->
            it1.bindIcon(data.author?.iconUrl, data.author?.iconInfo)
        }

        (findCachedView(R.id.name) as NameIconViewLegacy).setTextColor(context.resources.getColor(R.color.aw))

        // A null or empty description hides the view and clears its text, so a recycled row does
        // not keep the previous author's description.
        setTextOrHide(data.author?.description, findCachedView(R.id.description) as TextView)

        (findCachedView(R.id.tv_relationship) as SSTextView?)?.let { view ->
            RelationshipViewUtils.bindRelationship(view, data.author?.relationship, data.followModel?.isFollowed ?: false, presenter.getRelationScene())
        }
    }

    /**
     * Both listeners debounce taps for 1000 ms and do nothing until a presenter is set; a tap
     * anywhere on the row opens the profile.
     */
    fun bindClickListeners() {
        setOnClickListener(object : DebounceClickListener(1000L) {
            override fun onSingleClick(view: View?) {
                if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                    presenter.onProfileClick()
                }
            }
        })

        (findCachedView(R.id.setting) as SimpleImageView).setOnClickListener(object : DebounceClickListener(1000L) {
            override fun onSingleClick(view: View?) {
                if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                    presenter.onSettingClick()
                }
            }
        })
    }

    /**
     * Restores the default visibility after the base reset: description shown, follow view and
     * relationship label hidden.
     */
    override fun resetViews() {
        super<HeloPreloadAndGlobalReusableView>.resetViews()
        (findCachedView(R.id.description) as TextView?)?.visibility = View.VISIBLE
        (findCachedView(R.id.follow) as FollowCozyView?)?.visibility = View.GONE
        (findCachedView(R.id.tv_relationship) as SSTextView?)?.visibility = View.GONE
    }

    override fun setBottomMargin(margin: Int) {
    }

    /**
     * Gives the companion a way to reach the RelativeLayout attach logic, which onAttachedToWindow
     * below skips calling directly.
     */
    fun onAttachedInternal() {
        super.onAttachedToWindow()
    }

    /**
     * Does nothing when the relationship label is missing. When not followed and following is
     * false, it returns after rebinding the label; otherwise it also reveals a hidden follow view.
     */
    override fun updateRelationship(author: BuzzAuthor?, isFollow: Boolean, following: Boolean, logicIsFollow: Boolean) {
        (findCachedView(R.id.tv_relationship) as SSTextView?)?.let {
            if (isFollow) {
                RelationshipViewUtils.bindRelationship(it, author?.relationship, true, presenter.getRelationScene())
            } else {
                RelationshipViewUtils.bindRelationship(it, author?.relationship, false, presenter.getRelationScene())

                if (!following) {
                    return
                }

                val view = getFollowView()
                if (view.visibility == View.GONE) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun bindDataWithPayload(data: BuzzHeadInfoModel,
                                     mHelper: EventParamHelper?,
                                     payload: Map<Class<*>, List<Any>>) {}

    fun getVVisibility(): Int = this.visibility

    /**
     * Goes through the companion so the preload hook runs before the framework attach in
     * onAttachedInternal.
     */
    override fun onAttachedToWindow() {
        preloadAndAttach(this)
    }

    override fun setVEnabled(isEnable: Boolean) { isEnabled = isEnable }
    override fun setVVisibility(visibility: Int) { this.visibility = visibility }
    override fun getCtx(): Context = context

    /**
     * The interpolator is not used; only a follow view that is a FollowView gets restyled.
     */
    override fun applyDefaultStyle(interceptor: Interpolator) {
        (getFollowView() as? FollowView)?.apply {
            setViewStyle(7)
        }
    }

    override fun applyCompactStyle(interceptor: Interpolator) {
        (getFollowView() as? FollowView)?.apply {
            setViewStyle(6)
        }
    }

    internal fun getLayoutResId(): Int = R.layout.feed_buzz_card_head_person_dark_new

    /**
     * Click listeners are installed only after the base activity attach completes.
     */
    override fun onAttachActivity(activity: Activity) {
        super<HeloPreloadAndGlobalReusableView>.onAttachActivity(activity)
        bindClickListeners()
    }

    override fun getTopicBackgoundView(): View? = null

    private fun setTextOrHide(info: String?, tv: TextView) {
        val textValid = !TextUtils.isEmpty(info)
        if (!textValid) {
            tv.visibility = View.GONE
            tv.text = ""
        } else {
            tv.text = info
            tv.visibility = View.VISIBLE
        }
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, getLayoutResId(), this)
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A lookup that finds nothing stores null, so later calls for that id search the hierarchy
     * again rather than returning a cached miss.
     */
    fun findCachedView(idRes: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var it = viewCache?.get(idRes)
        if (it == null) {
            it = findViewById(idRes)
            viewCache?.put(idRes, it)
        }
        return it
    }

    companion object {
        // Runs the feed preload hook unless the temp setting turns it off, then does the normal attach.
        @JvmStatic
        fun preloadAndAttach(headView: BuzzDarkUserHeadViewNew) {
            if (!TempSettings.getInstance().isPreloadHookDisabled()) FeedPreloadHelper.onAttached(headView)

            headView.onAttachedInternal()
        }
    }

}
