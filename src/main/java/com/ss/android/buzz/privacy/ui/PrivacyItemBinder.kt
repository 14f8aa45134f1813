/*
 * Binds privacy setting rows into a RecyclerView and turns switch flips into change notifications.
 * A row is either a toggle row, whose switch drives PrivacyToggleListener, or a type 401
 * text-status row that opens the comment filter route. The toggle listener may first request the
 * contacts permission for type 116 or show a confirmation dialog when the item has alert text. It
 * calls PrivacyItemChangeListener.onItemChanged only once the change is granted or confirmed. On
 * denial or cancel it turns the switch back off with its listener detached, so the reset is not
 * reported.
 */
package com.ss.android.buzz.privacy.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.contact.service.ContactService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.router.Router
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.findActivity
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binder for each privacy item
 */
class PrivacyItemBinder(
    val listener: PrivacyItemChangeListener,
    val activity: FragmentActivity
) : ItemViewBinder<PrivacyItem, PrivacyItemBinder.PrivacyItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PrivacyItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return PrivacyItemViewHolder(inflater.inflate(R.layout.privacy_buzz_privacy_item_view, parent, false))
    }

    override fun onBindViewHolder(holder: PrivacyItemViewHolder, item: PrivacyItem) {
        // Item 401 is a link row that opens the comment filter page instead of a toggle
        if (item.type != 401) {
            holder.titleView.visibility = View.VISIBLE
            holder.toggleView.visibility = View.VISIBLE
            holder.descriptionView.visibility = View.VISIBLE
            holder.titleView.text = item.title
            holder.descriptionView.text = item.description
            // Item 116 can only stay on while the contacts permission is granted
            if (item.type == 116) {
                // Checked on every bind, so a stored on state is cleared in the model once the
                // contacts permission is missing, and the switch below then shows off.
                if (ClassRegistry.getService(ContactService::class.java, 610, 2).hasContactPermission(activity).not()) {
                    item.isChecked = false
                }
            }
            // The old listener is removed before setting isChecked. On a recycled holder,
            // restoring the state would otherwise fire the previous item's listener and report a
            // change that never happened. A fresh listener for this item is attached afterwards.
            holder.toggleView.setOnCheckedChangeListener(null)
            holder.toggleView.isChecked = item.isChecked
            holder.toggleView.setOnCheckedChangeListener(newToggleListener(holder, item))
            // A tap anywhere on the row flips the switch, so it goes through the same toggle
            // listener path.
            holder.itemView.setOnClickListener {
                holder.toggleView.isChecked = !holder.toggleView.isChecked
            }
            // Holders are recycled between both row kinds, so the views of the other kind are
            // hidden on each bind.
            holder.textSwitchLayout.visibility = View.GONE
            holder.switchTitleView.visibility = View.GONE
        } else {
            holder.titleView.visibility = View.GONE
            holder.toggleView.visibility = View.GONE
            holder.descriptionView.visibility = View.GONE
            holder.textSwitchLayout.visibility = View.VISIBLE
            holder.switchTitleView.visibility = View.VISIBLE
            holder.switchTitleView.text = item.title
            // No switch is shown here; the status text picks one of two strings from
            // item.isChecked.
            holder.statusView.setText(if (item.isChecked) R.string.sc else R.string.sb)
            holder.itemView.setOnClickListener {
                Router.buildRoute(holder.statusView.context, "//topbuzz/setting/privacy/comment_filter").open()
            }
        }
    }

    private fun newToggleListener(holder: PrivacyItemViewHolder, item: PrivacyItem): CompoundButton.OnCheckedChangeListener {
        return PrivacyToggleListener(item, holder)
    }

    /**
     * The first button runs cancelAction and the second runs confirmAction, and each then
     * dismisses the dialog. When activity is null, nothing is shown and neither action runs.
     */
    private fun showKirbyDialog(activity: AppCompatActivity?, alertStr: String, cancelAction: () -> Unit, confirmAction: () -> Unit) {
        activity?.let { context ->
            val kirbyBuilder = KirbyDialogBuilder(context);
            kirbyBuilder.contentArea {
                setContentText(alertStr)
            }
            kirbyBuilder.controlArea {
                addButton(context.getString(R.string.hf)) {
                        (this as View).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            override fun onDebouncedClick(view: View?) {
                                if (view != null) {
                                    cancelAction()
                                    this@controlArea.dismissDialog.invoke()
                                }
                            }
                        })
                }
                addButton(context.getString(R.string.og)) {
                        (this as View).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            override fun onDebouncedClick(view: View?) {
                                if (view != null) {
                                    confirmAction()
                                    this@controlArea.dismissDialog.invoke()
                                }
                            }
                        })
                }
            }

            // The dialog is built on the activity's support fragment manager with the tag
            // "KirbyDialog" and a non-managed config, and CallOfLayer then displays it.
            val callOfLayerDialog= kirbyBuilder.build(context.supportFragmentManager,  "KirbyDialog", 1, CallOfLayerConfig(), emptyList()) as CallOfLayerDialog
            CallOfLayer.show(callOfLayerDialog)
        }
    }

    /**
     * Holds the item and holder it was created for, so a fresh instance is attached on each bind
     * and after each silent reset.
     */
    private inner class PrivacyToggleListener(val item: PrivacyItem, val holder: PrivacyItemViewHolder) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Turning type 116 on without the permission starts a request instead. The change is
            // reported only when the permission is granted, and a grant also starts a contacts
            // sync.
            if (item.type == 116 && isChecked) {
                if (ClassRegistry.getService(ContactService::class.java, 610, 2).hasContactPermission(activity).not()) {
                    ClassRegistry.getService(ContactService::class.java, 610, 2).requestContactPermission(activity, object : PermissionsResultAction() {
                        override fun onGranted() {
                            listener.onItemChanged(item)
                            ClassRegistry.getService(ContactService::class.java, 610, 2).syncContacts(activity, null)
                        }

                        override fun onDenied(permission: List<String>?) {
                            // The switch is reset to off with the listener detached, so the reset
                            // does not re-enter onCheckedChanged and request the permission again.
                            holder.toggleView.setOnCheckedChangeListener(null)
                            holder.toggleView.isChecked = false
                            holder.toggleView.setOnCheckedChangeListener(newToggleListener(holder, item))

                        }
                    })
                    // Returning here keeps the alert and notify steps below from running while the
                    // request is pending.
                    return
                }
            }

            // With no alert text, every flip is reported at once. Turning type 116 on with the
            // permission already granted also syncs contacts.
            if (TextUtils.isEmpty(item.alertText)) {
                if (item.type == 116 && isChecked) {
                    ClassRegistry.getService(ContactService::class.java, 610, 2).syncContacts(activity, null)
                }
                listener.onItemChanged(item)
            } else if (isChecked) {
                val resetCheck = {
                    holder.toggleView.setOnCheckedChangeListener(null)
                    holder.toggleView.isChecked = false
                    holder.toggleView.setOnCheckedChangeListener(newToggleListener(holder, item))
                }
                val checkSwitch = {
                    listener.onItemChanged(item)
                }
                // The dialog needs an AppCompatActivity, found from the row's view. Cancel puts
                // the switch back to off silently, and confirm reports the change.
                showKirbyDialog(findActivity(holder.itemView) as? AppCompatActivity, item.alertText, {resetCheck()}, {checkSwitch()})
            } else {
                listener.onItemChanged(item)
            }
        }
    }

    class CallOfLayerConfig : DialogConfig {
        override val isManaged: Boolean = false
    }

    /**
     * Both row layouts live in the one inflated view, so all six views are looked up once per
     * holder and binding only switches their visibility.
     */
    class PrivacyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById(R.id.item_title) as SSTextView
        val toggleView = view.findViewById(R.id.item_toggle) as SwitchCompat
        val descriptionView = view.findViewById(R.id.item_description) as SSTextView
        val switchTitleView = view.findViewById(R.id.switch_title) as SSTextView
        val textSwitchLayout = view.findViewById(R.id.text_switch_layout) as LinearLayout
        val statusView = view.findViewById(R.id.text_switch_status) as SSTextView
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface PrivacyItemChangeListener {
        fun onItemChanged(item: PrivacyItem)
    }
}
