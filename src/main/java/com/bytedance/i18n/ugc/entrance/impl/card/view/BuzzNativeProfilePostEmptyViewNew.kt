/*
 * Shows a profile empty state with a title, an image and one action button, all filled from the
 * tab config in settings. The constructor inflates the layout and binds default content with a
 * null tab type, and refresh later rebinds it for a given tab type. The button either opens a
 * configured link or, when that link is empty, calls the matching PublishCallback method.
 * publishCallback is read at click time, so setting it after binding still takes effect.
 */
package com.bytedance.i18n.ugc.entrance.impl.card.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.entrance.impl.card.callback.PublishCallback
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzNativeProfilePostEmptyViewNew @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The button handlers read their links from this instance, while bindContent reads texts and
     * image URLs from a fresh lookup on each call.
     */
    private val config = ClassRegistry.getService(BuzzSettings2::class.java, 224, 2).getTabConfig()
    var publishCallback: PublishCallback? = null
    /**
     * Maps five publish button ids to callback methods; it does nothing while publishCallback is
     * null or when the id matches none of them.
     */
    inner class OnClickListenerImpl : OnClickListener {
        override fun onClick(v: View?) {
            publishCallback?.let {
                when (v?.id) {
                    R.id.publish_gallery -> {
                        it.onPublishGallery()
                    }
                    R.id.publish_poll -> {
                        it.onPublishPoll()
                    }
                    R.id.publish_video -> {
                        it.onPublishVideo()
                    }
                    R.id.publish_word -> {
                        it.onPublishWord()
                    }
                    R.id.publish_template -> {
                        it.onPublishTemplate()
                    }
                }
            }
        }

    }

    private val publishClickListener = OnClickListenerImpl()
    /**
     * Runs after the property initializers above, so config and publishCallback already exist when
     * inflateLayout binds content.
     */
    init {
        inflateLayout(context)
    }

    fun refresh(tabType: String?) {
        bindContent(tabType)
        invalidate()
    }

    private fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls in bindContent can reach them.
        inflater.inflate(
            R.layout.ugc_entrance_buzz_native_profile_post_empty_view_all_in_one, this, true
        )
        bindContent(null)
    }

    /**
     * Each call overwrites the title, button text, click listener and image, so repeated refreshes
     * leave only the latest tab's content.
     */
    private fun bindContent(tabType: String?) {
        val title = findViewById<SSTextView>(R.id.publish_all_in_one_title)
        val button = findViewById<SSTextView>(R.id.publish_all_in_one_btn)
        val image = findViewById<FrescoImageView>(R.id.publish_all_in_one_img)
        val configProfileTab = ClassRegistry.getService(BuzzSettings2::class.java, 224, 2).getTabConfig()
        // Only the strings "646" and "556" get their own branch; null or any other value falls
        // through to the feed fields, as in the constructor's null bind.
        when (tabType) {
            "646" -> {
                title.text = configProfileTab.profileVideoTabDescription
                button.text = configProfileTab.profileVideoTabButton
                button.setOnClickListener {
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // in-app video publish callback.
                    if (!TextUtils.isEmpty(config.profileVideoTabLink)) {
                        openUrlSimple(config.profileVideoTabLink)
                    } else {
                        publishCallback?.onPublishVideo()
                    }
                }
                val uri = Uri.parse(configProfileTab.profileVideoTabImageUrl)
                // Each branch passes its own trace name, so image loads from the three branches
                // can be told apart in monitoring.
                image.loadImage(
                    uri, trace = FrescoTrace.Factory.create(
                        "ugc", "ugc_entrance_card", "ugc_entrance_card_video_tab"
                    )
                )
            }
            "556" -> {
                title.text = configProfileTab.profileGalleryTabDescription
                button.text = configProfileTab.profileGalleryTabButton
                button.setOnClickListener {
                    // An empty or null gallery link falls back to onPublishGallery.
                    if (!TextUtils.isEmpty(config.profileGalleryTabLink)) {
                        openUrlSimple(config.profileGalleryTabLink)
                    } else {
                        publishCallback?.onPublishGallery()
                    }
                }
                val uri = Uri.parse(configProfileTab.profileGalleryTabImageUrl)
                image.loadImage(
                    uri, trace = FrescoTrace.Factory.create(
                        "ugc", "ugc_entrance_card", "ugc_entrance_card_gallery_tab"
                    )
                )
            }
            else -> {
                title.text = configProfileTab.profileFeedTabDescription
                button.text = configProfileTab.profileFeedTabButton
                button.setOnClickListener {
                    if (!TextUtils.isEmpty(config.profileFeedTabLink)) {
                        openUrlSimple(config.profileFeedTabLink)
                    } else {
                        // The feed branch falls back to onPublishWord; there is no separate feed
                        // publish method.
                        publishCallback?.onPublishWord()
                    }
                }
                val uri = Uri.parse(configProfileTab.profileFeedTabImageUrl)
                image.loadImage(
                    uri, trace = FrescoTrace.Factory.create(
                        "ugc", "ugc_entrance_card", "ugc_entrance_card_feed_tab"
                    )
                )
            }
        }
    }
}
