/*
 * Renders one card of a newbie profile-guide list and runs the edit flow behind it for the name,
 * avatar, bio or background task. bindTask picks the card's text, icon and click listener from the
 * task id, using a profile kept current by observing the activity-scoped BuzzProfileViewModel.
 * Name and bio clicks open a text dialog; avatar and background clicks open the image picker,
 * whose crop callback uploads the image. Each edit path ends in a toast and a result event, and a
 * success without error tips calls refreshTaskState to mark the card done and reload the profile.
 */
package com.ss.android.buzz.profile.view.guide

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.ImageCropResult
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile2.BuzzProfileHolder
import com.ss.android.buzz.profile2.BuzzProfileViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.buzz.profile.edit.BuzzAccountModifyActivity
import com.ss.android.buzz.profile.edit.event.EditProfileListener
import com.ss.android.buzz.profile.edit.util.ImageEditCallback
import com.ss.android.buzz.profile.edit.util.ProfileEditHelper
import com.ss.android.buzz.profile.listener.ProfileEditCallback
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.config.EditPromptConfig
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.custom.ToastBuilder
import world.social.group.video.share.R

/**
 * removeFunction is called with the holder's current task type and adapter position once a task
 * succeeds; getEventParamHelper is read on each image-edit click, and a null result cancels that
 * click.
 */
