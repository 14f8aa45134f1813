/*
 * Shows a reward-received popup whose texts come from getters on BaseRedPacketDialog, and turns a
 * tap on it into a toast plus a jump to the campaign scheme. bindViews fills the content, button,
 * unit and amount views. The background click reports an event, shows a custom centered toast with
 * the amount, opens the scheme and dismisses the dialog. The cancel icon only dismisses it.
 */
package com.ss.android.buzz.polaris.dialog.redpacket

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.polaris.dialog.BaseRedPacketDialog
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class PackageRewardDialog : BaseRedPacketDialog() {

    /**
     * Reassigned on every showToast call and read only inside that method.
     */
    private lateinit var toast: Toast


    override fun getLayoutId(): Int {
        return R.layout.polaris_package_dialog_br
    }

    override fun bindViews(view: View) {
        view.findViewById<SSTextView>(R.id.polaris_package_content)?.text = getDescription()
        view.findViewById<SSTextView>(R.id.polaris_package_button_text)?.text = getActionDescription()
        view.findViewById<SSTextView>(R.id.polaris_money_unit)?.text = getEarningsPrefix()
        view.findViewById<SSTextView>(R.id.polaris_money)?.text = getEarnings()

        view.findViewById<View>(R.id.polaris_package_bg).setOnClickListener { v: View? ->

            reportEvent("go_to_tab_task", null)

            val it = context?.getString(R.string.bz4)
            // Example: prefix "Rp" and earnings "500" give "+Rp 500"; a null getter result appears
            // as "null" in the string.
            val score = "+${getEarningsPrefix()} ${getEarnings()}"
            showToast(score, it)

            PolarisTaskManager.openScheme(AppContextHolder.getInstance().getContext(), getCampaign())
            dismiss()
        }

        view.findViewById<SimpleImageView>(R.id.polaris_package_dialog_cancel)?.setOnClickListener { v: View? ->
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inflates the toast layout with no parent, using the AppContextHolder context, so the toast
     * does not rely on the dialog's context; text views that are missing or of another type are
     * skipped through the safe casts.
     */
    private fun showToast(moneyStr: String, nameStr: String?) {
        val view: View = LayoutInflater.from(AppContextHolder.getInstance().getContext())
            .inflate(R.layout.polaris_toast_br, null)
        val nameTV = view.findViewById<View?>(R.id.text_task) as? TextView
        val moneyTV = view.findViewById<View?>(R.id.text_coin) as? TextView
        nameTV?.text = nameStr
        moneyTV?.text = moneyStr
        toast = Toast(AppContextHolder.getInstance().getContext())
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        // The toast uses the long duration and is centered with zero offsets.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
