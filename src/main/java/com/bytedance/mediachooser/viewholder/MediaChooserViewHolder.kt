/*
 * Binds one cell of the media chooser grid: a thumbnail with cover views for over-count,
 * hidden-option, invalid-file, unshowable-file and type-mismatch states, plus a checkbox or number
 * badge that shows selection. Construction copies the controller's options, looks up the vibrator
 * and finds all child views, so every later call can rely on them. Each bind loads the thumbnail,
 * sets the covers and selection state from the view entity, then hands off to subclass hooks and
 * wires the click handlers. Taps and long presses call back into the ChooserHost and report a
 * click event through MediaClickTracker. The checkbox visibility follows the controller's
 * enableMultipleSelect LiveData through one reusable observer.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.mediachooser.ChooserHost
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.SelectStyle
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.SelectStatus
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.MediaSelectBinder
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.bytedance.mediachooser.utils.vibrate
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import kotlin.math.roundToInt
import world.social.group.video.share.R

abstract class MediaChooserViewHolder(
    val mGridMediaListener: ChooserHost,
    private val mMediaChooserViewModel: MediaChooserController,
    val eventParamHelper: EventParamHelper,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.mediachooser_media_chooser_grid_item, parent, false)
) {
    private val logTag = "Media Chooser VH: "

    private var position = -1

    /**
     * Copied from the controller once in init; findViews reads it with !!, so the controller must
     * already hold options when a holder is created.
     */
    var mOptions: MediaChooserOptions? = null
        private set
    /**
     * Stays null when the host has no activity or the service is not a Vibrator, so each long
     * press just skips the vibration.
     */
    private var mVibrator: Vibrator? = null

    private lateinit var mIvCheckBox: ImageView
    private lateinit var mTvNum: TextView
    private lateinit var mIvThumb: FrescoImageView
    private lateinit var mIvSingleSelect: ImageView
    /**
     * The public cover views below can be read by subclasses and callers but are only assigned in
     * findViews.
     */
    lateinit var mOverCountForeView: View
        private set
    lateinit var mOverOptionForeView: View
        private set
    lateinit var mFileInvalidForeView: View
        private set
    lateinit var mFileCanNotShowForeView: View
        private set
    private lateinit var mTypeMismatchForeView: View
    lateinit var mTvTip: TextView
        private set

    /**
     * One instance per holder, so removeObserver in observeMultipleSelect can find and drop the
     * registration made by the previous bind.
     */
    private val multipleSelectObserver = Observer<Boolean> { enableMultipleSelect ->
        mIvCheckBox.visibility = getCheckBoxVisibility(enableMultipleSelect)
    }

    /**
     * bind calls onBindItem first, then this, and only when the media has a uri and the item view
     * has a context.
     */
    abstract fun onBindMediaItem(context: Context, info: MediaInfo2, position: Int)
    abstract fun onBindItem(context: Context, position: Int)
    /**
     * bind attaches listeners to both the checkbox and the whole item through this hook, so the
     * subclass decides how a click is delivered.
     */
    abstract fun setItemClickListener(itemView: View, listener: (View) -> Unit)

    init {
        // Must be set before findViews runs, since findViews reads selectStyle and isDarkMode from
        // it.
        this.mOptions = mMediaChooserViewModel.options
        this.mVibrator =
            (mGridMediaListener.activity?.getSystemService(Context.VIBRATOR_SERVICE)) as? Vibrator
        findViews()
    }

    /**
     * Resets the over-count cover first, so a recycled holder starts hidden and only
     * re-multi-select mode can show it again below.
     */
    open fun bind(viewEntity: MediaInfoViewEntity, index: Int) {
        mMediaChooserViewModel.setCurrentPosition(index)
        hideOverCountView()

        val mediaInfo = viewEntity.mediaInfo
        val selectStatus = viewEntity.selectStatus

        observeMultipleSelect()
        // Everything below runs only for media with a uri; otherwise the bind stops after the
        // over-count reset and the checkbox refresh.
        mediaInfo.uri?.let {
            val screenWidth: Int =
                UIUtils2.getScreenWidth(this@MediaChooserViewHolder.itemView.context)
            // The decode target is one grid column wide. For example, with a 1080 px screen and a
            // span count of 4, size is 270, so the request is 270 x 270 with a 540 px bitmap
            // limit.
            val size =
                (screenWidth.toFloat() / MediaChooserFragment.GRID_SPAN_COUNT).roundToInt()

            mIvThumb.loadImage(it, null, {
                setResizeOptions(
                    ResizeOptions(
                        size,
                        size,
                        (2 * size).toFloat()
                    )
                )
                // Local thumbnail previews are turned on only for video entries; GIF animation
                // autoplay is turned on only when isGif is true.
                setLocalThumbnailPreviewsEnabled(mediaInfo is VideoInfo2)
            }, {
                setAutoPlayAnimations(mediaInfo.isGif)
            })

            // The over-option cover is hidden when canShow is true and shown otherwise,
            // the same rule setOptionForeVisible applies.
            if (mediaInfo.canShow) {
                setViewVisible(mOverOptionForeView, false)
            } else {
                setViewVisible(mOverOptionForeView, true)
            }

            // typeFit true hides the mismatch cover; false shows it and lets it catch taps.
            setTypeMismatchVisible(viewEntity.typeFit)

            // Selected items show their 1-based position badge and never the over-count cover.
            // Unselected ones show that cover only while the controller reports re-multi-select.
            if (selectStatus.isSelected) {
                setViewVisible(mOverCountForeView, false)
                setCheckedState(true)
                mTvNum.text = selectStatus.selectedPos.toString()
            } else {
                setCheckedState(false)
                if (mMediaChooserViewModel.isReMultiSelect()) {
                    setViewVisible(mOverCountForeView, true)
                }
            }

            itemView.context?.let {
                onBindItem(it, index)
                onBindMediaItem(it, mediaInfo, index)
            }

            // Long-press on the checkbox vibrates and runs the same path as a tap. Returning true
            // consumes the event so no click follows.
            mIvCheckBox.setOnLongClickListener {
                mVibrator?.vibrate()
                selectItem(viewEntity, selectStatus, index)
                true
            }

            // Checkbox taps go through selectItem, which calls onMediaRemoved. Taps elsewhere on
            // the item call onMediaAdded.
            setItemClickListener(mIvCheckBox) {
                selectItem(viewEntity, selectStatus, index)
            }

            setItemClickListener(itemView) {
                mGridMediaListener.onMediaAdded(viewEntity)
                itemView.context?.let {
                    // A missing trace_id is reported as "no_trace_id" and a missing click_by as an
                    // empty string. publish_type and click_from are passed on as they are.
                    MediaClickTracker.reportMediaClick(
                        it,
                        eventParamHelper.getParam("publish_type"),
                        PublishMediaClickStatus.SELECTABLE,
                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                        index,
                        eventParamHelper.getParam("click_by") ?: "",
                        eventParamHelper.getParam("click_from"),
                        eventParamHelper,
                        getMediaTypeFilter(),
                        getMediaTypeName(viewEntity),
                        getSelectMode()
                    )
                }
            }

            // Same effect as a tap on the item, plus a vibration. Returning true stops the regular
            // click from also firing.
            itemView.setOnLongClickListener {
                mVibrator?.vibrate()
                mGridMediaListener.onMediaAdded(viewEntity)
                itemView.context?.let {
                    MediaClickTracker.reportMediaClick(
                        it,
                        eventParamHelper.getParam("publish_type"),
                        PublishMediaClickStatus.SELECTABLE,
                        eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                        index,
                        eventParamHelper.getParam("click_by") ?: "",
                        eventParamHelper.getParam("click_from"),
                        eventParamHelper,
                        getMediaTypeFilter(),
                        getMediaTypeName(viewEntity),
                        getSelectMode()
                    )
                }
                true
            }

            // The debounced listener drops repeat taps within the default interval. Each accepted
            // tap shows a short toast and reports a TYPE_MISMATCH click instead of selecting.
            mTypeMismatchForeView.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    v?.let {
                        itemView.context?.let {
                            ToastUtils.showMessage(it.getString(R.string.bw9), Toast.LENGTH_SHORT)
                            MediaClickTracker.reportMediaClick(
                                it,
                                eventParamHelper.getParam("publish_type"),
                                PublishMediaClickStatus.TYPE_MISMATCH,
                                eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                                index,
                                eventParamHelper.getParam("click_by") ?: "",
                                eventParamHelper.getParam("click_from"),
                                eventParamHelper,
                                getMediaTypeFilter(),
                                getMediaTypeName(viewEntity),
                                getSelectMode()

                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * The argument means "fits": true hides the cover, false shows it.
     */
    fun setTypeMismatchVisible(show: Boolean) {
        setViewVisible(mTypeMismatchForeView, !show)
    }

    /**
     * Shows the over-count cover only when the status says its number is not valid.
     */
    fun updateSelectStatus(selectStatus: SelectStatus) {
        setViewVisible(mOverCountForeView, !selectStatus.numValid)
    }

    private fun hideOverCountView() {
        setViewVisible(mOverCountForeView, false)
    }

    /**
     * Runs from init, so every lateinit view is assigned before any bind or update method can
     * touch it.
     */
    private fun findViews() {
        mIvThumb = itemView.findViewById(R.id.iv_thumb)
        mIvCheckBox = itemView.findViewById(R.id.iv_checkbox)
        mTvNum = itemView.findViewById(R.id.tv_num)
        mIvSingleSelect = itemView.findViewById(R.id.iv_single_select)
        // Only the indicator for the configured style starts visible; with no style set, neither
        // the number nor the check mark is shown.
        when (mOptions?.selectStyle) {
            SelectStyle.NUM -> {
                setViewVisible(mTvNum, true)
            }
            SelectStyle.CHECK -> {
                setViewVisible(mIvSingleSelect, true)
            }
            else -> {

            }
        }

        mOverCountForeView = itemView.findViewById(R.id.v_fore_over_count)
        mOverOptionForeView = itemView.findViewById(R.id.v_fore_over_option)
        mFileInvalidForeView = itemView.findViewById(R.id.v_file_invalid_option)
        mFileCanNotShowForeView = itemView.findViewById(R.id.v_file_can_not_show)
        mTypeMismatchForeView = itemView.findViewById(R.id.v_fore_type_mismatch)

        mTvTip = itemView.findViewById(R.id.txt_gif_or_video_tip)
        setViewVisible(mOverCountForeView, false)
        setViewVisible(mOverOptionForeView, false)

        setViewVisible(mTvTip, false)

        // In dark mode all five cover views get the same background color resource; otherwise they
        // keep the layout's colors.
        if (mOptions!!.isDarkMode) {
            mOverCountForeView.setBackgroundColor(
                ContextCompat.getColor(mOverCountForeView.context, R.color.jx)
            )

            mOverOptionForeView.setBackgroundColor(
                ContextCompat.getColor(mOverOptionForeView.context, R.color.jx)
            )

            mFileInvalidForeView.setBackgroundColor(
                ContextCompat.getColor(mFileInvalidForeView.context, R.color.jx)
            )

            mFileCanNotShowForeView.setBackgroundColor(
                ContextCompat.getColor(mFileCanNotShowForeView.context, R.color.jx)
            )

            mTypeMismatchForeView.setBackgroundColor(
                ContextCompat.getColor(mTypeMismatchForeView.context, R.color.jx)
            )

        }
    }

    /**
     * The invalid-file cover tracks isValid, while the can-not-show cover below tracks
     * isFileValid.
     */
    fun setFileInvalidVisible(mediaInfo: MediaInfo2) {
        setViewVisible(mFileInvalidForeView, !mediaInfo.isValid)
    }

    fun setFileCanNotShowVisible(mediaInfo: MediaInfo2) {
        setViewVisible(mFileCanNotShowForeView, !mediaInfo.isFileValid)
    }

    fun setOptionForeVisible(mediaInfo: MediaInfo2) {
        setViewVisible(mOverOptionForeView, !mediaInfo.canShow)
    }

    /**
     * With the "ugc_vemaker" feature installed, multi-select with enableMixSelection always shows
     * the checkbox. Every other multi-select case falls back to getSelectVisibility, and single
     * select always hides it.
     */
    private fun getCheckBoxVisibility(multipleSelect: Boolean): Int {
        return if (DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")) {
            if (multipleSelect) {
                if (mOptions!!.enableMixSelection) View.VISIBLE else getSelectVisibility()
            } else {
                View.GONE
            }
        } else {
            if (multipleSelect) {
                getSelectVisibility()
            } else {
                View.GONE
            }
        }

    }

    /**
     * A null LiveData value counts as single select.
     */
    fun getSelectMode(): String =
        if (mMediaChooserViewModel.enableMultipleSelect.value == true)
            "multiple"
        else
            "single"

    /**
     * Code 0 maps to "all" and 1 to "photo"; any other value, negative ones included, is reported
     * as "video".
     */
    fun getMediaTypeFilter(): String {
        return when (mMediaChooserViewModel.mediaTypeFilterCode) {
            0 -> "all"
            1 -> "photo"
            else -> "video"
        }
    }

    /**
     * The when has no else branch, so it covers every MediaChooserType value; adding a type will
     * not compile until this is extended.
     */
    fun getMediaTypeName(viewEntity: MediaInfoViewEntity) =
        when (viewEntity.mediaInfo.mediaType) {
            MediaChooserType.PICTURE -> "photo"
            MediaChooserType.VIDEO -> "video"
        }

    // Visible only when the pick-up option for this media kind exists and is not enabled
    private fun getSelectVisibility(): Int {
        // Only VideoMediaViewHolder instances use the video option; every other subclass uses the
        // image option.
        return if (this is VideoMediaViewHolder) {
            val videoOpt = mOptions?.videoPickUpOption
            if (videoOpt != null && !videoOpt.hideCheckBoxUnselectedState) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            val imageOpt = mOptions?.imagePickUpOption
            if (imageOpt != null && !imageOpt.hideCheckBoxUnselectedState) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Sets the checkbox's selected state and shows or hides one indicator: the single-select mark
     * for CHECK style, or the number for any other style, including no options.
     */
    private fun setCheckedState(selected: Boolean) {
        if (selected) {
            mIvCheckBox.isSelected = true
            if (mOptions?.selectStyle == SelectStyle.CHECK) {
                setViewVisible(mIvSingleSelect, true)
            } else {
                setViewVisible(mTvNum, true)
            }
        } else {
            mIvCheckBox.isSelected = false
            if (mOptions?.selectStyle == SelectStyle.CHECK) {
                setViewVisible(mIvSingleSelect, false)
            } else {
                setViewVisible(mTvNum, false)
            }
        }
    }

    /**
     * The selected path only changes visibility and the badge text. It leaves
     * mIvCheckBox.isSelected as it was, unlike the unselected path, which goes through
     * setCheckedState.
     */
    fun updateSelectCount(selectStatus: SelectStatus) {
        if (selectStatus.isSelected) {
            setViewVisible(mOverCountForeView, false)
            if (mOptions?.selectStyle == SelectStyle.CHECK) {
                setViewVisible(mIvSingleSelect, true)
            } else {
                setViewVisible(mTvNum, true)
                mTvNum.text = "${selectStatus.selectedPos}"
            }
        } else {
            setCheckedState(false)
        }
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so hidden covers and badges take no layout space.
     */
    private fun setViewVisible(view: View, isVisible: Boolean) {
        if (isVisible) {
            UIUtils2.setViewVisibility(view, View.VISIBLE)
        } else {
            UIUtils2.setViewVisibility(view, View.GONE)
        }
    }

    /**
     * Uses the selectStatus captured when bind ran, so the count written to the badge reflects
     * that snapshot until the holder is bound again.
     */
    private fun selectItem(
        viewEntity: MediaInfoViewEntity,
        selectStatus: SelectStatus,
        position: Int
    ) {
        mGridMediaListener.onMediaRemoved(viewEntity)
        itemView.context?.let {
            MediaClickTracker.reportMediaClick(
                it,
                eventParamHelper.getParam("publish_type"),
                PublishMediaClickStatus.SELECTABLE,
                eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                position,
                eventParamHelper.getParam("click_by") ?: "",
                eventParamHelper.getParam("click_from"),
                eventParamHelper,
                getMediaTypeFilter(),
                getMediaTypeName(viewEntity),
                getSelectMode()
            )

            // Runs only inside the context check, after the click report.
            MediaSelectBinder.setSelectCount(
                mTvNum,
                selectStatus.isSelected,
                selectStatus.selectedPos
            )
        }
    }

    private fun observeMultipleSelect() {
        // Each bind re-registers this holder's single observer, tied to the host fragment's view
        // lifecycle. No observer is added when there is no host fragment or view owner.
        mMediaChooserViewModel.enableMultipleSelect.removeObserver(multipleSelectObserver)
        mGridMediaListener.getHostFragment()?.viewLifecycleOwner?.let {
            mMediaChooserViewModel.enableMultipleSelect.observe(it, multipleSelectObserver)
        }

        // Applies the current value at once, so the checkbox is right even when no lifecycle owner
        // exists and no observer was registered.
        val mode = mMediaChooserViewModel.enableMultipleSelect.value ?: false
        mIvCheckBox.visibility = getCheckBoxVisibility(mode)
    }
}