class ProfileGuideItemVH(
    val view: View,
    private val fragmentManager: FragmentManager,
    private val removeFunction: (Int, Int) -> Unit,
    private val getEventParamHelper: () -> EventParamHelper?
) : RecyclerView.ViewHolder(
    view
) {
    /**
     * Length bound used by the name dialog's second input check.
     */
    private val nameLimit = 25
    /**
     * Length bound used by the bio dialog's second input check.
     */
    private val bioLimit = 100
    /**
     * Set from the bound task, and only when a profile is present; while true, reportEditResult
     * sends nothing, so already-finished tasks produce no result events.
     */
    private var isTaskDone = false
    /**
     * Task id of the most recently bound task, -1 until bindTask runs with a non-null profile.
     * Async callbacks read it when they fire, so a recycled holder reports the task it is bound to
     * at that moment.
     */
    private var taskType = -1
    /**
     * Latest profile from the view model's live data; bindTask binds no listener while it is null.
     */
    private var profile: BuzzProfile? = null
    /**
     * Both view models come from the hosting activity's ViewModelProvider, so they are shared with
     * any other code in that activity; both stay null when no activity can be found.
     */
    private var profileViewModel: BuzzProfileViewModel? = null
    private var guideViewModel: GuideViewModel? = null

    /**
     * Avatar card click: logs the milestone click for unfinished tasks, then starts the image
     * picker with the avatar edit type.
     */
    class AvatarEditClickListener(
        private val holder: ProfileGuideItemVH,
        private val task: NewbieGuideTask
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            if (!task.isFinish) {
                holder.reportTaskClick(task)
            }
            holder.openEditPage(BuzzAccountModifyActivity.avatarEditType)
        }
    }

    /**
     * Background card click: same flow as the avatar listener but passes edit type 2, the value
     * ProfileImageCropCallback and openEditPage treat as the background path. It is not the task
     * id.
     */
    class BackgroundEditClickListener(
        private val holder: ProfileGuideItemVH,
        private val task: NewbieGuideTask
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            if (!task.isFinish) {
                holder.reportTaskClick(task)
            }
            holder.openEditPage(2)
        }
    }

    /**
     * Receives the picker's outcome for one edit type and forwards it to the upload helpers,
     * sending an EditProfileListener event for every success, cancel or error on the avatar and
     * background types; other types are ignored.
     */
    class ProfileImageCropCallback(
        private val activity: FragmentActivity,
        private val holder: ProfileGuideItemVH,
        private val type: Int
    ) : ImageEditCallback {

        override fun onSuccess(result: ImageCropResult?) {
            // Marks that an edit was started in the shared guide view model before any upload
            // runs.
            holder.guideViewModel?.editStarted?.value = true
            if (type == BuzzAccountModifyActivity.avatarEditType) {
                // With no cropped path, nothing is uploaded, yet the SUCCEEDED event below is
                // still sent.
                result?.croppedImagePath?.let {
                    holder.showLoadingToast()
                    ProfileEditHelper.uploadAvatar(
                        it,
                        "homepage_avatar_edit_card", object : ProfileEditCallback {
                            override fun onSuccess(result: AccountModel.UpdateResult) {
                                // Non-empty error tips win: the server message is toasted and
                                // saveAvatarUrl, which would mark the task done, is skipped, while
                                // the result event still reports avatarUpdated.
                                if (result.avatarErrorTips?.isNotEmpty() == true) {
                                    holder.showToast(result.avatarErrorTips)
                                } else {
                                    holder.saveAvatarUrl(result.avatartUrl)
                                }

                                holder.reportEditResult(holder.taskType, result.avatarUpdated)
                            }

                            override fun onFailure() {
                                holder.showToast()
                                holder.reportEditResult(holder.taskType, false)
                            }
                        })
                }
                // Sent right after the upload is started, not after it completes.
                AsyncEventDispatcher.send(EditProfileListener("avatar", "SUCCEEDED", "homepage_avatar_edit_card"))
            } else if (type == 2) {
                result?.croppedImagePath?.let {
                    holder.showLoadingToast()
                    ProfileEditHelper.uploadBackground(
                        it,
                        "homepage_background_edit_card", object : ProfileEditCallback {
                            override fun onSuccess(result: AccountModel.UpdateResult) {
                                // Same rule as the avatar path; without error tips the task is
                                // refreshed directly, since no local account field is saved for
                                // the background.
                                if (result.backgroundErrorTips?.isNotEmpty() == true) {
                                    holder.showToast(result.backgroundErrorTips)
                                } else {
                                    holder.refreshTaskState()
                                }

                                holder.reportEditResult(holder.taskType, result.backgroundUpdated)
                            }

                            override fun onFailure() {
                                holder.showToast()
                                holder.reportEditResult(holder.taskType, false)
                            }
                        })
                }
                AsyncEventDispatcher.send(EditProfileListener("background", "SUCCEEDED", "homepage_background_edit_card"))
            }
        }

        override fun onCancel() {
            if (type == BuzzAccountModifyActivity.avatarEditType) {
                AsyncEventDispatcher.send(EditProfileListener("avatar", "CANCELED", "homepage_avatar_edit_card"))
            } else if (type == 2) {
                AsyncEventDispatcher.send(EditProfileListener("background", "CANCELED", "homepage_background_edit_card"))
            }
        }

        override fun onError() {
            if (type == BuzzAccountModifyActivity.avatarEditType) {
                AsyncEventDispatcher.send(EditProfileListener("avatar", "ERROR", "homepage_avatar_edit_card"))
            } else if (type == 2) {
                AsyncEventDispatcher.send(EditProfileListener("background", "ERROR", "homepage_background_edit_card"))
            }
        }
    }

    /**
     * The view models must be set before observeProfile, which subscribes through
     * profileViewModel; with no activity, both stay null and no observer is added.
     */
    init {
        ContextUtils.getActivity(view.context)?.let {
            profileViewModel = ViewModelProvider(it).get(
                BuzzProfileViewModel::class.java
            )
            guideViewModel = ViewModelProvider(it).get(GuideViewModel::class.java)
        }
        observeProfile()
    }

    /**
     * Name card click: logs the click for unfinished tasks, then shows a text dialog that submits
     * the trimmed input through ProfileEditHelper.updateName.
     */
    class NameEditClickListener(
        private val holder: ProfileGuideItemVH,
        private val task: NewbieGuideTask,
        private val resources: Resources,
        private val profile: BuzzProfile
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        /**
         * Dialog config handed to builder.build with isManaged fixed to false.
         */
        class NameDialogConfig : DialogConfig {
            override var isManaged: Boolean = false
        }

        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            if (!task.isFinish) {
                holder.reportTaskClick(task)
            }

            val context = holder.view.context
            val builder = KirbyDialogBuilder(context)
            // The dialog cannot be dismissed by cancel gestures, so it closes only through its
            // buttons.
            builder.setCancelable(false)
            builder.contentArea {
                setTitleRes(R.string.f0)
                setContentTextRes(R.string.ez)
                addEditText {
                    setEditStyle(RICH_MAX_LINES)
                    setHint(this@NameEditClickListener.resources.getString(R.string.f1))
                    setClickCallback { }
                    // The current name is prefilled only for finished tasks; an unfinished task
                    // opens an empty field, and a null name becomes the empty string.
                    if (task.isFinish) {
                        setEditTextContent(profile.name ?: "")
                    }
                    setTextFilter { true }
                    addInputCheck(
                        holder.view.context.resources.getString(R.string.zo)
                    ) { it.isEmpty() }
                    addInputCheck(
                        holder.view.context.resources.getString(R.string.agz)
                    ) {
                        // True at 25 characters or more: a 25-character name matches this check, a
                        // 24-character one does not.
                        val boolean = it.length >= holder.nameLimit
                        boolean
                    }
                }
            }
            builder.controlArea {
                // This first button has no click action set here; only the second one submits.
                addButton(R.string.ea)
                addButton(R.string.eb) {
                    setEnableTextColor(this@NameEditClickListener.resources.getColor(R.color.q))
                    setTag("add name")
                    setOnClickListener {
                        // Trimming happens before sending, so "  Ann " is sent as "Ann"; null
                        // input becomes the empty string.
                        val text = getInputText()?.trim() ?: ""
                        // The dialog is dismissed before the request starts, so the loading toast
                        // shows over the card rather than the dialog.
                        this@controlArea.dismissDialog.invoke()
                        holder.showLoadingToast()
                        ProfileEditHelper.updateName(
                            text,
                            profile,
                            object : ProfileEditCallback {
                                override fun onSuccess(result: AccountModel.UpdateResult) {
                                    if (result.nameErrorTips?.isNotEmpty() == true) {
                                        holder.showToast(result.nameErrorTips)
                                    } else {
                                        // saveName both refreshes the card state and stores the
                                        // name in AccountService, and only runs when no error tips
                                        // came back.
                                        holder.saveName(text)
                                    }
                                    holder.reportEditResult(holder.taskType, result.nameUpdated)
                                }

                                override fun onFailure() {
                                    holder.showToast()
                                    holder.reportEditResult(holder.taskType, false)
                                }
                            }
                        )
                    }
                }
            }
            val kirbyDialog = builder.build(
                holder.fragmentManager,
                "KirbyDialog",
                1,
                NameDialogConfig(),
                emptyList()
            )

            // The dialog is shown through CallOfLayer rather than shown directly on the fragment
            // manager.
            CallOfLayer.show(kirbyDialog)
        }
    }

    /**
     * Bio card click: same structure as the name dialog, but prefills the profile description,
     * requests focus and submits through ProfileEditHelper.updateBio.
     */
    class BioEditClickListener(
        private val holder: ProfileGuideItemVH,
        private val task: NewbieGuideTask,
        private val resources: Resources,
        private val profile: BuzzProfile
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        /**
         * Dialog config handed to builder.build with isManaged fixed to false.
         */
        class BioDialogConfig : DialogConfig {
            override var isManaged: Boolean = false
        }

        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            if (!task.isFinish) {
                holder.reportTaskClick(task)
            }

            val context = holder.view.context
            val builder = KirbyDialogBuilder(context)
            builder.setCancelable(false)
            builder.contentArea {
                setTitleRes(R.string.ev)
                setContentTextRes(R.string.eu)
                addEditText {
                    requestFocus()
                    setEditStyle(RICH_MAX_LINES)
                    setHint(this@BioEditClickListener.resources.getString(R.string.ew))
                    setClickCallback { }
                    if (task.isFinish) {
                        setEditTextContent(profile.description ?: "")
                    }
                    setTextFilter { true }
                    addInputCheck(
                        holder.view.context.resources.getString(R.string.zn)
                    ) { it.isEmpty() }
                    addInputCheck(
                        holder.view.context.resources.getString(R.string.aec)
                    ) {
                        // True at 100 characters or more, so a 100-character bio matches and a
                        // 99-character one does not.
                        val boolean = it.length >= holder.bioLimit
                        boolean
                    }
                }
            }
            builder.controlArea {
                addButton(R.string.ea)
                addButton(R.string.eb) {
                    setEnableTextColor(this@BioEditClickListener.resources.getColor(R.color.q))
                    setTag("add desc")
                    setOnClickListener {
                        val text = getInputText()?.trim() ?: ""
                        this@controlArea.dismissDialog.invoke()
                        holder.showLoadingToast()
                        ProfileEditHelper.updateBio(
                            text,
                            profile,
                            object : ProfileEditCallback {
                                override fun onSuccess(result: AccountModel.UpdateResult) {
                                    if (result.descErrorTips?.isNotEmpty() == true) {
                                        holder.showToast(result.descErrorTips)
                                    } else {
                                        // Unlike the name path, no account field is saved locally;
                                        // a success only refreshes the task state.
                                        holder.refreshTaskState()
                                    }
                                    holder.reportEditResult(holder.taskType, result.descUpdated)
                                }

                                override fun onFailure() {
                                    holder.showToast()
                                    holder.reportEditResult(holder.taskType, false)
                                }
                            })
                    }
                }
            }
            val kirbyDialog = builder.build(
                holder.fragmentManager,
                "KirbyDialog",
                1,
                BioDialogConfig(),
                emptyList()
            )

            CallOfLayer.show(kirbyDialog)
        }
    }

    /**
     * Order matters: the card is restyled as done and the reward toast is decided before the owner
     * removes the item at the current adapter position, and the profile is then fully reloaded,
     * which in turn updates the observed profile. A missing profile reloads with user id 0.
     */
    private fun refreshTaskState() {
        showTaskDoneState()
        showRewardToast()
        removeFunction(taskType, adapterPosition)
        profileViewModel?.loadProfile(
            profile?.userId ?: 0L,
            BuzzProfileHolder.Status.FULL_REFRESH
        )
    }

    /**
     * Reads the per-user guide card config from local settings, keyed by the current account's
     * user id, falling back to a new EditPromptConfig when neither the map nor the entry exists.
     */
    private fun loadGuideCardConfig(): EditPromptConfig {
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
        return SettingsManager.obtain(IKevaProfileLocalSettings::class).getProfileGuideCardConfigs()
            ?.get(userId)
            ?: EditPromptConfig()
    }

    /**
     * Writes back the whole map with this user's entry replaced, creating a new map when none was
     * stored, so other users' entries are kept.
     */
    private fun saveGuideCardConfig(config: EditPromptConfig) {
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
        val map = SettingsManager.obtain(IKevaProfileLocalSettings::class).getProfileGuideCardConfigs()
            ?: HashMap()
        map[userId] = config
        SettingsManager.obtain(IKevaProfileLocalSettings::class).setProfileGuideCardConfigs(map)
    }

    private fun observeProfile() {
        ContextUtils.getActivity(view.context)?.let {
            // Observed with the activity as lifecycle owner, so updates stop with the activity
            // rather than with this holder.
            profileViewModel?.getProfileHolderLiveData()?.observe(it, Observer {
                profile = it.profile
            })
        }
    }

    /**
     * Updates taskType and isTaskDone and binds the task-specific content only when a profile has
     * been received; the done or not-done styling below is applied in every case. Ids outside the
     * four handled ones bind no content.
     */
    fun bindTask(data: NewbieGuideTask) {
        profile?.let {
            taskType = data.taskId
            isTaskDone = data.isFinish
            // task ids: 1 name, 2 avatar, 5 bio, 6 background
            when (data.taskId) {
                1 -> bindName(data, it)
                2 -> bindAvatar(data, it)
                5 -> bindDesc(data, it)
                6 -> bindBackground(data, it)
            }
        }
        if (data.isFinish) {
            showTaskDoneState()
        } else {
            // Resets the styling a recycled holder may carry from a finished task; the edit
            // button's text is not reset here and comes from the bind methods.
            view.findViewById<SimpleImageView>(R.id.profile_guide_item_flag).visibility = View.GONE
            view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setTextColor(view.resources.getColor(R.color.aw))
            view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.an_))
        }
    }

    /**
     * Shows the done flag and replaces the edit button's text, color and background; also called
     * from refreshTaskState after a successful edit.
     */
    private fun showTaskDoneState() {
        view.findViewById<SimpleImageView>(R.id.profile_guide_item_flag).visibility = View.VISIBLE
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).text =
            view.context.resources.getString(R.string.ur)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setTextColor(view.resources.getColor(R.color.`as`))
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.ana))
    }

    /**
     * Shows a centered custom toast; a null or empty message falls back to the generic string
     * resource.
     */
    private fun showToast(result: String? = null) {
        val toast = ToastBuilder.make(view.context, "", Toast.LENGTH_SHORT)
        val layout = View.inflate(view.context, R.layout.profile_layout_profile_guide_toast, null)
        layout.findViewById<SimpleImageView>(R.id.profile_toast_icon)
            .setImageResource(R.drawable.ape)
        val text = layout.findViewById<SSTextView>(R.id.profile_toast_text)
        if (result?.isNotEmpty() == true) {
            text.text = result
        } else {
            text.text = view.context.resources.getString(R.string.b2m)
        }
        toast.setView(layout)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Centered toast with a loading layout shown before each upload or update request; it is not
     * cancelled when the request ends.
     */
    private fun showLoadingToast() {
        val toast = ToastBuilder.make(view.context, "", Toast.LENGTH_SHORT)
        val layout = View.inflate(view.context, R.layout.profile_layout_profile_guide_toast_loading, null)
        toast.setView(layout)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * When the shared guide type is 1 the method returns before counting, so editCount is left
     * unchanged. Otherwise editCount 0, 1 or 2 selects one of three reward messages, and any other
     * count shows nothing.
     */
    private fun showRewardToast() {
        val config = loadGuideCardConfig()
        val editCount = config.editCount
        if (guideViewModel?.guideType == 1) {
            return
        }
        var resId: Int? = null
        when (editCount) {
            0 -> resId = R.string.bet
            1 -> resId = R.string.beu
            2 -> resId = R.string.bev
        }
        if (resId != null) {
            val toast = ToastBuilder.make(view.context, "", Toast.LENGTH_SHORT)
            val layout = View.inflate(view.context, R.layout.profile_layout_profile_guide_toast, null)
            layout.findViewById<SimpleImageView>(R.id.profile_toast_icon)
                .setImageResource(R.drawable.apd)
            val text = layout.findViewById<SSTextView>(R.id.profile_toast_text)
            text.text = view.context.resources.getString(resId)
            toast.setView(layout)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        // The count is advanced and showCount reset even when no toast was shown: a stored
        // editCount of 1 shows the second message and saves 2, and 3 saves 4 silently.
        config.editCount = editCount + 1
        config.showCount = 0
        saveGuideCardConfig(config)
    }

    /**
     * Refreshes the card first, then stores the new name in the account service.
     */
    private fun saveName(text: String) {
        refreshTaskState()
        ClassRegistry.require(AccountService::class.java, 299, 1).saveName(text)
    }

    /**
     * Refreshes the card first, then stores the returned avatar URL in the account service.
     */
    private fun saveAvatarUrl(url: String) {
        refreshTaskState()
        ClassRegistry.require(AccountService::class.java, 299, 1).saveAvatarUrl(url)
    }

    /**
     * Maps the task id to the event name for a milestone click; unknown ids are sent with an empty
     * name.
     */
    private fun reportTaskClick(task: NewbieGuideTask) {
        val taskName = when (task.taskId) {
            1 -> "add_your_name"
            2 -> "add_profile"
            5 -> "bio"
            6 -> "background_img"
            else -> ""
        }
        sendEvent(ProfileEventLog.MilestonesClickEvent(taskName))
    }

    /**
     * Returns without doing anything when the top activity is not a FragmentActivity or no event
     * parameter helper is available, so editStarted is set only when the picker will actually be
     * opened.
     */
    private fun openEditPage(type: Int) {
        val topActivity = ActivityStack.getTopActivity() as? FragmentActivity ?: return
        val parseString = getEventParamHelper() ?: return
        guideViewModel?.editStarted?.value = true

        // Only the avatar type and type 2 tag click_from; other types are passed on with the
        // helper unchanged.
        when (type) {
            BuzzAccountModifyActivity.avatarEditType -> parseString.put(
                "click_from",
                "homepage_avatar_edit_card"
            )
            2 -> parseString.put(
                "click_from",
                "homepage_background_edit_card"
            )
        }

        // The callback is bound to this holder and type, so the upload result is reported against
        // the holder's task at the time the crop finishes.
        ProfileEditHelper.pickImage(type, topActivity, parseString, ProfileImageCropCallback(topActivity, this, type))
    }

    /**
     * Sends a success or fail result event with the same task-name mapping as reportTaskClick, but
     * nothing at all for tasks that were already done when bound.
     */
    private fun reportEditResult(taskType: Int, success: Boolean) {
        if (isTaskDone) {
            return
        }
        val taskName = when (taskType) {
            1 -> "add_your_name"
            2 -> "add_profile"
            5 -> "bio"
            6 -> "background_img"
            else -> ""
        }
        val result = if (success) {
            "success"
        } else {
            "fail"
        }
        sendEvent(ProfileEventLog.MilestonesResultEvent(taskName, result))
    }

    /**
     * Fills the card with the name task's icon and texts and binds a name dialog listener; the
     * dialog reuses R.string.f0 and R.string.ez as its title and content.
     */
    private fun bindName(task: NewbieGuideTask, profile: BuzzProfile) {
        val resources = view.context.resources
        view.findViewById<SimpleImageView>(R.id.profile_guide_item_icon)
            .setImageResource(R.drawable.apb)
        view.findViewById<SSTextView>(R.id.profile_guide_item_name).text =
            resources.getString(R.string.f0)
        view.findViewById<SSTextView>(R.id.profile_guide_item_desc).text =
            resources.getString(R.string.ez)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).text =
            resources.getString(R.string.ey)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setOnClickListener(
            NameEditClickListener(
                this,
                task,
                resources,
                profile
            )
        )
    }

    /**
     * Fills the card for the avatar task; the profile argument is not used by this path.
     */
    private fun bindAvatar(task: NewbieGuideTask, profile: BuzzProfile) {
        val resources = view.context.resources
        view.findViewById<SimpleImageView>(R.id.profile_guide_item_icon)
            .setImageResource(R.drawable.ap9)
        view.findViewById<SSTextView>(R.id.profile_guide_item_name).text =
            resources.getString(R.string.f4)
        view.findViewById<SSTextView>(R.id.profile_guide_item_desc).text =
            resources.getString(R.string.f3)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).text =
            resources.getString(R.string.f2)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setOnClickListener(
            AvatarEditClickListener(
                this,
                task
            )
        )
    }

    /**
     * Fills the card for the bio task; the dialog reuses R.string.ev and R.string.eu as its title
     * and content.
     */
    private fun bindDesc(task: NewbieGuideTask, profile: BuzzProfile) {
        val resources = view.context.resources
        view.findViewById<SimpleImageView>(R.id.profile_guide_item_icon)
            .setImageResource(R.drawable.apa)
        view.findViewById<SSTextView>(R.id.profile_guide_item_name).text =
            resources.getString(R.string.ev)
        view.findViewById<SSTextView>(R.id.profile_guide_item_desc).text =
            resources.getString(R.string.eu)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).text =
            resources.getString(R.string.et)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setOnClickListener(
            BioEditClickListener(
                this,
                task,
                resources,
                profile
            )
        )
    }

    /**
     * Fills the card for the background task; like the avatar path, it leaves the profile argument
     * unused.
     */
    private fun bindBackground(task: NewbieGuideTask, profile: BuzzProfile) {
        val resources = view.context.resources
        view.findViewById<SimpleImageView>(R.id.profile_guide_item_icon)
            .setImageResource(R.drawable.ap_)
        view.findViewById<SSTextView>(R.id.profile_guide_item_name).text =
            resources.getString(R.string.es)
        view.findViewById<SSTextView>(R.id.profile_guide_item_desc).text =
            resources.getString(R.string.er)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).text =
            resources.getString(R.string.eq)
        view.findViewById<SSTextView>(R.id.profile_guide_item_edit).setOnClickListener(
            BackgroundEditClickListener(
                this,
                task
            )
        )
    }
}
