/*
 * Runs the profile edit screen. It takes a BuzzProfile from the launching intent, or asks the view
 * model to load one, and fills the name, description, website, birthday, gender, avatar and
 * background views from viewModel.profileData. Text watchers and picker callbacks push each edit
 * back into EditProfileViewModel, recheck the name and description limits to enable or grey out
 * the save control, and pass to setSlideEnable whether the text fields still match the loaded
 * profile. Save responses arrive on viewModel.saveResult and are routed by errorCode in
 * onFailedPostEdit, which shows review tips or toasts, or finishes the activity. The third-party
 * link buttons authorize through AuthPlatformService and hand the result to the view model, whose
 * linkResult and unlinkResult observers update the buttons.
 */
package com.ss.android.buzz.profile.edit

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.coroutineScope
import com.bytedance.i18n.browser.action.PendantChangeAction
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.business.account.AccountService as IAccountService
import com.bytedance.i18n.business.authplatform.api.AuthCallback
import com.bytedance.i18n.business.authplatform.api.AuthPlatformService
import com.bytedance.i18n.business.authplatform.api.AuthResult
import com.bytedance.i18n.calloflayer.core.LayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.media.crop.ImageCropResult
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.router.Router
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder as AppContextManager
import com.bytedance.i18n.sdk.core.thread.AppDispatchers
import com.ss.android.uilib.utils.DimensionUtils as DimenUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2 as JsonUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.business.model.AccountModel.Result as ProfileUpdateResponse
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardActionListener as DiscardDialogListener
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.login.birthday.BirthdayFormatter
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile2.ProfileEventReporter as ProfileTodoTaskManager
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.birthday.BirthdayChooseDialogFragment
import com.ss.android.buzz.profile.edit.event.AccountLinkStatusEvent
import com.ss.android.buzz.profile.edit.event.ProfileImageEditEvent
import com.ss.android.buzz.profile.edit.util.ImagePickCallback
import com.ss.android.buzz.profile.edit.util.ProfileImagePicker
import com.ss.android.buzz.profile.edit.util.RecoverTimeFormatter
import com.ss.android.buzz.profile.edit.zodiac.ZodiacUtils as ZodiacHelper
import com.ss.android.buzz.profile.track.event.ThirdAccountBindResultEvent
import com.ss.android.buzz.profile.track.event.ThirdAccountLinkClickEvent
import com.ss.android.buzz.profile.track.event.WebsiteCheckEvent
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.config.ProfileBackgroundUrlConfig
import com.ss.android.buzz.uggather.settings.IPendantEntranceSettings
import com.ss.android.buzz.verify.AuthTypeHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.UiConfig
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.CustomImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.toast.ToastUtils as ToastHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.stub.ViewStubUtils
import com.ss.android.uilib.widge.wheel.WheelDateUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * The activity extends BuzzAbsSlideCloseActivity, which supplies setSlideEnable and
 * eventParamHelper as used below. Most UI state lives in the layout views themselves, looked up
 * again by findViewById at each use rather than kept in fields.
 */
class BuzzAccountModifyActivity : BuzzAbsSlideCloseActivity() {
    /**
     * Assigned in onCreate before initViews, initObservers or any listener registration, so every
     * watcher and callback below can assume it is set.
     */
    lateinit var viewModel: EditProfileViewModel
    /**
     * Created in initViews and shown before every link or bind request. The auth callbacks, the
     * unlinkResult observer and onFailedPostEdit cancel it. getProgressDialog exposes it outside
     * the class.
     */
    internal lateinit var progressDialog: ProgressDialog
    /**
     * Built in onCreate whatever the setting says, but read only on the path where
     * newDiscardDialogStyle is false: in shouldShowDiscardDialog for its isAdded state, and in
     * showDiscardDialogFragment.
     */
    private lateinit var discardDialogFragment: DiscardDialogFragment
    /**
     * Set only when the profile is a celebrity account and the showCelebrityInfo setting is
     * enabled. It then holds the view obtained from the verify_info_entrance stub.
     */
    private var verifyInfoView: View? = null
    internal var todoTaskIdList: List<Int>? = null
    /**
     * Read from the "enter_from" extra with a default of -1. A value of -1 suppresses the failure
     * report on exit, and the values 1, 2 and 5 select the failure reports in
     * handleTodoTasksAfterSave.
     */
    internal var enterFrom: Int? = null
    private var enterPosition: String? = null
    private var enterProfileStatus: String? = null
    /**
     * Holds the pendantId of the last PendantChangeAction, and the next field holds its
     * pendantUrl. Both are read only through the companion accessors.
     */
    private var pendingCropUrl: String? = null
    private var pendingAvatarUri: String? = null
    /**
     * These four flags start false and are set in initThirdAccountLinks from whether each profile
     * id is non-empty. The unlinkResult observer clears them. A button click reads its flag to
     * choose between authorize and unlink, and onResume logs all four.
     */
    internal var instagramLinked: Boolean = false
    internal var youtubeLinked: Boolean = false
    internal var twitterLinked: Boolean = false
    internal var tiktokLinked: Boolean = false

    /**
     * Registered with GlobalActions.globalDispatcher in onCreate and unregistered in onDestroy,
     * and both calls must pass this same instance. Each PendantChangeAction redraws the pendant on
     * the avatar and records its URL and id.
     */
    private val avatarActionListener =
        object : ActionConsumer<PendantChangeAction>() {
            override fun onAction(action: PendantChangeAction) {
                findViewById<AvatarView>(R.id.account_head_image_avatar).loadPendant(
                    "profile",
                    "profile_account_modify",
                    action.pendantUrl
                )
                // A null pendantUrl reaches the view model as an empty string, while
                // pendingAvatarUri below keeps the null.
                viewModel.setAvatarPendantUrl(action.pendantUrl.orEmpty())
                pendingCropUrl = action.pendantId
                pendingAvatarUri = action.pendantUrl
            }
        }

    /**
     * Read once, when the activity is constructed. It picks between the Kirby discard dialog and
     * DiscardDialogFragment for the rest of the activity's life.
     */
    private val newDiscardDialogStyle =
        SettingsManager.get(IKevaProfileSettings::class).enableShowNewEditPageDiscardDialogStyle()

