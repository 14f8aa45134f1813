/*
 * Shows one music row and reports its impression, row click and favourite click through the three
 * callbacks. bind is the full redraw, while MusicAdapter also calls updateStatus, setSelectedState
 * and bindFavourite alone for partial updates, so each of them sets its views by itself. The cover
 * load drives shared state: once the final image is set, impressed turns true, the loading view
 * may hide, and in horizontal mode the duration appears.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.music_bar.UIType
import com.bytedance.i18n.ugc.music_bar.UITypeResolver
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.util.formatDuration
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * The layout comes from the UI type resolved at creation. The non-null views below must exist in
 * both layouts, or the assignment throws, while favourite and root_view are looked up as nullable.
 */
class MusicViewHolder(
    private val onMusicShow: (MusicItem) -> Unit,
    private val onClickMusic: (MusicItem) -> Unit,
    private val onClickFavourite: (MusicItem) -> Unit,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
            R.layout.ugc_edit_music_bar_music_item_horizontal
        } else {
            R.layout.ugc_edit_music_bar_music_item_vertical}, parent, false
    )
) {
    // Set once the cover image is shown; after that the loading view stays hidden when not buffering
    private var impressed = false
    private var musicDuration: TextView = itemView.findViewById(R.id.music_duration)
    private var musicName: TextView = itemView.findViewById(R.id.music_name)
    private var musicTag: TextView = itemView.findViewById(R.id.music_tag)
    private var musicSelected: View = itemView.findViewById(R.id.music_selected)

    private var musicLoading: View = itemView.findViewById(R.id.music_loading)
    private var musicDownloading: View = itemView.findViewById(R.id.music_downloading_bg)

    private var favourite: ImageView? = itemView.findViewById(R.id.music_favourite)

    // One object shared by every holder as the request config; it makes cover bitmaps decode as
    // ARGB_8888.
    private object ImageRequestConfigurator : Function1<ImageRequestBuilder, Unit> {
        override fun invoke(builder: ImageRequestBuilder) {
            builder.imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
        }
    }

    private var rootView: View? =
        itemView.findViewById(R.id.root_view)

    // Flips the icon at once on click, and does nothing while the icon is hidden, which is the
    // case whenever the item has a tag.
    private fun toggleFavouriteSelected(){
        favourite?.takeIf { it.visibility==View.VISIBLE }?.apply {
            isSelected=!isSelected
        }
    }

    // Extends DebouncedClickListener with the given delay. Only onDebouncedClick acts: it toggles
    // the icon and then calls onClickFavourite with the item captured when bindFavourite ran.
    private class ClickListener(private val delay: Long,
                                private val holder: MusicViewHolder,
                                private val item: MusicItem) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            v?.apply {
                holder.toggleFavouriteSelected()
                holder.onClickFavourite(item)
            }

        }

    }

    // The loading view hides only when not loading and already impressed. For example, playing
    // with impressed false leaves it VISIBLE and the downloading background INVISIBLE, while
    // buffering shows both.
    private fun showLoading(loading: Boolean) {
        musicLoading.visibility =
            if (loading.not() && impressed) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        musicDownloading.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    // Only STATE_BUFFERING counts as loading; playing, completed and every other status are
    // handled the same way.
    fun updateStatus(status: UgcMusicStatus) {
        when (status) {
            UgcMusicStatus.STATE_PLAYING, UgcMusicStatus.STATE_COMPLETED -> showLoading(false)
            UgcMusicStatus.STATE_BUFFERING -> showLoading(true)
            else -> showLoading(false)
        }
    }

    // The icon shows only for rows without a tag, and the item's own isFavorite wins over
    // music.isFavorite when it is non-null. A new listener is attached on each call so that it
    // captures the current item.
    fun bindFavourite(item: MusicItem){
        favourite?.apply {
            visibility= item.tagString?.let { View.INVISIBLE } ?: View.VISIBLE
            isSelected = item.isFavorite?:(item.music.isFavorite)
            setOnClickListener(ClickListener(DebouncedClickListener.DEFAULT_INTERVAL,this@MusicViewHolder,item))
        }
    }

    fun bind(item: MusicItem) {
        // Reset before the new cover loads so that a recycled holder does not carry over the
        // previous row's flag.
        impressed = false
        (itemView as? SimpleImpressionConstraintLayout)?.setImpressionListener {
            if (it) {
                onMusicShow(item)
            }
        }

        // With no cover URL, or one that fails to parse, no load starts and neither callback runs,
        // so in horizontal mode the duration view keeps what the last bind left.
        item.music.coverImg?.url?.let {
            val imageUrl = FrescoUriHelper.parseUri(it)
            if (imageUrl != null) {
                itemView.findViewById<FrescoImageView>(R.id.music_cover).loadImage(
                    uri = imageUrl,
                    requestConfig = ImageRequestConfigurator,
                    controllerBuilderConfig = {
                        setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
                                    bindDuration(item, false)
                                }
                            }

                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                // The loading view is hidden directly here because updateStatus
                                // may already have run while impressed was still false.
                                impressed = true
                                musicLoading.visibility = View.INVISIBLE
                                if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
                                    bindDuration(item, true)
                                }
                            }
                        })
                    },
                    trace = FrescoTrace.create("ugc", "ugc_music", "ugc_music_img_item")
                )
            }
        }

        // Vertical rows show the duration right away, without waiting for the cover.
        if (UITypeResolver.resolveUiType() == UIType.VERTICAL) {
            bindDuration(item, true)
        }

        musicName.text = item.music.title ?: ""

        item.tagString?.apply {
            musicTag.visibility = View.VISIBLE
            musicTag.setText(this)
        } ?: kotlin.run {
            musicTag.visibility = View.INVISIBLE
        }

        bindFavourite(item)

        setSelectedState(item.isSelected)
        updateStatus(item.playStatus)

        itemView.setOnClickListener {
            onClickMusic(item)
        }
    }

    // Sets the name's selected state along with the indicator, and sets the root background to the
    // selected color or back to transparent.
    fun setSelectedState(selected: Boolean) {
        musicSelected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        musicName.isSelected = selected
        rootView?.setBackgroundColor(
            if (selected)
                Color.parseColor("#0DFFFFFF")
            else
                Color.TRANSPARENT
        )
    }

    // Passing false always hides the duration. In horizontal mode this is called only from the
    // cover callbacks, so the text appears only after a successful load.
    fun bindDuration(item: MusicItem, visibility: Boolean) {
        if (visibility) {
            // A null or non-positive duration hides the view. For example, 0 leaves it INVISIBLE.
            item.music.duration?.takeIf { it > 0 }?.let {
                formatDuration(it)
            }?.apply {
                musicDuration.visibility = View.VISIBLE
                musicDuration.text = this
            } ?: run {
                musicDuration.visibility = View.INVISIBLE
            }
        } else {
            musicDuration.visibility = View.INVISIBLE
        }
    }
}
