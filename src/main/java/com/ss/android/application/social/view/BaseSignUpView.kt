/*
 * Builds the shared phone-number panel for sign-up screens. The init block inflates a
 * subclass-chosen layout, wires the hint links, clear button, FAQ icon, country picker and a text
 * watcher on the phone field, then seeds the country from the device region. The watcher keeps
 * phoneText, hasPhoneInput, the length filter and the clear button in step with each edit, and
 * calls the subclass's setPhoneHint. Within this class, setCountry is where mCountryCode changes;
 * it keeps the previous non-debug code in lastCountryCode so the debug checkbox can restore it.
 * getInputPhoneNumber and getPhoneNum read the number back, adding a leading 0 for Vietnamese
 * numbers when that setting is on.
 */
package com.ss.android.application.social.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.core.utils.keyboard.showKeyboard
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.event.PhoneNumberInputEvent
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.application.social.view.v1.BuzzOthersSignViewOpt
import com.ss.android.buzz.countrypicker.ICountryCodeSelector
import com.ss.android.buzz.countrypicker.OnCountryCodeSelectedListener
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.phone.PhoneNumberHelper
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.privacy.PrivacyUrlService as IPrivacyService
import com.ss.android.buzz.util.clickWithNoDebounce
import com.ss.android.buzz.utils.LoginUiHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.link.UrlSpanTextView
import java.util.regex.Pattern
import world.social.group.video.share.R

