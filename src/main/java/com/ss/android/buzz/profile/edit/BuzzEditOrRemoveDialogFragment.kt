/*
 * Shows a dialog anchored to the bottom of the screen that offers to edit or remove one profile
 * field, and reports the outcome through a single String callback. The "enter_from" argument names
 * the field and "input" holds its current value. Remove reports an empty string. Edit opens a
 * chooser screen for "city" or "zodiac", or a date picker for "birthday". When "input" is an empty
 * string the dialog skips its own buttons and routes straight away on resume.
 */
package com.ss.android.buzz.profile.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.router.Router
import com.ss.android.uilib.dialog.BaseDialogFragment
import world.social.group.video.share.R

/*
    Bottom sheet Edit/Remove dialog of buzz profile modify page
 */
class BuzzEditOrRemoveDialogFragment : BaseDialogFragment(false, true) {

    /**
     * Receives the chosen value. It stays null until setResultCallback is called, and while it is
     * null every result is ignored.
     */
    private var resultCallback: ((String) -> Unit)? = null

    override fun onResume() {
        //set the dialog's gravity and the size of it
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val params = window.attributes
                params.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
                // Assigning the attributes back to the window makes it apply the full width,
                // content height and bottom gravity set above.
                window.attributes = params
            }
        }
        super.onResume()
        //if user find there is no data, route to edit page
        arguments?.getString("input")?.let {
            // Only an empty string triggers routing. A missing "input" argument leaves the dialog
            // showing its edit and remove buttons.
            if (it.isEmpty()) {
                routeToEditPage()
            }
        }
    }

    // Shows a date picker dialog; the chosen date is handed to the result callback
    private fun selectDate() {
        // The default birthday is used only when "input" is absent. An empty string is passed to
        // the picker as is.
        val birthdayStr = arguments?.getString("input") ?: BuzzAccountModifyActivity.getDefaultBirthday()
        activity?.let {
            // The picker is built on the activity's fragment manager rather than this fragment's,
            // since routeToEditPage dismisses this fragment right after calling here.
            CallOfLayer.show(
                KirbyDialog.Builder(it).apply {
                    contentArea {
                        setTitleRes(R.string.nl)
                        addDateChooser {
                            setOriginDateStr(birthdayStr)
                            setOnDateChangedListener { }
                        }
                    }
                    controlArea {
                        addButton(R.string.nk)
                        addButton(R.string.nm) {
                            setTextColor(ContextCompat.getColor(requireActivity(), R.color.q))
                            setOnClickListener {
                                // The confirming button reads the "ChooseBirthday" extra and trims
                                // it. When the extra is missing, the callback gets an empty
                                // string.
                                val date = getExtra("ChooseBirthday") as String?
                                resultCallback?.invoke(date?.trim() ?: "")
                                dismissDialog()
                            }
                        }
                    }
                }.build(it.supportFragmentManager, "KirbyDialog", 1, EditDialogConfig(), emptyList())
            )
        }
    }

    private fun routeToEditPage() {
        // A null or unrecognised "enter_from" value opens nothing and only dismisses the dialog.
        when (arguments?.getString("enter_from")) {
            "city" -> {
                val builder = Router.buildRoute(activity, "//buzz/chooseactivity")
                // The current value, which may be null, is handed to the chooser screen. Its
                // result does not come back through resultCallback.
                builder.withParam("city_name", arguments?.getString("input")).open(
                    702
                )
            }

            "zodiac" -> {
                val builder = Router.buildRoute(activity, "//buzz/choose_zodiac_activity")
                builder.withParam("zodiac", arguments?.getString("input")).open(
                    1001
                )
            }

            "birthday" -> {
                selectDate()
            }
        }
        // Dismissal runs on every branch, including birthday, right after the picker or chooser
        // has been requested.
        dismissAllowingStateLoss()
    }

    fun setResultCallback(callBack: (String) -> Unit) {
        this.resultCallback = callBack
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(
            R.layout.profile_buzz_edit_remove_dialog_fragment,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.pick_modify).setOnClickListener {
            routeToEditPage()
        }

        requireView().findViewById<Button>(R.id.pick_remove).setOnClickListener {
            // Removal is reported as an empty string, the same value that onResume treats as
            // having no data.
            resultCallback?.invoke("")
            dismissAllowingStateLoss()
        }
    }

    /**
     * Config passed to build for the date picker in selectDate. It declares isManaged as false.
     */
    class EditDialogConfig : DialogConfig {
        override val isManaged: Boolean = false
    }
}
