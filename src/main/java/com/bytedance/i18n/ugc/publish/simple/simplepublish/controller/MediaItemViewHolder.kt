/*
 * Binds one row of the publish media list, turning an EffectMediaItem preview into a Fresco image
 * with a play icon or a GIF label and routing taps to callbacks supplied by the owner. bindGif
 * animates an image url and reports taps with true. bindItem handles video and still previews and
 * reports GIF taps with false. Both set a debounced delete tap that passes the item's id.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * Only the callbacks and the trace are stored; each bound item lives on in the listeners set
 * during binding, not in a field.
 */
class MediaItemViewHolder(
    private val onClickImage: (EffectMediaItem) -> Unit,
    private val onClickVideo: (EffectMediaItem) -> Unit,
    private val onClickGif: (Boolean, String) -> Unit,
    private val onDeleteItem: (Long) -> Unit,
    private val callerContext: FrescoTrace,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_publish_media_item, parent, false)) {
    fun bindGif(effectMediaItem: EffectMediaItem) {
        val url = effectMediaItem.preview.image?.url
        // A missing or empty url returns before any view is touched, so the row keeps whatever an
        // earlier bind left on it.
        if (url.isNullOrEmpty()) {
            return
        }
        val gif = url
        val view = itemView
        view.findViewById<TextView>(R.id.txt_gif).visibility = View.VISIBLE
        view.findViewById<SimpleImageView>(R.id.icon_play).visibility = View.INVISIBLE
        // Auto-play starts the animation as soon as it loads, without a tap.
        view.findViewById<FrescoImageView>(R.id.image).setImage(
            FrescoUriHelper.buildUri(gif),
            controllerConfig = {
                setAutoPlayAnimations(true)
            },
            caller = callerContext)
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // true marks a tap from bindGif; bindItem passes false to the same callback.
                    onClickGif(true, gif)
                }
            }
        })

        view.findViewById<View>(R.id.btn_delete_hot_zone).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    onDeleteItem(effectMediaItem.id)
                }
            }
        })
    }

    /**
     * The label is hidden first; a preview that is neither video nor image gets only that and the
     * delete listener, so its play icon and image stay as before.
     */
    fun bindItem(effectMediaItem: EffectMediaItem) {
        // 先隐藏，后续判断需要的情况再显示
        itemView.findViewById<TextView>(R.id.txt_gif).visibility = View.INVISIBLE
        val preview = effectMediaItem.preview
        val isVideo = preview.isVideo
        // Lazy, so it is only worked out in the video branch. A blank cover falls back to the
        // media url: coverUrl " " with url "v.mp4" gives "v.mp4", and two blank values give null.
        val videoUrl by lazy { preview.coverUrl.ifBlank { null } ?: preview.url.ifBlank { null } }
        // Only an empty url counts as missing here, so a url of spaces is still loaded, unlike the
        // blank check for videos.
        val imageUrl by lazy { preview.url.ifEmpty { null } }

        /**
         * 1. 当需要展示视频封面时，显示播放ICON
         * 2. 当需要展示普通图片时，不显示播放ICON
         */
        if (isVideo) {
            // 是视频，显示播放ICON
            itemView.findViewById<SimpleImageView>(R.id.icon_play).visibility = View.VISIBLE
            // Without a usable url, the image is cleared and the click listener is removed.
            videoUrl?.let {
                val videoCover = it
                // A zero fade shows the cover at once when loaded, with the placeholder color
                // filling the row until then.
                itemView.findViewById<FrescoImageView>(R.id.image).setImage(
                    FrescoUriHelper.buildUri(videoCover),
                    config = {
                        fadeDuration = 0
                    },
                    placeholderConfig = {
                        setPlaceholderImage(R.color.ao)
                    },
                    caller = callerContext)

                itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            onClickVideo(effectMediaItem)
                        }
                    }
                })
            } ?: run {
                itemView.findViewById<FrescoImageView>(R.id.image).setImageDrawable(null)
                itemView.setOnClickListener(null)
            }
        } else if (preview.isImage) {
            // 是图片，不显示播放ICON
            itemView.findViewById<SimpleImageView>(R.id.icon_play).visibility = View.INVISIBLE
            imageUrl?.let {
                // Shadows the lazy property with its resolved non-null value, which the GIF
                // listener captures.
                val imageUrl = it
                itemView.findViewById<FrescoImageView>(R.id.image).setImage(
                    FrescoUriHelper.buildUri(imageUrl),
                    config = {
                        fadeDuration = 0
                    },
                    placeholderConfig = {
                        setPlaceholderImage(R.color.ao)
                    },
                    caller = callerContext
                )
                // GIF previews show the label and send the url to onClickGif; other images send
                // the whole item to onClickImage.
                if (preview.isGif) {
                    itemView.findViewById<TextView>(R.id.txt_gif).visibility = View.VISIBLE
                    itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(v: View?) {
                            if (v != null) {
                                onClickGif(false, imageUrl)
                            }
                        }
                    })
                } else {
                    itemView.findViewById<TextView>(R.id.txt_gif).visibility = View.GONE
                    itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(v: View?) {
                            if (v != null) {
                                onClickImage(effectMediaItem)
                            }
                        }
                    })
                }
            } ?: run {
                // Only the image is cleared here; the row's click listener stays as an earlier
                // bind set it.
                itemView.findViewById<FrescoImageView>(R.id.image).setImageDrawable(null)
            }
        }
        // 删除按钮响应
        itemView.findViewById<View>(R.id.btn_delete_hot_zone).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    onDeleteItem(effectMediaItem.id)
                }
            }
        })
    }
}
