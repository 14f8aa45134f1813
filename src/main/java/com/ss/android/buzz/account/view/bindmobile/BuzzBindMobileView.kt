/*
 * Phone-number entry form: it inflates its layout, picks the starting country from the device
 * region, and enables the title bar's right text only while the typed number validates for the
 * current country. All country changes go through setCountry, which keeps currentCountry and
 * previousCountry in step; phoneNum formats the field text against currentCountry each time it is
 * read. The country picker opens only when the expand arrow is visible, which happens only when
 * the region maps to the unknown code. Debug builds add a checkbox that switches between the debug
 * code and previousCountry.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.countrypicker.ICountryCodeSelector
import com.ss.android.buzz.countrypicker.OnCountryCodeSelectedListener
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.phone.PhoneNumberHelper
import com.ss.android.buzz.util.setDebounceClickListener
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.base.SSEditText
import world.social.group.video.share.R

class BuzzBindMobileView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var currentCountry: CountryCode = CountryCode.defaultCode()
    /**
     * Holds the last non-debug country so unchecking the debug box restores it: region X gives
     * previous = default, current = X; checking gives previous = X, current = debug; unchecking
     * leaves previous alone and sets current back to X.
     */
    private var previousCountry: CountryCode = CountryCode.defaultCode()

    /**
     * Looked up on each access, so it works only after the inflate in init.
     */
    val titleBar: TitleBarView
        get() = findViewById(R.id.title_bar_layout)

    val phoneNum: PhoneNum
        get() = PhoneNum(currentCountry,
                PhoneNumberHelper.formatPhoneNumber(currentCountry, findViewById<SSEditText>(R.id.account_login_phone_edittext).text.toString()))

    init {
        // Must come before every findViewById in init and initTitleBar.
        inflate(context, R.layout.login_buzz_bind_mobile_view, this)
        setBackgroundResource(R.color.c)
        initTitleBar()
        val countryCode = CountryCode.fromRegion(RegionHelper.getRegion(AppContextHolder.get().getContext()))
        setCountry(countryCode)
        // Gets the raw region code, while setCountry maps an unknown code to the default, so the
        // arrow stays visible only for an unknown region.
        updateCountryExpendVisibility(countryCode)
        if (AppContextHolder.get().isDebug()) {
            findViewById<CheckBox>(R.id.debug_country_code).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.debug_country_code).setOnCheckedChangeListener { _, checked ->
                setCountry(if (checked) CountryCode.debugCode() else previousCountry)
            }
            // The listener is attached first, so switching the box to checked here runs it and
            // selects the debug code at once.
            findViewById<CheckBox>(R.id.debug_country_code).isChecked = AppContextHolder.get().isDebug()
        }

        findViewById<RelativeLayout>(R.id.bind_country)?.let {
            it.setDebounceClickListener {
                // Clicks are ignored unless the expand arrow is shown.
                if (findViewById<ImageView>(R.id.country_expend).visibility == View.VISIBLE) {
                    val selectCountryCodeDialog = ClassRegistry.require(ICountryCodeSelector::class.java, 317, 2)
                    val activity = ActivityStack.getTopActivity() as FragmentActivity
                    selectCountryCodeDialog.start(
                            activity,
                            findViewById<TextView>(R.id.country_code).text.toString(),
                            object : OnCountryCodeSelectedListener {
                                override fun onCountryCodeSelected(countryCode: CountryCode) {
                                    setCountry(countryCode)
                                    // The text watcher runs only on edits, so the existing text is
                                    // revalidated here against the newly chosen country.
                                    titleBar.rightText.isEnabled = PhoneNumberHelper.validateCountryCode(countryCode,
                                            findViewById<SSEditText>(R.id.account_login_phone_edittext).text.toString())
                                }
                            }
                    )
                }
            }
        }

        findViewById<SSEditText>(R.id.account_login_phone_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length limit is recomputed on each edit from the current country; assigning
                // a new array replaces any other filters the field had.
                findViewById<SSEditText>(R.id.account_login_phone_edittext).filters =
                        arrayOf(InputFilter.LengthFilter(PhoneNumberHelper.getMaxLength(s, currentCountry)))
                titleBar.rightText.isEnabled = PhoneNumberHelper.validateCountryCode(currentCountry, s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initTitleBar() {
        titleBar.setTitleText(context.getString(R.string.kc))
        titleBar.rightText.text = context.getString(R.string.u1)
        titleBar.rightText.visibility = View.VISIBLE
        titleBar.rightText.setTextColor(
                context.resources.getColorStateList(R.color.k0)
        )
        // Starts disabled; the validators in init are the only code shown that enables it.
        titleBar.rightText.isEnabled = false
        titleBar.rightText.textSize = 16f
    }

    fun setOnNextClickListener(action: () -> Unit) {
        titleBar.setOnRightTextClickListener {
            action()
        }
    }

    private fun updateCountryExpendVisibility(useCountry: CountryCode) {
        if (useCountry == CountryCode.unknownCode()) {
            findViewById<ImageView>(R.id.country_expend).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.country_expend).visibility = View.GONE
        }
    }

    private fun setCountry(useCountry: CountryCode) {
        // An unknown code is never stored or displayed; the default code stands in its place.
        val countryCode = if (useCountry == CountryCode.unknownCode()) {
            CountryCode.defaultCode()
        } else {
            useCountry
        }
        // Skipping the debug code keeps previousCountry pointing at a real country for the debug
        // checkbox to restore.
        if (currentCountry != CountryCode.debugCode()) {
            previousCountry = currentCountry
        }
        findViewById<TextView>(R.id.country_code).text = countryCode.toString()
        currentCountry = countryCode
    }
}