abstract class BaseSignUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Matches strings made only of digits, including the empty string.
     */
    val pattern: Pattern = Pattern.compile("[0-9]*")
    var mCountryCode: CountryCode = CountryCode.defaultCode()
    /**
     * Holds the code that was active before the current one, never the debug code, so unchecking
     * the debug checkbox can return to it.
     */
    private var lastCountryCode = CountryCode.defaultCode()
    private var layoutStyle = "default"

    /**
     * Read once when the view is built, so later settings changes do not affect this instance.
     */
    private val vnPhoneNumCheckOptimize =
        SettingsManager.obtainSettings(ILoginSettings::class).getVNPhoneNumCheckOptimize()

    private var hasPhoneInput: Boolean = false

    private var hasPendingInput: Boolean = false

    /**
     * Text seen at the previous watcher callback; the next callback compares lengths against it to
     * tell typing from deleting.
     */
    private var phoneText: String = ""
    private var lastPhoneInput: String = ""
    /**
     * Set by setPhoneNum just before its setText, so the watcher does not count that change as
     * user typing.
     */
    private var programmaticPhoneSet = false

    private val loginLocalSettings = SettingsManager.obtainLocalSettings(ILoginLocalSettings::class)

    private var dismissListener: (() -> Unit)? = null

    init {
        id = R.id.login_widgets_container
        // Must run before every findViewById below; lookups without a null check, such as back_btn
        // and clear, throw if the subclass layout lacks those ids.
        View.inflate(context, getResourceId(), this)

        findViewById<SimpleImageView>(R.id.back_btn).apply {
            setImageResource(R.drawable.a_s)
        }
        applyBackButtonMargin()

        findViewById<SSTextView>(R.id.account_login_hint_tv_opt)?.apply {
            setText(LoginUiHelper.getLoginHintText())
            movementMethod = LinkMovementMethod()
            setHighlightColor(ContextCompat.getColor(context, R.color.pv))
        }

        findViewById<UrlSpanTextView>(R.id.account_login_hint_tv)?.setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
            // The link "tos" opens the terms of service, and any other link opens the privacy
            // policy.
            override fun onUrlClick(url: String) {
                (when (url) {
                    "tos" -> ClassRegistry.require(IPrivacyService::class.java, 253, 2).getTermsOfServiceUrl()
                    else -> ClassRegistry.require(IPrivacyService::class.java, 253, 2).getPrivacyPolicyUrl()
                }).openUrlInContext(context)
            }
        })

        findViewById<EditText>(R.id.account_login_phone_edittext)?.apply {

            addTextChangedListener(object : TextWatcher {
                // The input event fires only while the stored flag is still false, for a user edit
                // that makes the text longer. For example, "09" becoming "091" fires it and sets
                // the flag, so no later edit from this watcher fires it again; "09" becoming "0"
                // never fires it.
                override fun afterTextChanged(s: Editable?) {
                    // If the number is programmatically set, don't treat it as a user input
                    if (!loginLocalSettings.loginHasInputPhoneNumber &&
                        !programmaticPhoneSet &&
                        (s.toString().length > phoneText.length)
                    ) {
                        sendEvent(PhoneNumberInputEvent())
                        loginLocalSettings.loginHasInputPhoneNumber = true
                    }
                    // Cleared after every change, so only the one setText from setPhoneNum is
                    // skipped.
                    programmaticPhoneSet = false

                    phoneText = s.toString()
                    hasPhoneInput = !s.isNullOrEmpty()
                    setPhoneHint(s.toString())
                    this@BaseSignUpView.findViewById<EditText>(R.id.account_login_phone_edittext)
                        .apply {
                            // The length limit is rebuilt from the current text and country on
                            // each edit, so the allowed length can follow what has been typed.
                            filters = arrayOf(
                                InputFilter.LengthFilter((PhoneNumberHelper.getMaxLength(s, mCountryCode)))
                            )
                        }
                    refreshClearButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // Replace the cursor drawable of the phone input through reflection
        val t = TextView::class.java
        // Writes a hidden TextView field through reflection; any failure is swallowed and the
        // field keeps its default cursor.
        try {
            val field = t.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(findViewById<EditText>(R.id.account_login_phone_edittext), (R.drawable.j6))
        } catch (e: Exception) {

        }


        findViewById<SimpleImageView>(R.id.clear).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    view?.apply {
                        // Clearing the text runs the watcher synchronously with empty text, which
                        // updates hasPhoneInput and the clear button before the fields below are
                        // reset.
                        resetInput()
                    }
                }
            }
        )

        findViewById<SimpleImageView>(R.id.faq_icon)?.let {
            it.clickWithNoDebounce {
                LoginUiHelper.openFaq(context, "login_dialog")
            }
        }

        findViewById<RelativeLayout>(R.id.country)?.let {
            it.clickWithNoDebounce {
                // The picker opens only while the expand arrow is visible, and updateExpandIcon
                // shows it only when the region gave the unknown code.
                if (this@BaseSignUpView.findViewById<ImageView>(R.id.country_expend).visibility == View.VISIBLE) {
                    ClassRegistry.require(ICountryCodeSelector::class.java, 317, 2)
                        .start((ActivityStack.getTopActivity() as? FragmentActivity), this@BaseSignUpView.findViewById<TextView>(R.id.country_code).text.toString(), object : OnCountryCodeSelectedListener {
                            override fun onCountryCodeSelected(countryCode: CountryCode) {
                                setCountry(countryCode)
                                // The hint is refreshed with the current input so it matches the
                                // newly chosen country.
                                setPhoneHint(getInputPhoneNumber())
                            }
                        })
                }
            }
        }

        // initialCountry may be the unknown code; setCountry replaces that with the default, but
        // updateExpandIcon still receives the raw value so the arrow appears.
        val initialCountry = CountryCode.fromRegion(RegionHelper.getRegion(ContextProvider.applicationContext))
        setCountry(initialCountry)
        updateExpandIcon(initialCountry)


        if (ContextProvider.isDebug) {
            findViewById<CheckBox>(R.id.debug_country_code).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.debug_country_code).setOnCheckedChangeListener { _, isChecked ->
                setCountry(if (isChecked) {
                    CountryCode.debugCode()
                } else {
                    lastCountryCode
                })
            }
            // Checking the box here runs the listener at once, so debug builds start on the debug
            // code.
            findViewById<CheckBox>(R.id.debug_country_code).isChecked = ContextProvider.isDebug
        }
    }

    private fun isVnCountry() = mCountryCode == CountryCode.vnCode()

    /**
     * Pairs the country code with the number as PhoneNumberHelper formats it for that code.
     */
    fun getPhoneNum(): PhoneNum = PhoneNum(mCountryCode, PhoneNumberHelper.formatPhoneNumber(mCountryCode, getInputPhoneNumber()))

    fun getInputPhoneNumber(): String {
        // For example, with the setting on and a Vietnamese code, the input "912345678" comes back
        // as "0912345678"; otherwise the raw field text is returned.
        return if (vnPhoneNumCheckOptimize && isVnCountry()) {
            getVnPhoneNumber()
        } else {
            findViewById<EditText>(R.id.account_login_phone_edittext).text.toString()
        }
    }

    private fun refreshClearButton() {
        // The clear button stays visible while either flag is true.
        val shouldShow = hasPhoneInput || hasPendingInput
        findViewById<SimpleImageView>(R.id.clear).run {
            visibility = if (shouldShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun resetInput() {
        findViewById<EditText>(R.id.account_login_phone_edittext).apply {
            text = null
        }
        hasPendingInput = false
        hasPhoneInput = false
        lastPhoneInput = ""
        phoneText = ""
    }

    abstract fun setPhoneHint(num: String)

    private fun clearDescription() {
        findViewById<TextView>(R.id.description)?.text = ""
    }

    /**
     * Start padding is 75dp when the expand arrow is visible and 66dp when it is not, so the text
     * starts after the country code area.
     */
    private fun updatePhonePadding() {
        findViewById<ImageView>(R.id.country_expend).let { expand ->
            setPhoneTextPadding(if (expand.visibility == View.VISIBLE) paddingWithExpand else
                paddingWithoutExpand)
        }
    }

    fun focusPhoneInput() {
        findViewById<EditText>(R.id.account_login_phone_edittext)?.let {
            // Moves the cursor to the end before showing the keyboard.
            it.setSelection(it.text.length)
            showKeyboard(it)
        }
    }

    abstract fun bindRegisterInfo(registerInfo: LoginContract.LoginPresenter)

    fun setFeedbackVisible(visible: Boolean) {
        findViewById<TextView>(R.id.feedback_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    @LayoutRes
    abstract fun getResourceId(): Int

    private fun applyBackButtonMargin() {
        val backBtn = findViewById<SimpleImageView>(R.id.back_btn)
        val layoutParams = backBtn.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.topMargin = LoginUiHelper.getBackButtonTopMargin()
    }

    // Prefixes a leading 0 unless the number already has it or is a placeholder number
    private fun getVnPhoneNumber(): String {
        // For example, "98765" becomes "098765", while "0912" and the 11-digit "12345678901" are
        // returned unchanged.
        findViewById<EditText>(R.id.account_login_phone_edittext).text.toString().let { inputNum ->
            return if (inputNum.startsWith("0") || isPlaceholderNumber(inputNum)) {
                inputNum
            } else {
                "0$inputNum"
            }
        }
    }

    private fun isPlaceholderNumber(inputNum: String) = inputNum.length == 11 && inputNum.startsWith("1234")

    private fun setPhoneTextPadding(start: Int) {
        findViewById<EditText>(R.id.account_login_phone_edittext).apply {
            // Top and bottom padding are forced to 0, replacing any layout values.
            setPadding(start, 0, endPadding, 0)
        }
    }

    private fun getStringRes(@StringRes id: Int): String = ContextProvider.applicationContext.getString(id)

    fun setLayoutStyle(style: String) {
        layoutStyle = style
    }

    fun setOnDismissListener(action: () -> Unit) {
        dismissListener = action
    }

    fun setGuideTitle(title: String?) {
        title?.let { text ->
            findViewById<TextView>(R.id.sign_up_text)?.let {
                it.text = text
            }
        }
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.feedback_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                action.invoke()
            }
        })
    }

    fun setOnBackClickListener(action: () -> Unit) {
        findViewById<SimpleImageView>(R.id.back_btn).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        action()
                    }
                }
            }
        )
    }

    abstract fun setOnSignUpClickListener(action: (View) -> Unit)

    fun setPhoneNum(phone: String) {
        findViewById<EditText>(R.id.account_login_phone_edittext)?.run {
            // Must be set before setText, because the watcher reads it while setText is still
            // running.
            programmaticPhoneSet = true
            setText(phone)
            setSelection(text.length)
            showKeyboard(this)
        }
    }

    private fun setCountry(country: CountryCode) {
        // The unknown code is never stored; it is replaced by the default code.
        val newCountry = if (country == CountryCode.unknownCode()) {
            CountryCode.defaultCode()
        } else {
            country
        }
        updatePhonePadding()
        findViewById<EditText>(R.id.account_login_phone_edittext).apply {
            hint = getStringRes(R.string.ko)
        }
        // For example, if VN is active and debug is checked, lastCountryCode becomes VN. On
        // unchecking, the outgoing code is the debug code, so lastCountryCode stays VN.
        if (mCountryCode != CountryCode.debugCode()) {
            lastCountryCode = mCountryCode
        }
        findViewById<TextView>(R.id.country_code).text = newCountry.toString()
        mCountryCode = newCountry
        // Any description text is cleared on each country change.
        clearDescription()
    }

    private fun updateExpandIcon(code: CountryCode) {
        if (code == CountryCode.unknownCode()) {
            findViewById<ImageView>(R.id.country_expend).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.country_expend).visibility = View.GONE
        }
    }

    companion object {
        /**
         * The dp values are turned into pixels once, when the class is first loaded.
         */
        private val paddingWithoutExpand = 66.toPx().toInt()
        private val paddingWithExpand = 75.toPx().toInt()
        private val endPadding = 24.toPx().toInt()
    }

    fun setPlatformClickListener(onPlatformClickListener: ((platform: String) -> Unit)) {
        // The lookup may return null, so layouts without the other-platforms row are skipped.
        findViewById<BuzzOthersSignViewOpt>(R.id.layout_other_sign_opt)?.let {
            it.bindPlatforms(onPlatformClickListener)
        }
    }

}
