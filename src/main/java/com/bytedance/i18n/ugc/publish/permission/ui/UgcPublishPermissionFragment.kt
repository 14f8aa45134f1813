/*
 * Shows a permission screen where the user picks who can see a post and who can comment on or
 * repost it, each at one of three levels, and toggles share and save switches. All choices live in
 * a PermissionViewModel scoped to the host activity, so they outlive this fragment's view. The
 * arguments built by create() seed that view model in initPermissionState. bindViews then wires
 * taps so they write into its LiveData, and observers push the values back onto the views. A
 * visibility change caps the comment/repost level, and the final choices are reported as an event
 * when the view is destroyed.
 */
package com.bytedance.i18n.ugc.publish.permission.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.publish.event.PublishPermissionEvent
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModel
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PublishPermissionHostViewModel
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.ugc_publish_permission_fragment.*
import world.social.group.video.share.R

class UgcPublishPermissionFragment : UgcBaseFragment() {
    /**
     * Assigned in onViewCreated and only when an activity is attached; every other method here
     * reads it after that point.
     */
    lateinit var permissionViewModel: PermissionViewModel

    lateinit var hostViewModel: PublishPermissionHostViewModel

    /**
     * List position is the visibility value: 0 only me, 1 friends, 2 public, in the order
     * bindViews adds them, matching the mapping in reportPermissionEvent.
     */
    private val shareOptions = mutableListOf<RadioButton>()

    /**
     * Same 0 to 2 index scheme as shareOptions, for the comment/repost level.
     */
    private val commentOptions = mutableListOf<RadioButton>()

    companion object {
        // The bundle keys written here must match those read in initPermissionState and
        // reportPermissionEvent; a null permissionItem makes the fragment fall back to the default
        // item.
        fun create(
            traceParams: UgcTraceParams,
            permissionItem: UgcPublishPermissionItem?,
            allowModifyShare: Boolean,
            allowModifySave: Boolean,
            nextStrategyName: String,
            eventParamsHelper: EventParamHelper
        ): Fragment = UgcPublishPermissionFragment().apply {
            arguments = Bundle().apply {
                putParcelable("trace_param", traceParams)
                putParcelable("permission_item", permissionItem)
                putBoolean("allow_modify_share_permission", allowModifyShare)
                putBoolean("allow_modify_save_permission", allowModifySave)

                EventLogger.putEventParamHelper(this, eventParamsHelper)
                StrategyBundleHelper.putNextStrategyName(this, nextStrategyName)
            }
        }
    }

    /**
     * Each button gets its own listener holding its fixed list index, so a tap writes that index
     * straight into the view model.
     */
    inner class ShareVisibilityClickListener(gap: Long, private val index: Int) : DebouncedClickListener(gap) {
        override fun onDebouncedClick(v: View?) {
            // If the selected button is not disabled
            if (v?.isEnabled == true) {
                permissionViewModel.visibility.value = index
            }
        }
    }

    inner class CommentRepostClickListener(gap: Long, private val index: Int) : DebouncedClickListener(gap) {
        override fun onDebouncedClick(v: View?) {
            // If the selected button is not disabled
            if (v?.isEnabled == true) {
                permissionViewModel.commentRepostPermission.value = index
            }
        }
    }

    private fun observeViewModels() {
        // Example: with comment/repost at 2, picking visibility 1 lowers comment/repost to 1 and
        // disables option 2, leaving options 0 and 1 enabled. The comment/repost level can
        // therefore never stay above visibility.
        permissionViewModel.visibility.observe(viewLifecycleOwner, Observer { newIndex ->
            if (shareOptions.isNotEmpty()) shareOptions[newIndex].isChecked = true
            val lastIndex = permissionViewModel.commentRepostPermission.value
            // Comment/repost permission is lowered to the new visibility level when it is not above it
            if (lastIndex != null && newIndex <= lastIndex) {
                // Setting this triggers the commentRepostPermission observer, which checks the
                // matching comment radio button.
                permissionViewModel.commentRepostPermission.value = newIndex
            }
            (0 until commentOptions.size).forEach { i ->
                val commentRepostRadioButton = commentOptions[i]
                commentRepostRadioButton.isEnabled = i <= newIndex
            }
        })

        permissionViewModel.commentRepostPermission.observe(viewLifecycleOwner, Observer { newIndex ->
            if (commentOptions.isNotEmpty()) commentOptions[newIndex].isChecked = true
        })
    }

    private fun observeSwitches() {
        // The value is a Boolean despite its name. The switch is only set when it differs, so a
        // value that came from the switch's own listener is not written back to it.
        permissionViewModel.shareEnabled.observe(viewLifecycleOwner, Observer { newIndex ->
            if (newIndex != requireView().findViewById<SwitchCompat>(R.id.swt_share).isChecked) {
                requireView().findViewById<SwitchCompat>(R.id.swt_share).isChecked = newIndex
            }
        })
        permissionViewModel.saveEnabled.observe(viewLifecycleOwner, Observer { newIndex ->
            if (newIndex != requireView().findViewById<SwitchCompat>(R.id.swt_save).isChecked) {
                requireView().findViewById<SwitchCompat>(R.id.swt_save).isChecked = newIndex
            }
        })
    }

