/*
 * Shows a full-screen age check that asks for a birthday and either passes it on or blocks the
 * user. The caller sets a style key and two callbacks before showing it. onCreateView picks a
 * layout from the style, and onViewCreated then styles the views and wires the clicks. Picking a
 * date through the picker service stores it in birthday and enables the next button. Next either
 * hands the date to birthdayCallback and dismisses, or opens a not-eligible notice. Back, from
 * either the header button or the key, opens a quit confirmation, which may dismiss this dialog
 * and fire cancelCallback.
 */
package com.ss.android.buzz.social

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.context.ContextService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.AppCore
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.login.util.BirthdayFormatter
import com.ss.android.buzz.profile.birthday.BirthdayPickerProvider
import com.ss.android.buzz.uggather.service.UgGatherService
import com.ss.android.buzz.util.trackClick
import com.ss.android.buzz.view.BuzzCommonDialog
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BuzzAgeGateDialogFragment : BuzzAbsDialogFragment() {

    /**
     * Runs after this dialog dismisses itself when the user confirms quitting.
     */
    private var cancelCallback : (() -> Unit)? = null
    /**
     * Receives the raw picked date string, not the formatted text shown in the field.
     */
    private var birthdayCallback : ((String) -> Unit)? = null
    /**
     * Holds the date exactly as the picker delivered it; null until a pick, and cleared again by
     * resetBirthday.
     */
    private var birthday : String? = null
    /**
     * Becomes true once the picker is opened and is never reset, so the quit event tells whether a
     * picker was ever shown in this instance.
     */
    private var birthdayPickShown = false
    /**
     * Stops a second quit dialog from stacking while one is open; the quit dialog's dismiss
     * callback clears it.
     */
    private var quitDialogShown = false
    /**
     * "default" and "half_screen" use the plain layout and skip remote styling; any other value is
     * used as the key into the background and text settings maps.
     */
    private var style : String = "default"
    private fun reportBirthdayPickState() {
        AsyncEventReporter.report(BuzzEvents.QuitAgeGateShowEvent(if (birthdayPickShown) 1 else 0))
    }

    private fun reportEventParams() {
        AsyncEventReporter.report(BuzzEvents.AgeGateShowEvent(eventParamHelper))
    }

    private fun showQuitDialog() {
        if (quitDialogShown) {
            return
        }
        val dialog = QuitAgeGateDialogFragment()
        // Confirming quit closes this dialog first and only then notifies the caller.
        dialog.setQuitCallback {
            dismiss()
            cancelCallback?.invoke()
        }
        dialog.setDismissCallback {
            quitDialogShown = false
        }
        quitDialogShown = true
        dialog.show(getChildFragmentManager(), "QuitAgeGateDialog")
        reportBirthdayPickState()
    }

    private fun resetBirthday() {
        birthday = null
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday).setText("")
        requireView().findViewById<Button>(R.id.btn_next).isEnabled = false
    }

    /**
     * Shows through the top activity's fragment manager rather than this fragment's, so nothing
     * appears if that activity is not a FragmentActivity.
     */
    private fun showNotEligibleDialog() {
        (AppCore.getInstance().getTopActivity() as? FragmentActivity)?.let {
            BuzzCommonDialog()
                .saveViewState()
                .setDescText(getString(R.string.g5))
                .setSureText(getString(R.string.vw))
                .setSureAction {
                    // Confirming clears the stored date and disables next, so the user must pick
                    // again.
                    resetBirthday()
                }
                .show(it.supportFragmentManager, "BuzzCommonDialog")
        }
    }

    private fun bindStyle(){
        // Remote styling runs only for custom styles; the click wiring after this block runs for
        // every style.
        if(style!="default" && style != "half_screen"){
            val uGGatherManager = ServiceLocator.getService(UgGatherService::class.java)
            val settings = uGGatherManager.getBackgroundSettings()
            var bgUrl = settings.getBackgroundUrl(style)

            if (!TextUtils.isEmpty(bgUrl)) {
                requireView().findViewById<SSImageView>(R.id.reward_login_bg).loadImage(bgUrl)

            }
            val textSettings = uGGatherManager.getStyleSettings()
            val titleColors = textSettings.getTitleColors()
            if (titleColors != null) {
                if (!TextUtils.isEmpty(titleColors[style])) {
                    requireView().findViewById<SSTextView>(R.id.tv_title).setTextColor(Color.parseColor(titleColors[style]))
                }
            }

            val title = textSettings.getTexts()
            if (title != null) {
                // A style with no entry keeps the layout's text, while an entry with an empty
                // title falls back to a bundled string; the description and button blocks below
                // follow the same rule.
                title[style]?.let {
                    if (TextUtils.isEmpty(it.getTitle())) {
                        requireView().findViewById<SSTextView>(R.id.tv_title).text = getResources().getString(R.string.k9)
                    } else {
                        requireView().findViewById<SSTextView>(R.id.tv_title).text = it.getTitle()
                    }
                }

            }

            val desColors = textSettings.getDescriptionColors()
            if (desColors != null) {
                if (!TextUtils.isEmpty(desColors[style])){
                    requireView().findViewById<SSTextView>(R.id.tv_description).setTextColor(Color.parseColor(desColors[style]))

                }
            }

            val descriptions = textSettings.getTexts()
            if (descriptions != null) {
                descriptions[style]?.let {
                    if (TextUtils.isEmpty(it.getDescription())) {
                        requireView().findViewById<SSTextView>(R.id.tv_description).text = getResources().getString(R.string.g6)
                    } else {
                        requireView().findViewById<SSTextView>(R.id.tv_description).text = it.getDescription()
                    }
                }
            }

            val btn = textSettings.getTexts()
            if (btn != null) {
                btn[style]?.let {
                    if (TextUtils.isEmpty(it.getButtonText())) {
                        requireView().findViewById<Button>(R.id.btn_next).text = getResources().getString(R.string.cw)
                    } else {
                        requireView().findViewById<Button>(R.id.btn_next).text = it.getButtonText()
                    }
                }
            }

            val btnColors = textSettings.getButtonColors()
            if (btnColors != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (!TextUtils.isEmpty(btnColors[style])) {

                        val but = requireView().findViewById<Button>(R.id.btn_next)
                        val background = but.background
                        // Only a GradientDrawable background is recoloured; any other background
                        // is left as it is.
                        if (background is GradientDrawable) {
                            background.setColor(Color.parseColor(btnColors[style]))
                        }
                    }
                }
            }

            val btnTxtColors = textSettings.getButtonTextColors()
            if (btnTxtColors != null) {
                if (!TextUtils.isEmpty(btnTxtColors[style])) {
                    requireView().findViewById<Button>(R.id.btn_next).setTextColor(Color.parseColor(btnTxtColors[style]))
                }
            }
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                // The outline drives the button's elevation shadow: it reaches 4px past each side
                // and runs from 4px to 12px below the button's own top and bottom edges, with a
                // 38dp corner radius and 20% alpha.
                requireView().findViewById<Button>(R.id.btn_next).outlineProvider = object : ViewOutlineProvider() {

                    override fun getOutline(view: View, outline: Outline) {
                        context?.let{
                            outline.setRoundRect(-4, 4, view.width + 4, view.height + 12, dpToPx(it, 38F).toFloat())
                            outline.alpha = 0.2F
                        }

                    }
                }
            }

        }
        requireView().findViewById<SSImageView>(R.id.back_btn).trackClick {
            showQuitDialog()
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday).trackClick {
            // With no date yet, the picker opens on 2000-01-01; otherwise it reopens on the last
            // picked date.
            showBirthdayPicker(birthday ?: "2000-01-01")
        }
        requireView().findViewById<Button>(R.id.btn_next).trackClick {
            // A null birthday fails the age check, but next stays disabled until a date is picked.
            if (isOldEnough(birthday)) {
                birthday?.let {
                    birthdayCallback?.invoke(it)
                    dismiss()
                }
            } else {
                showNotEligibleDialog()
            }
        }
    }

    fun setStyle(style: String) {
        this.style = style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.getService(ContextService::class.java).init(context)
        // This calls DialogFragment's two-argument setStyle for frame and theme, not the string
        // overload below.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.gs)
    }

    // Older than 14 years, counted in days
    private fun isOldEnough(birth: String?): Boolean =
        (birth != null) && (
            TimeUnit.DAYS.convert(Date().time - parseBirthday(birth).time.time, TimeUnit.MILLISECONDS) > (14 * 365)
            )

    /**
     * birthdayPickShown is set before the early returns, so it reads true even if the picker never
     * appears.
     */
    private fun showBirthdayPicker(birth: String) {
        birthdayPickShown = true
        val dialog = ServiceLocator.getService(BirthdayPickerProvider::class.java).createDialog()
        // Uses the fragment manager this fragment belongs to, so the picker sits beside this
        // dialog rather than inside it; with no manager it returns before registering any
        // callback.
        dialog.show(this@BuzzAgeGateDialogFragment.fragmentManager ?: return, "birthday pick dialog")
        val fragmentActivity = activity ?: return
        val viewModel = ServiceLocator.getService(
            BirthdayPickerProvider::class.java
        ).getViewModel(fragmentActivity)
        // The callback is registered before the default date and pick type are set on the view
        // model.
        viewModel?.getDatePickCallback()?.b(
            object : BirthdayPickerProvider.DatePickCallback {
                override fun onCancel() {
                }

                override fun onDatePicked(date: String) {
                    birthday = date
                    // view may be null if the date arrives after this fragment's view is gone; the
                    // safe calls then skip the update.
                    view?.findViewById<AppCompatEditText>(R.id.et_enter_birthday)?.run {
                        this.setText(BirthdayFormatter.format(date))
                    }
                    view?.findViewById<Button>(R.id.btn_next)?.isEnabled = true
                    // Alpha is restored only for non-default styles.
                    if(style!= "default") {
                        view?.findViewById<Button>(R.id.btn_next)?.run {
                            this.setAlpha(1.0f)
                        }
                    }
                }
            }
        )
        viewModel?.getDefaultDate()?.b(birth)
        viewModel?.getPickType()?.b(0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.rh
        // The listener sees both the press and the release of back; the quitDialogShown guard
        // keeps this to one quit dialog.
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showQuitDialog()
                true
            } else {
                false
            }
        }
        return dialog
    }

    // Parses "yyyy-MM-dd"; without a date, falls back to 2000-01-01
    private fun parseBirthday(birth: String?) = Calendar.getInstance().apply {
        let {
            if (birth != null){
                birth.split("-").takeIf { it.isNotEmpty() && it.size == 3 }?.run {
                    DimensUtils.safeGet(this, 0)?.toIntOrNull()?.let {
                        it1 ->
                        set(Calendar.YEAR, it1)
                    }
                    DimensUtils.safeGet(this, 1)?.toIntOrNull()?.let {
                        it1 ->
                        set(Calendar.MONTH, it1 - 1)
                    }
                    DimensUtils.safeGet(this, 2)?.toIntOrNull()?.let {
                        it1 ->
                        set(Calendar.DAY_OF_MONTH, it1)
                    }
                }
            }else {
                set(Calendar.YEAR, 2000)
                set(Calendar.MONTH, 0)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }

    }

    /**
     * Must be set before the user can quit, because the quit path calls whatever is stored at that
     * moment.
     */
    fun setCancelCallback(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
    }

    fun setBirthdayCallback(callback: (String) -> Unit) {
        birthdayCallback = callback
    }

    /**
     * Rounds to the nearest pixel: 38dp at density 2.0 gives 76.5, which truncates to 76.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val r = context.resources
        return (dp * r.displayMetrics.density + 0.5f).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindStyle calls requireView, so it has to run here, after the view exists.
        bindStyle()
        reportEventParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This local shadows the style field and holds a layout id; default and half_screen share
        // one layout, and every other style uses the second.
        var style = if(style == "default" || style == "half_screen") {
            R.layout.pd
        }else {
            R.layout.pe

        }
        return inflater.inflate(style, container, false)
    }

    companion object

}