    /**
     * Attached to account_website_text in initViews. It stores the website, clears any server
     * rejection state on that field and keeps the clear icon in step with the text.
     */
    private val signatureTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Text that trims to empty is stored untrimmed; any other text is stored trimmed. For
            // example, "   " is stored as "   ", and " a.com " is stored as "a.com".
            if (s.trim().toString() == "") {
                viewModel.setWebsite(s.toString())
            } else {
                viewModel.setWebsite(s.trim().toString())
            }
            // The alarm text is made visible only by errorCode 8 in onFailedPostEdit. The first
            // edit after that restores the normal background, hides the alarm and re-enables the
            // save control directly, without going through updateSaveButtonState.
            if (findViewById<SSTextView>(R.id.website_alarm_text).visibility == View.VISIBLE) {
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_website_text),
                    R.drawable.amx
                )
                findViewById<SSTextView>(R.id.website_alarm_text).visibility = View.GONE
                findViewById<TextView>(R.id.ss_change_account_save).isClickable = true
                findViewById<TextView>(R.id.ss_change_account_save)
                    .setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.q))
            }
            // While the field has text, the right padding widens to PADDING_LARGE and the clear
            // icon shows. Empty text returns the padding to PADDING_SMALL and hides the icon.
            if (s.length > 0) {
                findViewById<EditText>(R.id.account_website_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_LARGE, PADDING_MEDIUM)
                findViewById<SimpleImageView>(R.id.website_clear).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(R.id.account_website_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_SMALL, PADDING_MEDIUM)
                findViewById<SimpleImageView>(R.id.website_clear).visibility = View.GONE
            }
            // Each website edit also reruns the comparison against the loaded profile.
            checkProfileChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private val websiteFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            findViewById<SimpleImageView>(R.id.website_clear).visibility =
                if (findViewById<EditText>(R.id.account_website_text).text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            findViewById<SimpleImageView>(R.id.website_clear).visibility = View.GONE
        }
    }

    /**
     * Attached to account_name_text in initViews. The view model receives the trimmed name, but
     * the counter and limit check use the raw Editable length, so leading and trailing spaces
     * count.
     */
    private val nameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setName(s.trim().toString())
            if (s.length > 0) {
                findViewById<EditText>(R.id.account_name_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_LARGE, PADDING_MEDIUM)
                // The hint is shown only while the field is empty. Clearing it when text is
                // present keeps it from reappearing behind typed text.
                findViewById<EditText>(R.id.account_name_text).hint = ""
            } else {
                findViewById<EditText>(R.id.account_name_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_SMALL, PADDING_MEDIUM)
                findViewById<EditText>(R.id.account_name_text).hint =
                    resources.getString(R.string.qy)
            }
            findViewById<TextView>(R.id.name_length_tip)?.text = s.length.toString()
            // Neutral colour and the amx background need a raw length of at most 25 and some
            // non-blank content. For example, 26 characters, or "   ", turns the counter #ff3939
            // and switches to amy.
            if (s.length <= 25 && !StringUtils.isEmpty(s.trim().toString())) {
                findViewById<TextView>(R.id.name_length_tip)
                    ?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.ar))
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_name_text),
                    R.drawable.amx
                )
            } else {
                findViewById<TextView>(R.id.name_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_name_text),
                    R.drawable.amy
                )
            }
            // updateSaveButtonState rereads the field through isNameValid, so by this point the
            // view model already holds the new trimmed name.
            updateSaveButtonState()
            checkProfileChanged()
            // The clear icon here follows only emptiness, not focus. Programmatic setText calls
            // therefore show it too, which onProfileInfoModelChange undoes afterwards.
            findViewById<SimpleImageView>(R.id.name_clear).visibility =
                if (findViewById<EditText>(R.id.account_name_text).text.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Attached to account_desc_text. It works like the name watcher, but its only limit is a raw
     * length of 100, and a blank description is not flagged. For example, 101 characters turns the
     * counter red.
     */
    private val descTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setDescription(s.trim().toString())
            if (s.length > 0) {
                findViewById<EditText>(R.id.account_desc_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_LARGE, PADDING_MEDIUM)
                findViewById<EditText>(R.id.account_desc_text).hint = ""
            } else {
                findViewById<EditText>(R.id.account_desc_text)
                    .setPadding(PADDING_SMALL, PADDING_MEDIUM, PADDING_SMALL, PADDING_MEDIUM)
                findViewById<EditText>(R.id.account_desc_text).hint =
                    resources.getString(R.string.qj)
            }
            val length = s.length
            findViewById<TextView>(R.id.desc_length_tip)?.text = length.toString()
            if (length > 100) {
                findViewById<TextView>(R.id.desc_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_desc_text),
                    R.drawable.amy
                )
            } else {
                findViewById<TextView>(R.id.desc_length_tip)
                    ?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.ar))
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_desc_text),
                    R.drawable.amx
                )
            }
            updateSaveButtonState()
            checkProfileChanged()
            findViewById<SimpleImageView>(R.id.desc_clear).visibility =
                if (findViewById<EditText>(R.id.account_desc_text).text.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Stores the trimmed text as the location and refreshes the save control and change check; it
     * changes no layout.
     */
    private val extraInfoTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setLocation(s.trim().toString())
            updateSaveButtonState()
            checkProfileChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Updates only the hint and the change check. The birthday value itself reaches the view model
     * through setAccountBirthdayText, not through this watcher.
     */
    private val birthdayTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length > 0) {
                findViewById<EditText>(R.id.account_birthday_text).hint = ""
            } else {
                findViewById<EditText>(R.id.account_birthday_text).hint =
                    resources.getString(R.string.qk)
            }
            checkProfileChanged()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Like the birthday watcher, this one only updates the hint and the change check. The gender
     * value is stored by setGenderText before it sets the text.
     */
    private val genderTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length > 0) {
                findViewById<EditText>(R.id.account_gender_text).hint = ""
            } else {
                findViewById<EditText>(R.id.account_gender_text).hint =
                    resources.getString(R.string.qs)
            }
            checkProfileChanged()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private val zodiacTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // The length check guards subSequence(2, …). The remaining text must equal an item
            // name from getZodiacItems exactly. For text "  X", "X" is compared, and when no item
            // matches, the view model is left unchanged.
            if (s.length >= 2) {
                // The text starts with a two-character icon placeholder before the zodiac name
                ZodiacHelper.getZodiacItems(this@BuzzAccountModifyActivity)
                    .firstOrNull { it.name == s.subSequence(2, s.length).toString() }
                    ?.value
                    ?.let { viewModel.setZodiac(it) }
            }
            checkProfileChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * On focus, this shows the clear icon if there is text. It re-marks the field red when the
     * trimmed text exceeds 25 characters, and swaps the server's tv_name_invalid message back for
     * the length counter. On blur, it hides the counter and the clear icon.
     */
    private val nameFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            findViewById<SimpleImageView>(R.id.name_clear).visibility =
                if (findViewById<EditText>(R.id.account_name_text).text.isNotEmpty()) View.VISIBLE else View.GONE
            if (findViewById<EditText>(R.id.account_name_text).text.trim().toString().length > 25) {
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_name_text),
                    R.drawable.amy
                )
                updateSaveButtonState()
            }
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.tv_name_invalid), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip_post), View.VISIBLE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip), View.VISIBLE)
        } else {
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip), View.GONE)
            findViewById<SimpleImageView>(R.id.name_clear).visibility = View.GONE
        }
    }

    /**
     * Works the same as the name focus listener, with a trimmed limit of 100 and the
     * tv_desc_invalid message.
     */
    private val descFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            findViewById<SimpleImageView>(R.id.desc_clear).visibility =
                if (findViewById<EditText>(R.id.account_desc_text).text.isNotEmpty()) View.VISIBLE else View.GONE
            if (findViewById<EditText>(R.id.account_desc_text).text.trim().toString().length > 100) {
                ViewUtils.setBackgroundResourceSafely(
                    findViewById<EditText>(R.id.account_desc_text),
                    R.drawable.amy
                )
                updateSaveButtonState()
            }
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.tv_desc_invalid), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip_post), View.VISIBLE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip), View.VISIBLE)
        } else {
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
            findViewById<SimpleImageView>(R.id.desc_clear).visibility = View.GONE
        }
    }

    private val defaultFocusListener = View.OnFocusChangeListener { _, _ -> }

    /**
     * Maps the bind result code to the event's result label. Codes 0 to 3 have fixed labels, and
     * null or any other value becomes "error". The event is always sent with position
     * "profile_edit".
     */
    internal fun logThirdAccountBindResult(platform: String, code: Int?) {
        // Null is turned into -1 so that it falls into the else branch instead of matching a known
        // code.
        val intValue = code ?: -1
        val result = when (intValue) {
            0 -> "success"
            1 -> "failed"
            2 -> "helo_account_linked_before"
            3 -> "third_acount_linked_before"
            else -> "error"
        }
        val event = ThirdAccountBindResultEvent()
        event.setPosition("profile_edit")
        event.setPlatform(platform)
        event.setResult(result)
        BuzzEventSender.send(event)
    }

    /**
     * Shown for save errorCode 11. The dialog cannot be cancelled, shows recoverTime through
     * RecoverTimeFormatter, and gets its controls from MediaStatusCheckNoPassLambda with the same
     * recoverTime and actionUrl.
     */
    private fun showMediaStatusCheckNoPassDialog(recoverTime: Long?, actionUrl: String?) {
        val builder = KirbyDialogBuilder(this)
        builder.setCancelable(false)
        builder.contentArea {
            setTitleRes(R.string.bxq)
            setContentText(RecoverTimeFormatter.format(recoverTime)) { }
        }
        builder.controlArea(MediaStatusCheckNoPassLambda(this, recoverTime, actionUrl))
        LayerManager.showLayer(
            builder.build(supportFragmentManager, "KirbyDialog", 1, object : LayerConfig {}, emptyList())
        )
    }

    /**
     * Only a null actionUrl falls back to the fixed deep link. An empty string is passed to
     * Router.open as it is.
     */
    internal fun openActionUrl(actionUrl: String?) {
        Router.open(
            actionUrl
                ?: "snssdk3817://webview?url=https%3A%2F%2Fs.app.example%2Fhybrid%2Ffaq%2Fdetail%3Fid%3D14172%26enter_from%3Dprofile_reset",
            this
        )
    }

    /**
     * Result callback of GenderPickDialog. The view model gets the numeric gender first, and then
     * setText fires genderTextWatcher to update the hint and the change check.
     */
    private fun setGenderText(genderText: String, gender: Int) {
        viewModel.setGender(gender)
        findViewById<EditText>(R.id.account_gender_text).setText(genderText)
    }

    /**
     * Each flag is sent as 1 when linked and 0 otherwise. onResume calls this with the activity's
     * current flags.
     */
    private fun logAccountLinkStatus(
        tiktokLinked: Boolean,
        twitterLinked: Boolean,
        instagramLinked: Boolean,
        youtubeLinked: Boolean
    ) {
        val event = AccountLinkStatusEvent()
        event.setInstagramLinked(if (instagramLinked) 1 else 0)
        event.setTiktokLinked(if (tiktokLinked) 1 else 0)
        event.setTwitterLinked(if (twitterLinked) 1 else 0)
        event.setYoutubeLinked(if (youtubeLinked) 1 else 0)
        BuzzEventSender.send(event)
    }

    /**
     * Callers pass the negation of the current linked flag. A click while unlinked therefore logs
     * "link", and a click while linked logs "unlink".
     */
    internal fun logThirdAccountLinkClick(platform: String, link: Boolean) {
        val event = ThirdAccountLinkClickEvent()
        event.setPosition("into_edit_page")
        event.setPlatform(platform)
        event.setAction(if (link) "link" else "unlink")
        BuzzEventSender.send(event)
    }

    /**
     * Unregistration comes after super.onDestroy and uses the same listener instance that onCreate
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalActions.globalDispatcher
            .unregister(PendantChangeAction::class.java, avatarActionListener)
    }

    /**
     * Runs on every resume, including the first one. If a profile was passed in the intent, the
     * profileData observer has already received it when the activity started, so the link flags
     * logged here reflect it whenever initThirdAccountLinks ran.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reloadProfile()
        logAccountLinkStatus(tiktokLinked, twitterLinked, instagramLinked, youtubeLinked)
    }

    /**
     * The 100-character limit applies only when the view model reports the description as changed.
     * An untouched description of 150 characters still counts as valid.
     */
    private fun isDescriptionValid(): Boolean {
        return if (viewModel.isDescriptionChanged()) {
            val desc =
                findViewById<EditText>(R.id.account_desc_text)

            if (desc.text.length > 100) {
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * With the new style, any change shows the dialog. With the old style, the dialog also must
     * not already be added, and when it is, onExit goes to exitWithoutChange.
     */
    private fun shouldShowDiscardDialog(): Boolean {
        return if (newDiscardDialogStyle) {
            viewModel.hasChanges(this)
        } else {
            viewModel.hasChanges(this) && !discardDialogFragment.isAdded
        }
    }

    /**
     * Shared by the cancel icon and the back key.
     */
    private fun onExit() {
        if (shouldShowDiscardDialog()) {
            showDiscardDialog()
        } else {
            exitWithoutChange()
        }
    }

    private fun showDiscardDialog() {
        if (newDiscardDialogStyle) {
            showKirbyDiscardDialog()
        } else {
            showDiscardDialogFragment()
        }
    }

    /**
     * showNow commits the fragment synchronously. Any exception it throws, such as a fragment
     * transaction after state was saved, is discarded, so the dialog simply does not appear and
     * the activity stays open.
     */
    private fun showDiscardDialogFragment() {
        try {
            discardDialogFragment.showNow(supportFragmentManager, "Discard Modify")
        } catch (e: Exception) {
        }

    }

    /**
     * When the page was opened for a to-do task, meaning enterFrom is neither null nor -1, that
     * task is reported as not completed before finishing. No result code is set on this path.
     */
    private fun exitWithoutChange() {
        enterFrom?.run {
            if (this != -1) {
                ProfileTodoTaskManager.reportProfileEventWithList(this@BuzzAccountModifyActivity, this, false, todoTaskIdList)
            }
        }
        finish()
    }

    /**
     * The order matters. The view model must exist before the extras seed it. Views and listeners
     * are set up before initObservers, so the first profile emission runs through the attached
     * watchers. The pendant listener is registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_account_modify)
        viewModel = ViewModelProviders.of(this).get(EditProfileViewModel::class.java)
        // A profile passed in the intent is used directly, with no load. Without one, loadProfile
        // fills profileData.
        val profile = intent?.getParcelableExtra<BuzzProfile>(ProfileParams.getProfileKey())
        todoTaskIdList = intent?.getIntegerArrayListExtra("todo_task_id_list")
        enterFrom = intent?.getIntExtra("enter_from", -1)
        enterPosition = intent?.getStringExtra("enter_position")
        enterProfileStatus = intent?.getStringExtra("enter_profile_status")
        // setValue happens before the observer is attached. LiveData still delivers this value
        // once the activity is started, so onProfileInfoModelChange runs for it.
        if (profile != null) {
            viewModel.profileData.setValue(profile)
        } else {
            viewModel.loadProfile()
        }
        // The listener passed to the old-style discard dialog. Only the "discard" button reports
        // the to-do task as incomplete, but every button sets result 112 and finishes.
        discardDialogFragment = viewModel.createDiscardDialog(object : DiscardDialogListener {
            override fun onAction(buttonName: String) {
                if (buttonName == "discard") {
                    enterFrom?.run {
                        if (this != -1) {
                            ProfileTodoTaskManager.reportProfileEventWithList(
                                this@BuzzAccountModifyActivity,
                                this,
                                false,
                                todoTaskIdList
                            )
                        }
                    }
                }
                setResult(112)
                finish()
            }
        })
        // initViews reads profileData.value once, to decide whether the website row is shown. If
        // the profile is still loading at this point, that value is null and the row is not made
        // visible here.
        initViews()
        initObservers()
        GlobalActions.globalDispatcher
            .register(PendantChangeAction::class.java, avatarActionListener)
    }

    /**
     * Connects the view model to the UI. Profile emissions refill the form, non-null save
     * responses go to onFailedPostEdit, link results are handled by ProfileModelObserver, and
     * unlink results reset one platform's row.
     */
    private fun initObservers() {
        viewModel.profileData.observe(this, Observer { profile ->
            onProfileInfoModelChange(profile)
        })
        viewModel.saveResult.observe(this, Observer { response ->
            if (response != null) {
                onFailedPostEdit(response)
            }
        })
        viewModel.linkResult.observe(this, ProfileModelObserver(this))
        viewModel.unlinkResult.observe(this, Observer {
            // Each known platform gets the button text aq8, the same label initThirdAccountLinks
            // uses for unlinked accounts, and has its id text, icon and flag cleared. An unknown
            // platform leaves the UI unchanged, but the dialog is still cancelled below.
            when (it.platform) {
                "youtube" -> {
                    findViewById<HeloButton>(R.id.account_youtube_follow)
                        .setText(resources.getText(R.string.aq8).toString())
                    findViewById<SSTextView>(R.id.account_youtube_link).visibility = View.GONE
                    findViewById<SimpleImageView>(R.id.account_youtube_link_icon).visibility =
                        View.GONE
                    youtubeLinked = false
                }
                "twitter" -> {
                    findViewById<HeloButton>(R.id.account_twitter_follow)
                        .setText(resources.getText(R.string.aq8).toString())
                    findViewById<SSTextView>(R.id.account_twitter_link).visibility = View.GONE
                    findViewById<SimpleImageView>(R.id.account_twitter_link_icon).visibility =
                        View.GONE
                    twitterLinked = false
                }
                "tiktok" -> {
                    findViewById<HeloButton>(R.id.account_tiktok_follow)
                        .setText(resources.getText(R.string.aq8).toString())
                    findViewById<SSTextView>(R.id.account_tiktok_link).visibility = View.GONE
                    findViewById<SimpleImageView>(R.id.account_tiktok_link_icon).visibility =
                        View.GONE
                    tiktokLinked = false
                }
                "instagram" -> {
                    findViewById<HeloButton>(R.id.account_instagram_follow)
                        .setText(resources.getText(R.string.aq8).toString())
                    findViewById<SSTextView>(R.id.account_instagram_link).visibility = View.GONE
                    findViewById<SimpleImageView>(R.id.account_instagram_link_icon).visibility =
                        View.GONE
                    instagramLinked = false
                }
            }
            progressDialog.cancel()
        })
    }

    /**
     * Each button logs the click, then authorizes when unlinked or asks to unlink when linked.
     * Platform labels are capitalized for logging and lowercase for the auth and unlink calls. The
     * YouTube button uses a plain listener with no interval check.
     */
    private fun initLinkButtons() {
        findViewById<HeloButton>(R.id.account_instagram_follow)
            .setOnDebouncedClickListener(UiConfig.DEFAULT_CLICK_INTERVAL) {
                logThirdAccountLinkClick("Instagram", !instagramLinked)
                if (!instagramLinked) {
                    authorizeThirdAccount("instagram")
                } else {
                    showUnlinkDialog("instagram")
                }
            }
        findViewById<HeloButton>(R.id.account_youtube_follow).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                logThirdAccountLinkClick("Youtube", !youtubeLinked)
                if (!youtubeLinked) {
                    authorizeThirdAccount("youtube")
                } else {
                    showUnlinkDialog("youtube")
                }
            }
        })
        findViewById<HeloButton>(R.id.account_twitter_follow)
            .setOnDebouncedClickListener(UiConfig.DEFAULT_CLICK_INTERVAL) {
                logThirdAccountLinkClick("Twitter", !twitterLinked)
                if (!twitterLinked) {
                    authorizeThirdAccount("twitter")
                } else {
                    showUnlinkDialog("twitter")
                }
            }
        findViewById<HeloButton>(R.id.account_tiktok_follow)
            .setOnDebouncedClickListener(UiConfig.DEFAULT_CLICK_INTERVAL) {
                logThirdAccountLinkClick("Tiktok", !tiktokLinked)
                if (!tiktokLinked) {
                    authorizeThirdAccount("tiktok")
                } else {
                    showUnlinkDialog("tiktok")
                }
            }
    }

    /**
     * Each listener keeps its own lastClickTime, starting at 0, and a dropped click does not move
     * it. For example, with an interval of 500, clicks at 1000, 1300 and 1600 ms run, drop and
     * run; the third runs because 600 ms have passed since the last accepted click.
     */
    private inline fun View.setOnDebouncedClickListener(
        interval: Long,
        crossinline action: (View?) -> Unit
    ) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                // elapsedRealtime is monotonic, so changes to the wall clock cannot block or
                // release clicks.
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= interval) {
                    lastClickTime = now
                    action(view)
                }
            }
        })
    }

    /**
     * The save control is enabled only when the name and description are valid and no upload is in
     * progress. It is disabled by clearing isClickable, which stops touches from reaching its
     * click listener, and by greying its text to R.color.ar.
     */
    private fun updateSaveButtonState() {
        if (isNameValid() && isDescriptionValid() && isNotUploading()) {
            findViewById<TextView>(R.id.ss_change_account_save).isClickable = true
            findViewById<TextView>(R.id.ss_change_account_save).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.q
                )
            )
        } else {
            findViewById<TextView>(R.id.ss_change_account_save).isClickable = false
            findViewById<TextView>(R.id.ss_change_account_save).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ar
                )
            )
        }
    }

    /**
     * The 1 to 25 raw-length rule applies only to a changed name. Every name, changed or not, must
     * contain a character other than a space, tab or newline. For example, "   " fails, while an
     * unchanged 30-character name passes.
     */
    private fun isNameValid(): Boolean {
        if (viewModel.isNameChanged()) {
            val name =
                findViewById<EditText>(R.id.account_name_text)
            // Raw length is used here, so "  abc" counts as 5 characters.
            if (name.text.length !in 1..25) {
                return false
            }
        }
        val name =
            findViewById<EditText>(R.id.account_name_text)
        // Valid only if the name contains at least one non-whitespace character
        return name.text.toString().any { it != '\n' && it != ' ' && it != '\t' }
    }

    private fun isNotUploading(): Boolean {
        return !viewModel.isUploading()
    }

    /**
     * Compares the raw field text with the loaded profile's name, description and websiteUrl.
     * Birthday, gender and images are not compared. A null profile value never equals the field's
     * String, so for example a null description with an empty field makes isUnchanged false.
     */
    fun checkProfileChanged() {
        val name = findViewById<EditText>(R.id.account_name_text).text.toString()
        val isUnchanged =
            name == viewModel.profileData.value?.name &&
                findViewById<EditText>(R.id.account_desc_text).text.toString() ==
                viewModel.profileData.value?.description &&
                findViewById<EditText>(R.id.account_website_text).text.toString() ==
                viewModel.profileData.value?.websiteUrl
        setSlideEnable(isUnchanged)
    }

    /**
     * This dialog can be dismissed by touching outside it. Its content comes from
     * DiscardDialogContentLambda, and its buttons come from KirbyDiscardDialogLambda given this
     * activity.
     */
    private fun showKirbyDiscardDialog() {
        val builder = KirbyDialogBuilder(this)
        builder.setCanceledOnTouchOutside(true)
        builder.contentArea(DiscardDialogContentLambda)
        builder.controlArea(KirbyDiscardDialogLambda(this))
        LayerManager.showLayer(
            builder.build(supportFragmentManager, "KirbyDialog", 1, object : LayerConfig {}, emptyList())
        )
    }

    private fun initViews() {

        // Created before any listener is attached, since the auth and save paths show or cancel
        // it.
        progressDialog = ProgressDialog(this)

        progressDialog.setProgressDrawable(
            AppContextManager.getInstance().getApplication().resources.getDrawable(R.drawable.fl)
        )

        progressDialog.setMessage(getString(R.string.ru))
        progressDialog.setCancelable(true)

        // The website row is shown only when a profile is already present and its permissions
        // allow a website. Nothing here hides the row.
        viewModel.profileData.value?.let {
            if (it.permissions?.isWebsiteEnabled() == true) {
                findViewById<LinearLayout>(R.id.account_website_layout).visibility = View.VISIBLE
            }
        }

        // The pendant entrance is shown when the settings service enables it. A tap rebuilds the
        // page URL with enter_from=profile and opens it through BrowserService with an empty
        // completion callback.
        if (ServiceManager.getService(IPendantEntranceSettings::class.java, 625, 2).isEnabled()) {
            findViewById<LinearLayout>(R.id.pendants_entrance).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pendants_entrance).setOnClickListener {
                val pendantsUrl = UrlBuilder.from(
                    ServiceManager.getService(
                        IPendantEntranceSettings::class.java,
                        625,
                        2
                    ).getPageUrl()
                ).addParam("enter_from", "profile").build()
                ServiceManager.getService(
                    BrowserService::class.java,
                    361,
                    1
                ).openWebPage(
                    this@BuzzAccountModifyActivity,
                    pendantsUrl,
                    eventParamHelper
                ) {
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.pendants_entrance)?.visibility = View.GONE
        }

        // The counter suffixes match the limits the watchers apply, 25 for the name and 100 for
        // the description.
        findViewById<TextView>(R.id.name_length_tip_post).text = "/25"
        // Watchers are attached here, before the observer fills the fields. Filling them in
        // onProfileInfoModelChange therefore runs each watcher, which writes the loaded name,
        // description and website back into the view model.
        findViewById<EditText>(R.id.account_name_text).onFocusChangeListener = nameFocusListener
        findViewById<EditText>(R.id.account_name_text).addTextChangedListener(nameTextWatcher)
        findViewById<TextView>(R.id.desc_length_tip_post).text = "/100"
        findViewById<EditText>(R.id.account_desc_text).onFocusChangeListener = descFocusListener
        findViewById<EditText>(R.id.account_desc_text).addTextChangedListener(descTextWatcher)

        findViewById<EditText>(R.id.account_gender_text).addTextChangedListener(genderTextWatcher)
        // The gender picker receives the current display text, or an empty string when there is
        // none.
        findViewById<EditText>(R.id.account_gender_text).setOnClickListener {
            showGenderPickDialog(findViewById<EditText>(R.id.account_gender_text)?.text?.toString() ?: "")
        }
        findViewById<EditText>(R.id.account_birthday_text).addTextChangedListener(
            birthdayTextWatcher
        )
        // An empty birthday field opens the picker at getDefaultBirthday. Otherwise the displayed
        // text is converted back through BirthdayFormatter before being passed as the picker's
        // input.
        findViewById<EditText>(R.id.account_birthday_text).setOnClickListener {
            if (findViewById<EditText>(R.id.account_birthday_text).text.isNullOrEmpty()) {
                showBirthdayPickDialog(getDefaultBirthday())
            } else {
                showBirthdayPickDialog(
                    BirthdayFormatter.convert(
                        findViewById<EditText>(R.id.account_birthday_text).text.toString()
                    )
                )
            }
        }
        findViewById<EditText>(R.id.account_website_text).onFocusChangeListener =
            websiteFocusListener
        findViewById<EditText>(R.id.account_website_text).addTextChangedListener(
            signatureTextWatcher
        )

        // setText("") fires the field's watcher, so clearing updates the view model, counter,
        // padding and save state exactly as deleting the text by hand would.
        findViewById<SimpleImageView>(R.id.name_clear)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    findViewById<EditText>(R.id.account_name_text).setText("")
                    findViewById<SimpleImageView>(R.id.name_clear).visibility = View.GONE
                }
            })
        findViewById<SimpleImageView>(R.id.desc_clear)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    findViewById<EditText>(R.id.account_desc_text).setText("")
                    findViewById<SimpleImageView>(R.id.desc_clear).visibility = View.GONE
                }
            })
        findViewById<SimpleImageView>(R.id.website_clear)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    findViewById<EditText>(R.id.account_website_text).setText("")
                    findViewById<SimpleImageView>(R.id.website_clear).visibility = View.GONE
                }
            })
        // The cancel icon takes the same exit path as the back key.
        findViewById<IconFontImageView>(R.id.ss_change_account_cancle)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onExit()
                }
            })
        // The save behaviour lives in SaveProfileClickListener, built with this activity.
        // updateSaveButtonState and onFailedPostEdit gate it by toggling isClickable.
        findViewById<TextView>(R.id.ss_change_account_save)
            .setOnClickListener(SaveProfileClickListener(0L, 1000L, this))
        // A tap on the avatar hides any earlier rejection tip and picks an image with type
        // PROFILE_PIC. The background tap below does the same with type 2 and its own rejection
        // row.
        findViewById<FrameLayout>(R.id.account_head_image_layout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ViewUtils.setVisibilityIfValid(
                        findViewById<TextView>(R.id.account_head_image_check_tip),
                        View.GONE
                    )
                    pickProfileImage(PROFILE_PIC)
                }
            })
        findViewById<FrescoImageView>(R.id.account_bg_image)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ViewUtils.setVisibilityIfValid(
                        findViewById<LinearLayout>(R.id.ll_profile_bg_reject),
                        View.GONE
                    )
                    pickProfileImage(2)
                }
            })

        initLinkButtons()
    }

    /**
     * Only the YouTube extra is handled here. setIntent is not called, so intent still returns the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleYoutubeIntent(intent)
    }

    /**
     * Loads a local crop path or a URL into the avatar, using R.drawable.nl as the placeholder.
     */
    private fun refreshAvatarView(avatar: String?) {
        findViewById<AvatarView>(R.id.account_head_image_avatar).loadAvatar(
            avatar,
            "profile",
            "profile_account_modify",
            R.drawable.nl
        )
    }

    /**
     * The progress dialog is shown only in onSuccess, just before the view model request. Cancel
     * and error both cancel it and show the aqf toast.
     */
    internal fun authorizeThirdAccount(type: String) {
        ServiceManager.getService(AuthPlatformService::class.java, 657, 2).authorize(
            this@BuzzAccountModifyActivity,
            type,
            object : AuthCallback {
                override fun onCancel() {
                    progressDialog.cancel()
                    ToastHelper.showMessage(resources.getString(R.string.aqf), 0)
                }

                override fun onError(errorMessage: String) {
                    progressDialog.cancel()
                    ToastHelper.showMessage(resources.getString(R.string.aqf), 0)
                }

                override fun onSuccess(result: AuthResult) {
                    // YouTube and Twitter link with the returned name and account id. TikTok binds
                    // with the user info, using an empty nickname when none came back. Instagram
                    // needs a separate user-info fetch first. Any other type shows nothing and
                    // sends nothing.
                    when (type) {
                        "youtube", "twitter" -> {
                            progressDialog.show()
                            viewModel.linkChannel(type, result.userName, result.accountId)
                        }
                        "tiktok" -> {
                            progressDialog.show()
                            viewModel.bindThirdAccountWithUserInfo(
                                type,
                                result.userName,
                                result.userInfo?.accountType,
                                result.userInfo?.avatarUrl,
                                result.userInfo?.nickName ?: ""
                            )
                        }
                        "instagram" -> {
                            progressDialog.show()
                            bindInstagramUserInfo(result)
                        }
                    }
                }
            }
        )
    }

    /**
     * Runs in the lifecycle's coroutine scope on the IO dispatcher, so destroying the activity
     * cancels it. The access token is exchanged for user info, and the "username" field is read
     * from it. linkChannel is called from the IO dispatcher, while the failure UI switches to the
     * main dispatcher.
     */
    private fun bindInstagramUserInfo(result: AuthResult) {
        lifecycle.coroutineScope.launch(AppDispatchers.io()) {
            val userInfo = ServiceManager.getService(AuthPlatformService::class.java, 657, 2)
                .fetchUserInfo(result.accessToken)
            val userName = try {
                // optString returns an empty string for a missing key, and a parse failure also
                // yields an empty string. Both cases lead to the failure toast below.
                JSONObject(userInfo).optString("username")
            } catch (e: Exception) {
                ""
            }
            if (userName.isNotEmpty()) {
                viewModel.linkChannel("instagram", userName)
            } else {
                withContext(AppDispatchers.main()) {
                    progressDialog.cancel()
                    ToastHelper.showMessage(resources.getString(R.string.aqf), 0)
                }
            }
        }
    }

    /**
     * The picker gets the starting date as "input" and reports the chosen value to
     * setAccountBirthdayText.
     */
    private fun showBirthdayPickDialog(birthday: String) {
        val dialog = BirthdayChooseDialogFragment()
        val args = Bundle()
        args.putString("input", birthday)
        args.putString("enter_from", "birthday")
        dialog.arguments = args
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.a21)
        dialog.setOnBirthdayPickListener(this::setAccountBirthdayText)
        dialog.show(supportFragmentManager, "choose Birthday")
    }

    /**
     * The view model stores the picker's value as it came, while the field shows
     * BirthdayFormatter.convert of it. setText then fires birthdayTextWatcher.
     */
    private fun setAccountBirthdayText(birthday: String) {
        viewModel.setBirthday(birthday)
        findViewById<EditText>(R.id.account_birthday_text).setText(
            BirthdayFormatter.convert(birthday)
        )
    }

    /**
     * click_from is written into eventParamHelper before the picker opens. Only types PROFILE_PIC
     * and 2 set it, and only they send ProfileImageEditEvent from the callbacks; any other type
     * sends nothing.
     */
    private fun pickProfileImage(profileType: Int) {
        if (profileType == PROFILE_PIC) {
            eventParamHelper.put("click_from", "edit_profile_avatar_icon")
        } else if (profileType == 2) {
            eventParamHelper.put("click_from", "edit_profile_background_icon")
        }

        ProfileImagePicker.pick(
            profileType,
            this,
            eventParamHelper,
            object : ImagePickCallback {
                // A null result also takes the empty-path branch below, and the SUCCEEDED event is
                // still sent.
                override fun onSuccess(result: ImageCropResult?) {
                    if (profileType == PROFILE_PIC) {
                        val path = result?.croppedImagePath
                        // An empty or missing outputPath re-shows the previous path, and the
                        // success event is still sent. Only a non-empty path replaces
                        // viewModel.draft?.avatarUrl.
                        if (path.isNullOrEmpty()) {
                            refreshAvatarView(viewModel.draft?.avatarUrl)
                        } else {
                            viewModel.setAvatarUrl(path)
                            refreshAvatarView(path)
                        }
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("avatar", "SUCCEEDED", "edit_profile_avatar_icon")
                        )
                    } else if (profileType == 2) {
                        val path = result?.croppedImagePath
                        // Same rule as the avatar: only a non-empty path replaces
                        // viewModel.draft?.backgroundUrl.
                        if (path.isNullOrEmpty()) {
                            refreshBackgroundView(viewModel.draft?.backgroundUrl)
                        } else {
                            viewModel.setBackgroundUrl(path)
                            refreshBackgroundView(path)
                        }
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("background", "SUCCEEDED", "edit_profile_background_icon")
                        )
                    }
                }

                override fun onCancel() {
                    if (profileType == PROFILE_PIC) {
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("avatar", "CANCELED", "edit_profile_avatar_icon")
                        )
                    } else if (profileType == 2) {
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("background", "CANCELED", "edit_profile_background_icon")
                        )
                    }
                }

                override fun onError() {
                    if (profileType == PROFILE_PIC) {
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("avatar", "ERROR", "edit_profile_avatar_icon")
                        )
                    } else if (profileType == 2) {
                        AsyncEventReporter.send(
                            ProfileImageEditEvent("background", "ERROR", "edit_profile_background_icon")
                        )
                    }
                }

            })

    }

    /**
     * The given path or URL is loaded as it is, without ProfileBackgroundUrlConfig.resolve, unlike
     * the loaded-profile path in onProfileInfoModelChange.
     */
    private fun refreshBackgroundView(fileName: String?) {
        val imageView = findViewById<FrescoImageView>(R.id.account_bg_image)
        imageView.loadImage(
            fileName,
            trace = FrescoTrace.create("profile", scene = "profile_modify_bg_image")
        )
    }

    /**
     * The unlink confirmation cannot be cancelled. UnlinkDialogLambda receives the platform, and
     * the unlinkResult observer later updates that platform's row.
     */
    internal fun showUnlinkDialog(platform: String) {
        val builder = KirbyDialogBuilder(this)
        builder.setCancelable(false)
        builder.contentArea(UnlinkDialogContentLambda)
        builder.controlArea(UnlinkDialogLambda(this, platform))
        LayerManager.showLayer(
            builder.build(supportFragmentManager, "KirbyDialog", 1, object : LayerConfig {}, emptyList())
        )
    }

    override fun onStop() {
        super.onStop()
        // Force a pre-draw pass so a pending enter transition does not crash after stop
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from the forced pass is discarded, so onStop always completes. Nothing
            // happens when EnterTransitionCrashOptimizer has no context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Expects "youtube_user" to be a JSON string. If it cannot be turned into an object, nothing
     * happens. Missing "name" or "id" keys become empty strings and are still sent to linkChannel,
     * after the progress dialog is shown.
     */
    private fun handleYoutubeIntent(intent: Intent?) {
        intent?.getStringExtra("youtube_user")?.let {
            JsonUtils.toJsonObject(it)?.let { youtubeUser ->
                val userName = youtubeUser.optString("name")
                val channelId = youtubeUser.optString("id")

                progressDialog.show()
                viewModel.linkChannel("youtube", userName, channelId)
            }
        }
    }

    /**
     * The current display text goes in as "gender". The chosen text and numeric value come back
     * through setGenderText.
     */
    private fun showGenderPickDialog(gender: String) {
        val dialog = GenderPickDialog()
        val args = Bundle()
        args.putString("gender", gender)
        dialog.arguments = args
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.a21)
        dialog.setResultCallback(this::setGenderText)
        dialog.show(supportFragmentManager, "choose gender")
    }

    /**
     * Handles save errorCode 5. Each field the server rejected shows the server's tip. Fields
     * marked valid are left as they are, so tips from an earlier save stay until focus or a tap
     * hides them.
     */
    private fun showReviewRejectTips(response: ProfileUpdateResponse) {
        if (!response.avatarValid) {
            ViewUtils.setVisibilityIfValid(
                findViewById<TextView>(R.id.account_head_image_check_tip),
                View.VISIBLE
            )
            findViewById<TextView>(R.id.account_head_image_check_tip).text = response.avatarInvalidTip
        }

        // The rejected name swaps its counter for the server message and gets the amy background.
        // nameFocusListener swaps them back the next time the field gains focus.
        if (!response.nameValid) {
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.tv_name_invalid), View.VISIBLE)
            findViewById<TextView>(R.id.tv_name_invalid).text = response.nameInvalidTip
            ViewUtils.setBackgroundResourceSafely(
                findViewById<EditText>(R.id.account_name_text),
                R.drawable.amy
            )
        }

        if (!response.descValid) {
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
            ViewUtils.setVisibilityIfValid(findViewById<TextView>(R.id.tv_desc_invalid), View.VISIBLE)
            findViewById<TextView>(R.id.tv_desc_invalid).text = response.descInvalidTip
            ViewUtils.setBackgroundResourceSafely(
                findViewById<EditText>(R.id.account_desc_text),
                R.drawable.amy
            )
        }

        if (!response.backgroundValid) {
            findViewById<SSTextView>(R.id.tv_profile_bg_reject).text = response.backgroundInvalidTip
            ViewUtils.setVisibilityIfValid(
                findViewById<LinearLayout>(R.id.ll_profile_bg_reject),
                View.VISIBLE
            )
        }
    }

    /**
     * Runs for every profileData value and overwrites whatever the fields currently hold. Because
     * the watchers are attached, each setText here also feeds the view model and the save-state
     * checks.
     */
    private fun onProfileInfoModelChange(buzzProfile: BuzzProfile) {
        findViewById<EditText>(R.id.account_name_text).setText(buzzProfile.name)
        val name = findViewById<EditText>(R.id.account_name_text)
        // Places the cursor after the loaded name, or at 0 when the name is null.
        name.setSelection(buzzProfile.name?.length ?: 0)
        findViewById<EditText>(R.id.account_desc_text).setText(buzzProfile.description)
        findViewById<EditText>(R.id.account_website_text).setText(buzzProfile.websiteUrl)
        // A null birthday leaves the field's previous text unchanged. A non-null one goes through
        // WheelDateUtils.toLocalDate and then BirthdayFormatter.
        buzzProfile.birthday?.let {
            findViewById<EditText>(R.id.account_birthday_text).setText(
                BirthdayFormatter.convert(
                    WheelDateUtils.toLocalDate(it)
                )
            )
        }
        findViewById<EditText>(R.id.account_gender_text).setText(
            viewModel.getGenderText(
                buzzProfile.gender
            )
        )
        val bgImageView = findViewById<FrescoImageView>(R.id.account_bg_image)
        // The stored background value is passed through ProfileBackgroundUrlConfig.resolve before
        // loading.
        bgImageView.loadImage(
            ProfileBackgroundUrlConfig.resolve(buzzProfile.backgroundUrl),
            trace = FrescoTrace.create("profile", scene = "profile_modify_bg_image")
        )
        val avatarView = findViewById<AvatarView>(R.id.account_head_image_avatar)

        avatarView.loadAvatar(
            buzzProfile.avatarUrl,
            "profile",
            "profile_account_modify",
            R.drawable.nl
        )
        findViewById<AvatarView>(R.id.account_head_image_avatar).loadPendant(
            "profile",
            "profile_account_modify",
            buzzProfile.avatarPendantUrl
        )

        // Resets the error backgrounds that the watchers or showReviewRejectTips may have set.
        ViewUtils.setBackgroundResourceSafely(
            findViewById<EditText>(R.id.account_name_text),
            R.drawable.amx
        )

        ViewUtils.setBackgroundResourceSafely(
            findViewById<EditText>(R.id.account_desc_text),
            R.drawable.amx
        )

        // These lines run after the setText calls above, whose watchers showed the clear icons for
        // non-empty text. Hiding the icons here leaves none visible until a field gains focus.
        findViewById<SimpleImageView>(R.id.name_clear).visibility = View.GONE
        findViewById<SimpleImageView>(R.id.desc_clear).visibility = View.GONE

        findViewById<SimpleImageView>(R.id.website_clear).visibility = View.GONE

        // This runs after the watchers' updateSaveButtonState calls, so the save control ends up
        // enabled whatever those checks found.
        findViewById<TextView>(R.id.ss_change_account_save).isClickable = true
        findViewById<TextView>(R.id.ss_change_account_save)
            .setTextColor(ContextCompat.getColor(this, R.color.q))
        // The verify-info entrance is shown only for celebrity auth types with the setting on. Its
        // button routes to //profile/verify_info, with taps spaced by DEFAULT_CLICK_INTERVAL.
        if (AuthTypeHelper.isCelebrity(buzzProfile.authType) &&
            SettingsManager.get(IKevaProfileSettings::class).showCelebrityInfo().isEnabled()
        ) {
            verifyInfoView = findViewById<ViewStub>(R.id.verify_info_entrance)?.let {
                ViewStubUtils.getView(it)
            }
            verifyInfoView?.findViewById<View>(R.id.go_submit_info_page)
                ?.setOnDebouncedClickListener(UiConfig.DEFAULT_CLICK_INTERVAL) {
                    Router.open("//profile/verify_info", this@BuzzAccountModifyActivity)
                }
        }
        // When linkEnable is off, initThirdAccountLinks is skipped and all four link flags keep
        // their current values.
        if (SettingsManager.get(IKevaProfileSettings::class).getCreatorProofBannerShowConfig()
                .linkEnable
        ) {
            initThirdAccountLinks(buzzProfile)
        }

    }

    /**
     * Sends to-do results after a fully successful save. Task 2 goes with the avatar checks, task
     * 5 with the description and task 1 with the name. A success is sent only for a field actually
     * saved. A failure is sent only when the page was entered for that task and the field was left
     * unchanged.
     */
    private fun handleTodoTasksAfterSave(response: ProfileUpdateResponse) {
        // A success for task 2 needs both a non-empty avatar URL in the response and
        // viewModel.hasAvatarUrl. The account service's avatar is updated in the same step.
        if (!response.avatartUrl.isNullOrEmpty()) {
            if (viewModel.hasAvatarUrl) {
                ServiceManager.getService(IAccountService::class.java, 299, 1)
                    .updateAvatar(response.avatartUrl)
                ProfileTodoTaskManager.reportProfileEventWithList(this, 2, true, todoTaskIdList)
            }
        }
        if (!viewModel.hasAvatarUrl) {
            if (enterFrom == 2) {
                ProfileTodoTaskManager.reportProfileEventWithList(this, 2, false, todoTaskIdList)
            }
        }

        // A description changed to blank sends neither the success nor the failure report.
        if (findViewById<EditText>(R.id.account_desc_text).text.toString().trim().isNotEmpty()) {
            if (viewModel.isDescriptionChanged()) {
                ProfileTodoTaskManager.reportProfileEventWithList(this, 5, true, todoTaskIdList)
            }
        }
        if (!viewModel.isDescriptionChanged()) {
            if (enterFrom == 5) {
                ProfileTodoTaskManager.reportProfileEventWithList(this, 5, false, todoTaskIdList)
            }
        }

        if (viewModel.isNameChanged()) {
            ProfileTodoTaskManager.reportProfileEventWithList(this, 1, true, todoTaskIdList)
        } else {
            if (enterFrom == 1) {
                ProfileTodoTaskManager.reportProfileEventWithList(this, 1, false, todoTaskIdList)
            }
        }
        // The website event is sent only for a changed, non-empty website. A changed-to-empty
        // website sends nothing here.
        if (viewModel.isWebsiteChanged()) {
            val website = findViewById<EditText>(R.id.account_website_text).text.toString()
            if (website != "") {
                BuzzEventSender.send(WebsiteCheckEvent("success"))
            }
        }
    }

    /**
     * Handles every non-null save response, not only failures. When result.success is true,
     * errorCode picks the UI outcome and the per-field statuses. Otherwise a generic toast is
     * shown and a failure is logged. The final logSaveResult and the finish check below run in
     * both cases.
     */
    private fun onFailedPostEdit(result: ProfileUpdateResponse) {
        progressDialog.cancel()
        if (result.success) {
            // Each status starts as "fail" and changes only in cases 0 and 5. Codes 11, 6, 7, 8
            // and others therefore log "fail" for every changed field.
            var avatarStatus = "fail"
            var nameStatus = "fail"
            var descStatus = "fail"
            var backgroundStatus = "fail"
            when (result.errorCode) {
                // Full success. The to-do tasks are reported, and the account service gets the
                // trimmed field texts together with the draft's gender, -1 when there is no draft,
                // the draft's birthday and the returned avatar URL.
                0 -> {
                    handleTodoTasksAfterSave(result)
                    val accountService = ServiceManager.getService(IAccountService::class.java, 299, 1)
                    val name = findViewById<EditText>(R.id.account_name_text).text.toString().trim()
                    val desc = findViewById<EditText>(R.id.account_desc_text).text.toString().trim()
                    val gender = viewModel.draft?.gender ?: -1
                    val birthday = viewModel.draft?.birthday
                    accountService.updateUserInfo(name, desc, gender, birthday, result.avatartUrl)
                    avatarStatus = "success"
                    nameStatus = "success"
                    descStatus = "success"
                    backgroundStatus = "success"
                }
                // The save control is disabled after this dialog and stays disabled until an edit
                // triggers updateSaveButtonState or the profile is reloaded.
                11 -> {
                    showMediaStatusCheckNoPassDialog(result.recoverTime, result.actionUrl)
                    findViewById<TextView>(R.id.ss_change_account_save).isClickable = false
                    findViewById<TextView>(R.id.ss_change_account_save)
                        .setTextColor(ContextCompat.getColor(this, R.color.ar))
                }
                // Statuses follow the server's per-field flags. For example, avatarValid true and
                // nameValid false log "success" for profile_photo and "fail" for user_name.
                5 -> {
                    showReviewRejectTips(result)
                    avatarStatus = if (result.avatarValid) "success" else "fail"
                    nameStatus = if (result.nameValid) "success" else "fail"
                    descStatus = if (result.descValid) "success" else "fail"
                    backgroundStatus = if (result.backgroundValid) "success" else "fail"
                }
                6, 7 -> {
                    ToastHelper.showMessage(result.errorMessage, 0)
                }
                // The website was rejected. The view scrolls to the bottom, the keyboard is
                // hidden, the field is marked and the save control disabled. The website watcher
                // undoes all of this on the next edit.
                8 -> {
                    findViewById<ScrollView>(R.id.account_scroll_view).fullScroll(
                        ScrollView.FOCUS_DOWN
                    )
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(
                            window.decorView.windowToken,
                            0
                        )
                    ViewUtils.setBackgroundResourceSafely(
                        findViewById<EditText>(R.id.account_website_text),
                        R.drawable.amy
                    )
                    findViewById<SSTextView>(R.id.website_alarm_text).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.ss_change_account_save).isClickable = false
                    findViewById<TextView>(R.id.ss_change_account_save)
                        .setTextColor(ContextCompat.getColor(this, R.color.ar))
                    BuzzEventSender.send(WebsiteCheckEvent("fail"))
                }

                else -> {
                    ToastHelper.showResource(R.string.bc4, 0)
                }
            }
            // Field results are logged only for fields the user changed, and the avatar is checked
            // through hasAvatarUrl.
            if (viewModel.hasAvatarUrl) {
                ProfileEditEventHelper.logFieldCheckResult(
                    AppContextManager.getInstance().getApplication(),
                    "profile_photo",
                    avatarStatus
                )
            }
            if (viewModel.isNameChanged()) {
                ProfileEditEventHelper.logFieldCheckResult(
                    AppContextManager.getInstance().getApplication(),
                    "user_name",
                    nameStatus
                )
            }
            if (viewModel.isDescriptionChanged()) {
                ProfileEditEventHelper.logFieldCheckResult(
                    AppContextManager.getInstance().getApplication(),
                    "description",
                    descStatus
                )
            }
            if (viewModel.isBackgroundChanged()) {
                ProfileEditEventHelper.logFieldCheckResult(
                    AppContextManager.getInstance().getApplication(),
                    "background",
                    backgroundStatus
                )
            }
        } else {
            ToastHelper.showResource(R.string.bc4, 0)

            ProfileEditEventHelper.logSaveResult(
                AppContextManager.getInstance().getApplication(),
                "fail",
                result.errorCode,
                result.errorMessage,
                enterProfileStatus,
                enterPosition,
                if (!ServiceManager.getService(IAccountService::class.java, 299, 1).isDefaultName()) 1 else 0,
                if (!ServiceManager.getService(IAccountService::class.java, 299, 1).isDefaultAvatar()) 1 else 0
            )
        }

        // Is 0 only when the account still has the default avatar and no new avatar was picked;
        // every other case gives 1.
        val hasAvatar =
            if (ServiceManager.getService(IAccountService::class.java, 299, 1).isDefaultAvatar()) {
                if (!viewModel.hasAvatarUrl) 0 else 1
            } else {
                1
            }
        ProfileEditEventHelper.logSaveResult(
            AppContextManager.getInstance().getApplication(),
            if (!result.success || result.errorCode != 0) "fail" else "success",
            result.errorCode,
            result.errorMessage,
            enterProfileStatus,
            enterPosition,
            1,
            hasAvatar
        )
        // Only a fully successful save closes the screen. Every other result leaves it open so the
        // user can correct the fields and save again.
        if (result.success && result.errorCode == 0) {
            finish()
        }
    }

    /**
     * The Instagram and YouTube rows are shown or hidden by the banner config. The Twitter row is
     * always shown, and this method does not change the TikTok row's visibility. A linked account
     * shows its id with the link icon and button text aqc; an unlinked one hides both and uses
     * aq8.
     */
    private fun initThirdAccountLinks(profile: BuzzProfile) {
        findViewById<SSTextView>(R.id.account_link_title).visibility = View.VISIBLE
        instagramLinked = !profile.instagramId.isNullOrEmpty()
        youtubeLinked = !profile.youtubeChannelId.isNullOrEmpty()
        twitterLinked = !profile.twitterId.isNullOrEmpty()
        tiktokLinked = !profile.tiktokId.isNullOrEmpty()
        val bannerShowConfig =
            SettingsManager.get(IKevaProfileSettings::class).getCreatorProofBannerShowConfig()
        if (bannerShowConfig.linkInsEnable) {
            findViewById<RelativeLayout>(R.id.account_ins_layout).visibility = View.VISIBLE
            if (instagramLinked) {
                findViewById<SSTextView>(R.id.account_instagram_link).visibility = View.VISIBLE
                findViewById<SimpleImageView>(R.id.account_instagram_link_icon).visibility = View.VISIBLE
                findViewById<SSTextView>(R.id.account_instagram_link).text = profile.instagramId
                findViewById<HeloButton>(R.id.account_instagram_follow)
                    .setText(resources.getText(R.string.aqc).toString())
            } else {
                findViewById<SSTextView>(R.id.account_instagram_link).visibility = View.GONE
                findViewById<SimpleImageView>(R.id.account_instagram_link_icon).visibility = View.GONE
                findViewById<HeloButton>(R.id.account_instagram_follow)
                    .setText(resources.getText(R.string.aq8).toString())
            }
        } else {
            findViewById<RelativeLayout>(R.id.account_ins_layout).visibility = View.GONE
        }
        if (bannerShowConfig.linkYoutubeEnable) {
            findViewById<RelativeLayout>(R.id.account_youtube_layout).visibility = View.VISIBLE
            if (youtubeLinked) {
                findViewById<SSTextView>(R.id.account_youtube_link).visibility = View.VISIBLE
                findViewById<SimpleImageView>(R.id.account_youtube_link_icon).visibility = View.VISIBLE
                findViewById<SSTextView>(R.id.account_youtube_link).text = profile.youtubeChannelId
                findViewById<HeloButton>(R.id.account_youtube_follow)
                    .setText(resources.getText(R.string.aqc).toString())
            } else {
                findViewById<SSTextView>(R.id.account_youtube_link).visibility = View.GONE
                findViewById<SimpleImageView>(R.id.account_youtube_link_icon).visibility = View.GONE
                findViewById<HeloButton>(R.id.account_youtube_follow)
                    .setText(resources.getText(R.string.aq8).toString())
            }
        } else {
            findViewById<RelativeLayout>(R.id.account_youtube_layout).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.account_twitter_layout).visibility = View.VISIBLE
        if (twitterLinked) {
            findViewById<SSTextView>(R.id.account_twitter_link).visibility = View.VISIBLE
            findViewById<SimpleImageView>(R.id.account_twitter_link_icon).visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.account_twitter_link).text = profile.twitterId
            findViewById<HeloButton>(R.id.account_twitter_follow)
                .setText(resources.getText(R.string.aqc).toString())
        } else {
            findViewById<SSTextView>(R.id.account_twitter_link).visibility = View.GONE
            findViewById<SimpleImageView>(R.id.account_twitter_link_icon).visibility = View.GONE
            findViewById<HeloButton>(R.id.account_twitter_follow)
                .setText(resources.getText(R.string.aq8).toString())
        }
        if (tiktokLinked) {
            findViewById<SSTextView>(R.id.account_tiktok_link).visibility = View.VISIBLE
            findViewById<SimpleImageView>(R.id.account_tiktok_link_icon).visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.account_tiktok_link).text = profile.tiktokId
            findViewById<HeloButton>(R.id.account_tiktok_follow)
                .setText(resources.getText(R.string.aqc).toString())
        } else {
            findViewById<SSTextView>(R.id.account_tiktok_link).visibility = View.GONE
            findViewById<SimpleImageView>(R.id.account_tiktok_link_icon).visibility = View.GONE
            findViewById<HeloButton>(R.id.account_tiktok_follow)
                .setText(resources.getText(R.string.aq8).toString())
        }
    }

    /**
     * Each call does a new findViewById; nothing is cached.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Back is routed to onExit. This method returns false for every key and does not call
     * super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit()
        }
        return false
    }

    /**
     * Only request code 1001 with result code -1 and a non-empty "zodiac_result" is handled; any
     * other result is ignored after super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == -1) {
            val zodiacResult = data?.getStringExtra("zodiac_result") ?: ""
            if (zodiacResult.isNotEmpty()) {
                // The two leading spaces are the placeholder that zodiacTextWatcher skips. When an
                // icon is found, a CustomImageSpan covers exactly those two characters.
                val builder = SpannableStringBuilder("  $zodiacResult")
                val iconRes = ZodiacHelper.getZodiacItems(this)
                    .firstOrNull { it.name == zodiacResult }
                    ?.iconRes
                if (iconRes != null && builder.isNotEmpty()) {
                    builder.setSpan(
                        CustomImageSpan(this, iconRes, 2, CustomImageSpanFillType.WRAP),
                        0,
                        2,
                        18
                    )
                }
                // The watcher is called directly with the built text, and nothing is put into an
                // EditText here. It updates the view model only when the name matches a zodiac
                // item, then reruns the change check.
                zodiacTextWatcher.afterTextChanged(builder)
                return
            }
        }
    }

    companion object {
        /**
         * Image type 1 selects the avatar in pickProfileImage and the pick callbacks. The
         * background uses the literal 2.
         */
        val PROFILE_PIC = 1
        val avatarEditType = PROFILE_PIC
        /**
         * Converted from dp to pixels once, when the class is initialized. Every padding change in
         * the watchers uses these values.
         */
        private val PADDING_SMALL = DimenUtils.dpToPx(20).toInt()
        private val PADDING_LARGE = DimenUtils.dpToPx(40).toInt()
        private val PADDING_MEDIUM = DimenUtils.dpToPx(12).toInt()

        /**
         * Returns one of two fixed dates depending on isBuddhistCalendar. It is used as the
         * picker's starting date when the birthday field is empty.
         */
        fun getDefaultBirthday(): String =
            if (WheelDateUtils.isBuddhistCalendar()) "2543-01-01" else "2000-01-01"

        /**
         * These three accessors give code outside the class read access to private or internal
         * state without changing that state's visibility.
         */
        fun getProgressDialog(activity: BuzzAccountModifyActivity) = activity.progressDialog

        fun getPendingCropUrl(activity: BuzzAccountModifyActivity) = activity.pendingCropUrl

        fun getPendingAvatarUri(activity: BuzzAccountModifyActivity) = activity.pendingAvatarUri
    }

}