    /**
     * Reads the values from the activity-scoped view model, which still holds the last choices
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        reportPermissionEvent(
            permissionViewModel.visibility.value,
            permissionViewModel.commentRepostPermission.value,
            permissionViewModel.saveEnabled.value
        )
    }

    private fun initPermissionState() {
        // A missing or null item falls back to createDefault(), so the LiveData always start with
        // a value.
        val permissionItem = arguments?.getParcelable<UgcPublishPermissionItem>("permission_item") ?: UgcPublishPermissionItem.createDefault()
        // Init permission state
        permissionViewModel.visibility.value = permissionItem.visibility
        permissionViewModel.commentRepostPermission.value = permissionItem.commentRepostPermission
        permissionViewModel.shareEnabled.value = permissionItem.shareEnabled
        permissionViewModel.saveEnabled.value = permissionItem.saveEnabled

        // Missing flags default to true, meaning the switch can be changed.
        permissionViewModel.canModifyShare.value = arguments?.getBoolean("allow_modify_share_permission", true) ?: true
        permissionViewModel.canModifySave.value = arguments?.getBoolean("allow_modify_save_permission", true) ?: true
    }

    private fun bindViews(rootView: View) {
        // onViewCreated can run again on the same fragment instance with a new view. Clearing
        // stops old buttons from piling up and shifting the indices away from 0 to 2.
        shareOptions.clear()
        commentOptions.clear()
        // Bind all possible share visibility options
        shareOptions += rootView.findViewById<RadioButton>(R.id.ckb_see_only_me)
        shareOptions += rootView.findViewById<RadioButton>(R.id.ckb_see_friends)
        shareOptions += rootView.findViewById<RadioButton>(R.id.ckb_see_public)
        shareOptions.forEachIndexed { index, radioButton ->
            radioButton.setOnClickListener(ShareVisibilityClickListener(DebouncedClickListener.DEFAULT_INTERVAL, index))
        }
        // Bind all possible comment repost options
        commentOptions += rootView.findViewById<RadioButton>(R.id.ckb_comment_repost_no_one)
        commentOptions += rootView.findViewById<RadioButton>(R.id.ckb_comment_repost_friends)
        commentOptions += rootView.findViewById<RadioButton>(R.id.ckb_comment_repost_public)
        commentOptions.forEachIndexed { index, radioButton ->
            radioButton.setOnClickListener(CommentRepostClickListener(DebouncedClickListener.DEFAULT_INTERVAL, index))
        }
        // Set up listeners for different switches
        rootView.findViewById<SwitchCompat>(R.id.swt_share).setOnCheckedChangeListener { _, isChecked ->
            permissionViewModel.shareEnabled.value = isChecked
        }
        rootView.findViewById<SwitchCompat>(R.id.swt_save).setOnCheckedChangeListener { _, isChecked ->
            permissionViewModel.saveEnabled.value = isChecked
        }

        // Observers are added after initPermissionState has filled the LiveData, so the first
        // delivery sets the radio buttons, enabled states and switches to the starting values.
        observeViewModels()
        observeSwitches()
        rootView.apply {
            // initPermissionState must run first so these flags are set; a null still counts as
            // modifiable.
            swt_share.isClickable = permissionViewModel.canModifyShare.value ?: true
            swt_save.isClickable = permissionViewModel.canModifySave.value ?: true

            // A locked switch ignores taps; tapping its surrounding layout shows a short toast
            // instead.
            if(!swt_share.isClickable) {
                share_layout.setOnClickListener {
                    ToastUtils.showMessage(getString(R.string.bt_), Toast.LENGTH_SHORT)
                }
            }

            if(!swt_save.isClickable) {
                save_layout.setOnClickListener {
                    ToastUtils.showMessage(getString(R.string.bt_), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity, neither view model is fetched and nothing is bound.
        activity?.run {
            hostViewModel = ViewModelProvider(this).get(PublishPermissionHostViewModel::class.java)
            permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java)
            initPermissionState()
            bindViews(view)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_publish_permission_fragment, container, false)
    }

    private fun reportPermissionEvent(shareVisibility: Int?, commentRepost: Int?, saveVideo: Boolean?) {
        // Without trace params no event is sent.
        val traceParams = arguments?.getParcelable<UgcTraceParams>("trace_param") ?: return

        // Report publish permission event
        val shareVisibilityString = when (shareVisibility) {
            2 -> "public"
            1 -> "friends"
            else -> "me"
        }
        val commentRepostString = when (commentRepost) {
            2 -> "public"
            1 -> "friends"
            else -> "me"
        }
        // true becomes 1 and false becomes 0, while null stays null.
        val saveVideoInt = saveVideo?.let { if(it) 1 else 0 }
        PublishPermissionEvent(
            publishType = traceParams.publishType,
            entranceTab = traceParams.initUgcType.toEntranceTab(),
            clickBy = traceParams.clickBy,
            traceId = traceParams.traceId,
            shareVisibility = shareVisibilityString,
            commentRepost = commentRepostString,
            saveVideo = saveVideoInt,
            currentPage = eventParamHelper.getString("current_page", "publish_page")
        ).sendEvent()
    }
}
