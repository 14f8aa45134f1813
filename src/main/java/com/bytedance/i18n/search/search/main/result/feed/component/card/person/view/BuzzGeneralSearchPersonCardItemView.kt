/*
 * Renders one slot of the person card in one of three states, chosen by the PersonCardItem
 * subtype: a user with avatar, name and live or pendant decoration; a hidden placeholder; or a
 * "more" entry with an arrow icon. Views are reused, so each bindData branch resets the
 * visibility, text and click listener that another state may have changed. An EventParamHelper
 * built per user carries the tracking params that are shared by the click handler and by
 * onPersonCardBound.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.person.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.search.search.main.result.feed.component.card.person.model.PersonCardItem
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.source.UgcSource
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.buzz.router.BuzzRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.FontIconBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ViewUtils
import world.social.group.video.share.R

class BuzzGeneralSearchPersonCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Read during bindData for onPersonCardBound and again at click time, so it must be set before
     * bindData; null means no callbacks.
     */
    private var personCardListener: PersonCardListener? = null

    init {
        // bindData looks up child ids in this layout on every call rather than caching the views.
        View.inflate(context, R.layout.fc, this)
    }

    fun setPersonCardListener(personCardListener: PersonCardListener?) {
        this.personCardListener = personCardListener
    }

    fun bindData(item: PersonCardItem, eventParamHelper: EventParamHelper, onMoreClick: () -> Unit) {
        when (item) {
            is PersonCardItem.UserItem -> {
                visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the icon's space, so the slot layout matches
                // the "more" state.
                findViewById<IconFontImageView>(R.id.more).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.name).text = item.model.name
                val liveAvatar = findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
                liveAvatar.visibility = View.VISIBLE
                liveAvatar.bindAvatar {
                    ImageLoaderHelper.loadImage(placeholder(R.drawable.x7).circleCrop(), item.model.avatarUrl)
                }
                // A live user gets no author avatar URL and setAvatarVisible(true); otherwise the
                // author avatar comes from authorInfo, which may be null, and a pendant image is
                // loaded.
                if (item.model.isLive) {
                    liveAvatar.setAuthorAvatarUrl(null)
                    liveAvatar.setAvatarVisible(true)
                } else {
                    liveAvatar.setAuthorAvatarUrl(item.model.authorInfo?.avatarUrl)
                    liveAvatar.setAvatarVisible(false)
                    val pendant = liveAvatar.findViewById<SSImageView>(R.id.avatar_pendant_bg)
                    ImageLoaderHelper.loadImage(pendant, item.model.pendantUrl)
                }
                // A new helper is made on each bind. The click listener below captures this same
                // object, so trace_id, which is added after the listener is set, still reaches the
                // click handler.
                val data = EventParamHelper(eventParamHelper, javaClass.name)
                data.addParam("media_id", item.model.mediaId)
                data.addParam("media_name", item.model.name)
                val label = item.model.label
                // With a null label, media_label is simply absent from the params.
                if (label != null) {
                    data.addParam("media_label", label)
                }
                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(view: View?) {
                        if (view != null) {
                            // The listener is notified before the profile is opened, with the same
                            // params.
                            personCardListener?.onPersonClick(item, data)
                            BuzzRouter.openUserProfile(item.model, data)
                        }
                    }
                })
                // Fall back to the app's current activity when the view isn't attached to one
                val activity = ViewUtils.getActivity(this) as? FragmentActivity
                    ?: AppData.inst().currentActivity as? FragmentActivity
                // With no FragmentActivity from the view or the app, trace_id is never added.
                if (activity != null) {
                    val traceParams = PassThroughHelper.getUgcTraceParams(activity, UgcSource.DEFAULT.traceSource)
                    // Missing trace params still produce a trace_id param, set to an empty string.
                    val traceId = traceParams?.traceId ?: ""
                    data.addParam("trace_id", traceId)
                }
                // Called last so the listener sees every param, including trace_id.
                personCardListener?.onPersonCardBound(data)
            }
            is PersonCardItem.EmptyItem -> {
                // INVISIBLE keeps the empty slot's space, so the slots that are filled keep their
                // positions.
                visibility = View.INVISIBLE
                // Removes any listener left on this reused view by an earlier user or "more" bind.
                setOnClickListener(null)
            }
            is PersonCardItem.MoreItem -> {
                visibility = View.VISIBLE
                // Hides the avatar container that a previous user bind made visible.
                findViewById<HeloLiveAvatarView>(R.id.live_avatar_container).visibility = View.INVISIBLE
                findViewById<IconFontImageView>(R.id.more).visibility = View.VISIBLE
                findViewById<TextView>(R.id.name).text = context.getString(R.string.ot)
                val arrow = FontIconBuilder.build(context, R.style.mz, 5, 10)
                val liveAvatar = findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
                liveAvatar.bindAvatar {
                    setImageDrawable(arrow)
                }
                // Clears an author avatar URL that may be left over from a previous user bind.
                liveAvatar.setAuthorAvatarUrl(null)
                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(view: View?) {
                        if (view != null) {
                            // The listener hears about the click first, then the caller's callback
                            // runs.
                            personCardListener?.onMoreClick()
                            onMoreClick()
                        }
                    }
                })
            }
        }
    }
}
