/*
 * Binds one video cell of the media chooser grid: it shows the video's formatted duration and sets
 * click handlers on the over-count and over-option overlay views. Each handler shows a toast and
 * reports the click through MediaClickTracker. Duration and size limits come from the controller's
 * VideoPickUpOption, with SettingsVideoLimits used whenever that option or its value is null. bind
 * stores the entity that both overlay handlers read later, so it must run before either handler
 * fires.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.mediachooser.ChooserHost
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.bytedance.mediachooser.utils.SettingsVideoLimits
import com.bytedance.mediachooser.utils.bytesToMegabytes
import com.bytedance.mediachooser.utils.formatShortDuration
import com.bytedance.mediachooser.utils.formatTimeHms
import com.bytedance.mediachooser.utils.millisToSeconds
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class VideoMediaViewHolder(
    gridMediaListener: ChooserHost,
    mMediaChooserViewModel: MediaChooserController,
    eventParamHelper: EventParamHelper,
    parent: ViewGroup
) : MediaChooserViewHolder(
    gridMediaListener,
    mMediaChooserViewModel,
    eventParamHelper,
    parent
) {
    /**
     * Constructor parameters are visible only in initializers, so this property is what lets the
     * listener built in onBindItem reach maxCount later.
     */
    val viewModel = mMediaChooserViewModel

    private val pickUpOption: VideoPickUpOption? = mMediaChooserViewModel.options.videoPickUpOption

    /**
     * All three limits are read once when the holder is built, so later changes to the
     * controller's options do not reach an existing holder.
     */
    private val maxDuration: Long =
        pickUpOption?.maxVideoDuration ?: SettingsVideoLimits.INSTANCE.maxDuration

    private val maxSize: Long =
        pickUpOption?.maxVideoSize ?: SettingsVideoLimits.INSTANCE.maxSize

    /**
     * Despite its name, this holds the minimum video duration, and onBindMediaItem compares the
     * video's duration against it.
     */
    private val minSize: Long =
        pickUpOption?.minVideoDuration ?: SettingsVideoLimits.INSTANCE.minDuration

    /**
     * Assigned in bind and read by both overlay click handlers; reading it before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewEntity: MediaInfoViewEntity

    override fun onBindItem(context: Context, position: Int) {
        mOverCountForeView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                if (v != null) {
                    // maxCount is read at click time, not bind time. A limit of 1 picks the
                    // message without a number; any other value is formatted into the second
                    // message.
                    val max = viewModel.maxCount
                    if (max == 1) {
                        ToastUtils.showMessage(context.getString(R.string.byc), Toast.LENGTH_SHORT)
                    } else {
                        ToastUtils.showMessage(context.getString(R.string.bug, max), Toast.LENGTH_SHORT)
                    }
                    val ctx = CoreUtils.appContext
                    // Reported as OUT_NUMBER with the position captured at bind. A missing
                    // trace_id becomes "no_trace_id" and a missing click_by becomes an empty
                    // string, while publish_type and click_from are passed as returned.
                    MediaClickTracker.reportMediaClick(
                        ctx,
                        eventParamHelper.getParam("publish_type"),
                        PublishMediaClickStatus.OUT_NUMBER,
                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                        position,
                        eventParamHelper.getParam("click_by") ?: "",
                        eventParamHelper.getParam("click_from"),
                        eventParamHelper,
                        getMediaTypeFilter(),
                        getMediaTypeName(viewEntity),
                        getSelectMode()
                    )
                }
            }
        })
    }

    override fun setItemClickListener(view: View, action: (v: View) -> Unit) {
        // The action receives the view the listener was set on, not the click argument, and is
        // skipped when the click argument is null.
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                if (v != null) {
                    action(view)
                }
            }
        })
    }

    override fun bind(viewEntity: MediaInfoViewEntity, position: Int) {
        super.bind(viewEntity, position)
        this.viewEntity = viewEntity
        val mediaInfo = viewEntity.mediaInfo
        val videoInfo = mediaInfo as? VideoInfo2
        if (videoInfo != null) {
            mTvTip.text = videoInfo.duration.formatShortDuration()
            mTvTip.visibility = View.VISIBLE
            // The item click is replaced only when a video option exists, autoDone is off and
            // preview is allowed; in that case a tap passes this entity to onMediaChanged.
            // Otherwise this method sets no item listener.
            val option: PickUpOption? = mOptions?.videoPickUpOption
            if (option != null && !option.autoDone && mOptions?.canPreview == true) {
                setItemClickListener(itemView) {
                    mGridMediaListener.onMediaChanged(viewEntity)
                }
            }
        }
    }

    override fun onBindMediaItem(context: Context, mediaInfo: MediaInfo2, position: Int) {
        // Non-video items get no over-option listener from this holder.
        if (mediaInfo !is VideoInfo2) {
            return
        }
        mOverOptionForeView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                if (v == null) {
                    return
                }
                val ctx = itemView.context
                if (ctx != null) {
                    // Tells the user why the video can't be picked: too long, too short or too large
                    val duration = mediaInfo.duration
                    // Duration is checked before size. A video over both maxDuration and maxSize
                    // gets the combined message, and one over maxDuration alone gets byi with only
                    // the duration limit. A too-short video that is also too large gets only the
                    // minimum message.
                    val errorTip = if (duration > maxDuration) {
                        if (mediaInfo.size > maxSize) {
                            ctx.getString(
                                R.string.byj,
                                maxDuration.formatTimeHms(),
                                maxSize.bytesToMegabytes()
                            )
                        } else {
                            ctx.getString(
                                R.string.byi,
                                maxDuration.formatTimeHms()
                            )
                        }
                    } else if (duration < minSize) {
                        ctx.getString(R.string.byl, minSize.millisToSeconds())
                    } else if (mediaInfo.size > maxSize) {
                        ctx.getString(R.string.byh, maxSize.bytesToMegabytes())
                    } else {
                        // Leaves the click handler, so a video within every limit shows no toast
                        // and reports nothing.
                        return
                    }
                    ToastUtils.showMessage(errorTip, Toast.LENGTH_SHORT)
                    // Reported as INVALID_FILE with the same parameter fallbacks as the over-count
                    // report, but it passes the item view's context instead of the app context.
                    MediaClickTracker.reportMediaClick(
                        ctx,
                        eventParamHelper.getParam("publish_type"),
                        PublishMediaClickStatus.INVALID_FILE,
                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                        position,
                        eventParamHelper.getParam("click_by") ?: "",
                        eventParamHelper.getParam("click_from"),
                        eventParamHelper,
                        getMediaTypeFilter(),
                        getMediaTypeName(viewEntity),
                        getSelectMode()
                    )
                }
            }
        })
    }
}
