/*
 * Shows a dialog where the user picks an age on a wheel and confirms it as a birthday.
 * onCreateView inflates the layout and binds the wheel. The base class's setupViews hook wires the
 * confirm button, resets the shared age-default flag, sizes the cake and wheel by screen height
 * and installs the wheel options and listener. onViewCreated then ties selectedAge to the
 * activity-scoped age view model and scrolls the wheel. A pick in the first column goes into the
 * view model, and the observer copies it into selectedAge, the fallback age on confirm. Confirming
 * turns the age into a birthday, hands it on and closes the dialog.
 */
package com.ss.android.buzz.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.app.event.AgeGateConfirmEvent
import com.ss.android.application.app.event.AgeGateHintShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.birthday.AgeViewModel
import com.ss.android.buzz.profile.birthday.AgeViewModelProvider
import com.ss.android.buzz.util.onSingleClick
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.widge.wheel.BirthdaySlotsView
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.uilib.widge.wheel.WheelUtils
import kotlinx.android.synthetic.main.login_fragment_age_new_v2.*
import world.social.group.video.share.R

class BirthdayPickerFragment : AgeGateBaseDialogFragment(), Slots.OnLoopViewSelectListener {
    /**
     * It is set only in onCreateView, so setupViews and scrollToDefaultAge need that to have run
     * first, or the lateinit read throws.
     */
    private lateinit var slots: BirthdaySlotsView
    private var ageViewModel: AgeViewModel? = null
    /**
     * This is the fallback age on confirm when the first column has no selection; the view model
     * observer replaces it.
     */
    private var selectedAge = 22
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment_age_new_v2, container, false)
        if (view != null) {
            this.slots = view.findViewById(R.id.time_select_wheel_vg)
        }
        return view
    }

    override fun setupViews() {
        super.setupViews()
        btn_next.onSingleClick {
            // A missing parameter counts as 0.
            val enterFromAuthSaved = (getEventParamHelper().getParam("is_enter_from_auth_saved")?.toInt() ?: 0)
            val selectBirthdayType = AgeGateConfirmEvent(enterFromAuthSaved)
            sendEvent(selectBirthdayType)

            // Example: the first column shows "30", so age is 30; with no selection there, the age
            // is selectedAge, 22 unless the observer has delivered another value.
            val age = slots.currentSelections.get(0)?.toInt() ?: selectedAge

            val birthday = WheelUtils.ageToBirthday(age)
            // The birthday is handed on before the dialog closes.
            onBirthdayConfirmed(birthday)
            closeDialog()
        }

        btn_next.isEnabled = true
        // Reset on every setup. onSlotSelected sets it back to true after a pick in column 0, and
        // saveBirthday sends "0" for true and "1" for false.
        AgeGateManager.isAgeDefault = false

        // Optimize different device adaptation.
        updateCakeSize()
        updateWheelLayout()

        // Example: the threshold is 736 dp, which is 2208 px at 3x density, so a 2340 px tall
        // screen gets five visible rows with the e4 highlight colour and a 1920 px screen gets
        // three.
        slots.options = if (isLargeScreen()) {
            WheelUtils.buildOptions(
                paddingPixels = SLOT_PADDING,
                displayItemCount = 5,
                selectedItemTextColorRes = R.color.e4
            )
        } else {
            WheelUtils.buildOptions(
                paddingPixels = SLOT_PADDING,
                displayItemCount = 3
            )
        }
        slots.onLoopViewSelectListener = this
    }

    private fun isLargeScreen(): Boolean {
        // SCREEN_HEIGHT is read once, when the companion is first used, so later rotation or
        // resizing does not change this choice.
        return SCREEN_HEIGHT > SMALL_SCREEN_THRESHOLD
    }

    private fun updateCakeSize() {
        val cakeImageView = birthday_cake
        // If the parent is not a LinearLayout, the cast gives null and the cake keeps its layout
        // size.
        val layoutParams = cakeImageView.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.apply {
            // CAKE_SIZE is one fifth of the screen width, for example 216 px on a 1080 px wide
            // screen.
            width = CAKE_SIZE
            height = CAKE_SIZE
        }
    }

    private fun updateWheelLayout() {
        val wheelLayout = time_select_wheel_vg
        // Large screens get a 295 dp wheel with a 181 dp bottom margin on its background, small
        // ones 177 dp and 121 dp; with a non-FrameLayout parent nothing changes.
        val layoutParams = wheelLayout.layoutParams as? FrameLayout.LayoutParams
        if (isLargeScreen()) {
            layoutParams?.height = LARGE_WHEEL_HEIGHT
        } else {
            layoutParams?.height = SMALL_WHEEL_HEIGHT
        }

        val wheelBg = time_select_wheel_bg
        val bgLayoutParams = wheelBg.layoutParams as? FrameLayout.LayoutParams
        if (isLargeScreen()) {
            bgLayoutParams?.bottomMargin = LARGE_WHEEL_BOTTOM_MARGIN
        } else {
            bgLayoutParams?.bottomMargin = SMALL_WHEEL_BOTTOM_MARGIN
        }
    }

    // Scroll to the default age.
    private fun scrollToDefaultAge() {
        slots.setSelection(22)
    }

    override fun onSlotSelected(index: Int, value: String) {
        // Only the first column counts; a value that is not numeric text makes toInt throw.
        if (index == 0) {
            // Any pick sets this, even one equal to the default.
            AgeGateManager.isAgeDefault = true
            ageViewModel?.getSelectedAge()?.setValue(value.toInt())
            birthday_not_available?.visibility = View.GONE
        }
    }

    /**
     * Any scroll in any column shows the hint again and sends a hint event each time; a later pick
     * in the first column hides it.
     */
    override fun onSlotScrolled(index: Int) {
        val text = birthday_not_available
        text?.visibility = View.VISIBLE
        AsyncEventDispatcher.dispatch(AgeGateHintShowEvent("text"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner is only available once the view exists, which is why this runs here
        // and not earlier.
        observeSelectedAge()
        scrollToDefaultAge()
    }

    private fun observeSelectedAge() {
        // The view model is scoped to the activity and the observer to this fragment's view.
        // Without an activity, selectedAge keeps its default.
        activity?.let {
            val factory = ClassRegistry.require(AgeViewModelProvider::class.java, 223, 2)
            ageViewModel = factory.get(it)
            // The observer is bound to the view's lifecycle, so it stops when the view is
            // destroyed while the view model lives on with the activity.
            ageViewModel?.getSelectedAge()?.observe(viewLifecycleOwner, Observer<Int> { age ->
                selectedAge = age
            })
        }
    }

    companion object {
        /**
         * These sizes are converted to pixels once, when the companion is first initialised.
         */
        private val SLOT_PADDING = ViewUtils.dpToPx(12).toInt()
        private val LARGE_WHEEL_HEIGHT = ViewUtils.dpToPx(295).toInt()
        private val LARGE_WHEEL_BOTTOM_MARGIN = ViewUtils.dpToPx(181).toInt()
        private val SMALL_WHEEL_HEIGHT = ViewUtils.dpToPx(177).toInt()
        private val SMALL_WHEEL_BOTTOM_MARGIN = ViewUtils.dpToPx(121).toInt()
        private val CAKE_SIZE = ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / 5
        private val SCREEN_HEIGHT = ViewUtils.getScreenHeight(AppContextHolder.getInstance().getContext())
        private val SMALL_SCREEN_THRESHOLD = ViewUtils.dpToPx(736).toInt()
    }
}
