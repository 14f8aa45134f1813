/*
 * Adapts the media chooser grid cell for image items. On bind it stores the entity, toggles the
 * GIF label and overlay views, and attaches debounced click listeners to the parent's foreground
 * views. The over-limit and invalid-file listeners keep a reference back to the holder; when
 * tapped they show a toast and report a click through MediaClickTracker, reading the entity that
 * bind() stored. The size limits quoted in the invalid-file toast are fixed when the holder is
 * built. For media that are not ImageInfo2, bind() skips every image-specific step.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.mediachooser.ChooserHost
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.bytedance.mediachooser.utils.SettingsVideoLimits
import com.bytedance.mediachooser.utils.bytesToMegabytes
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ClickListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils

import world.social.group.video.share.R

class MediaViewHolder(
    gridMediaListener: ChooserHost,
    mMediaChooserViewModel: MediaChooserController,
    eventParamHelper: EventParamHelper,
    parent: ViewGroup,
) : MediaChooserViewHolder(
    gridMediaListener,
    mMediaChooserViewModel,
    eventParamHelper,
    parent
) {
    val viewModel: MediaChooserController = mMediaChooserViewModel
    /**
     * Set only in bind(). The over-limit and invalid-file listeners read it when clicked, so a
     * click that came before bind() had run would throw.
     */
    private lateinit var viewEntity: MediaInfoViewEntity
    /**
     * This is null when the options carry no image pick-up option or no maxImageSize. In that case
     * primaryLimit falls back to SettingsVideoLimits.INSTANCE.minCount.
     */
    val pickUpOption: ImagePickUpOption? = mMediaChooserViewModel.options.imagePickUpOption

    // Size limit for non-GIF images
    private val primaryLimit: Long = pickUpOption?.maxImageSize ?: SettingsVideoLimits.INSTANCE.minCount
    // Size limit for GIF images
    private val secondaryLimit: Long = SettingsVideoLimits.INSTANCE.maxCount

    /**
     * The over-limit listener captures the position at bind time, and that index is what gets
     * reported if the item is tapped.
     */
    override fun onBindItem(context: Context, position: Int) {
        mOverCountForeView.setOnClickListener(
            OverLimitClickListener(
                this, context, position
            )
        )
    }

    /**
     * The action receives the view that was bound here, not the view passed to the click callback,
     * and it runs only when that callback view is non-null.
     */
    override fun setItemClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener(ActionClickListener(action, view))
    }

    class ActionClickListener(val action: (View) -> Unit, val targetView: View) :
        ClickListener() {

        override fun onSingleClick(view: View?) {
            view?.let { action(targetView) }
        }
    }

    /**
     * Tapping an item after the selection limit has been reached shows a toast about the limit and
     * reports an OUT_NUMBER click event.
     */
    class OverLimitClickListener(
        private val viewHolder: MediaViewHolder,
        private val context: Context,
        private val position: Int
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(view: View?) {
            if (view != null) {
                // maxCount is read at click time, so the toast reflects the controller's current
                // limit. For example, a limit of 9 formats 9 into R.string.bug.
                val maxCount = viewHolder.viewModel.maxCount
                // A limit of 1 picks the singular message. Otherwise the limit is formatted into
                // the string.
                if (maxCount == 1) {
                    ToastUtils.showMessage(
                        context.getString(R.string.all),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    ToastUtils.showMessage(
                        context.getString(R.string.bug, maxCount),
                        Toast.LENGTH_SHORT
                    )
                }
                // A missing trace_id is reported as "no_trace_id", and a missing click_by becomes
                // an empty string. publish_type and click_from are passed through as they are.
                MediaClickTracker.reportMediaClick(
                    app = CoreUtils.application,
                    from = viewHolder.eventParamHelper.getParam("publish_type"),
                    resultStatus = PublishMediaClickStatus.OUT_NUMBER,
                    traceId = viewHolder.eventParamHelper.getParam("trace_id")
                        ?: "no_trace_id",
                    index = position,
                    clickBy = viewHolder.eventParamHelper.getParam("click_by") ?: "",
                    clickFrom = viewHolder.eventParamHelper.getParam("click_from"),
                    helper = viewHolder.eventParamHelper,
                    mediaType = viewHolder.getMediaTypeFilter(),
                    galleryTab = viewHolder.getMediaTypeName(viewHolder.viewEntity),
                    selectMode = viewHolder.getSelectMode()
                )
            }
        }
    }

    /**
     * Attached only to ImageInfo2 items by onBindMediaItem. It explains a file size rejection and
     * reports an INVALID_FILE click.
     */
    class InvalidFileClickListener(
        private val viewHolder: MediaViewHolder,
        private val mediaInfo: MediaInfo2,
        private val context: Context,
        private val position: Int,
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        override fun onSingleClick(v: View?) {
            if (v != null) {
                // GIFs quote secondaryLimit and other images quote primaryLimit, each converted
                // with bytesToMegabytes before being formatted into the message.
                val toastString = if (mediaInfo.isGif) {
                    context.getString(
                        R.string.abv,
                        viewHolder.secondaryLimit.bytesToMegabytes()
                    )
                } else {
                    context.getString(
                        R.string.alw,
                        viewHolder.primaryLimit.bytesToMegabytes()
                    )
                }
                ToastUtils.showMessage(
                    toastString,
                    Toast.LENGTH_SHORT
                )
                // Unlike the over-limit report, this one passes the listener's own context as the
                // app argument.
                MediaClickTracker.reportMediaClick(
                    app = context,
                    from = viewHolder.eventParamHelper.getParam("publish_type"),
                    resultStatus = PublishMediaClickStatus.INVALID_FILE,
                    traceId = viewHolder.eventParamHelper.getParam("trace_id")
                        ?: "no_trace_id",
                    index = position,
                    clickBy = viewHolder.eventParamHelper.getParam("click_by") ?: "",
                    clickFrom = viewHolder.eventParamHelper.getParam("click_from"),
                    helper = viewHolder.eventParamHelper,
                    mediaType = viewHolder.getMediaTypeFilter(),
                    galleryTab = viewHolder.getMediaTypeName(viewHolder.viewEntity),
                    selectMode = viewHolder.getSelectMode()
                )
            }
        }
    }

    /**
     * Debounced toast for the invalid-file overlay. Unlike the other listeners, it reports
     * nothing.
     */
    class ToastClickListener(private val context: Context) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(v: View?) {
            if (v != null) {
                ToastUtils.showMessage(
                    context.getString(R.string.a9_),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Debounced toast for the overlay on files that cannot be shown. No click event is reported.
     */
    class HintClickListener(private val context: Context) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(v: View?) {
            if (v != null) {
                ToastUtils.showMessage(
                    context.getString(R.string.bwd),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * super.bind runs first so that the parent's state is in place, and the entity is stored
     * before any listener can read it.
     */
    override fun bind(viewEntity: MediaInfoViewEntity, position: Int) {
        super.bind(viewEntity, position)
        this.viewEntity = viewEntity
        val mediaInfo = viewEntity.mediaInfo
        if (mediaInfo is ImageInfo2) {
            showGifIndicator(mediaInfo)
            setFileInvalidVisible(mediaInfo)

            setFileCanNotShowVisible(mediaInfo)

            // If the item view has no context, these two overlays get no new listener from this
            // bind.
            itemView.context?.let { context ->
                mFileInvalidForeView.setOnClickListener(ToastClickListener(context))
                mFileCanNotShowForeView.setOnClickListener(HintClickListener(context))
            }

            val chooserOption = mOptions?.imagePickUpOption
            // The whole cell becomes a direct tap target only when all of these hold: an option
            // exists, autoDone is off, unselected checkboxes are hidden, and multiple select is
            // explicitly false. A null LiveData value fails the == false check. In every other
            // case, itemView keeps whatever listener the parent set.
            if (chooserOption != null && !chooserOption.autoDone && chooserOption.hideCheckBoxUnselectedState && viewModel.enableMultipleSelect.value == false) {
                setItemClickListener(itemView) {
                    mGridMediaListener.onMediaChanged(viewEntity)
                }
            }
        }
    }

    /**
     * Only image items get the invalid-file listener. Other media types leave mOverOptionForeView
     * as this method finds it.
     */
    override fun onBindMediaItem(context: Context, mediaInfo: MediaInfo2, position: Int) {
        if (mediaInfo is ImageInfo2) {
            this.mOverOptionForeView.setOnClickListener(
                InvalidFileClickListener(
                    this,
                    mediaInfo,
                    context,
                    position
                )
            )
        }
    }

    /**
     * The thumbnail is looked up on every call. Animation starts only if its current drawable
     * implements Animatable. The label falls back to "GIF" when there is no context. Non-GIFs set
     * the tip to GONE, which also clears a label left behind by a recycled GIF cell.
     */
    fun showGifIndicator(mediaInfo: MediaInfo2) {
        if (mediaInfo.isGif) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_thumb)
            (imageView.drawable as? Animatable)?.start()
            mTvTip.text = itemView.context?.getString(R.string.atz) ?: "GIF"
            mTvTip.visibility = View.VISIBLE
        } else {
            mTvTip.visibility = View.GONE
        }
    }
}
