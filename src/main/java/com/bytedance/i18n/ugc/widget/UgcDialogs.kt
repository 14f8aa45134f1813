/*
 * Builds and shows two-button confirmation dialogs on a FragmentActivity. Each function follows
 * the same sequence: it attaches the activity to the UploadService from ClassRegistry, configures
 * a KirbyDialogBuilder with a title, body text and two buttons, then builds the dialog against the
 * activity's supportFragmentManager with the tag "KirbyDialog" and passes it to CallOfLayer.show.
 * Lambdas supplied by callers run only from one specific button, after that button has asked the
 * dialog to dismiss. The two style dialogs also write the image-style-dialog-shown flag to
 * IUgcLocalSettings, whichever button is pressed.
 */
package com.bytedance.i18n.ugc.widget

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.ss.android.article.ugc.upload.service.UploadService
import world.social.group.video.share.R

/**
 * The first button only dismisses the dialog. The second button calls finish on the activity and
 * does not call dismissDialog first.
 */
fun FragmentActivity.showEditorPageExitDialog() {
    val activity = this

    // The attach call runs before the builder is created. The same call with the same arguments
    // opens every function in this file.
    ClassRegistry.require(UploadService::class.java, 341, 2).attach(activity)
    val builder = KirbyDialogBuilder(activity).apply {
        cancelable = true
        // The dialog is cancelable, but a touch outside it does not cancel it.
        setCanceledOnTouchOutside(false)
        contentArea {
            title(R.string.bw2)
            contentText(R.string.bvz)
        }
        controlArea {
            button(R.string.bvr) {
                setOnClickListener {
                    // The label is needed because, inside the button and listener lambdas, an
                    // unqualified this would not refer to the controlArea receiver that owns
                    // dismissDialog.
                    this@controlArea.dismissDialog()
                }
            }
            button(R.string.bvn) {
                // Only the second button gets this text colour. It is resolved from R.color.q
                // through the activity's context.
                setEnableTextColor(ContextCompat.getColor(activity, R.color.q))
                setOnClickListener {
                    activity.finish()
                }
            }
        }
    }
    // The builder's result is cast to CallOfLayerDialog, so a different return type would throw
    // ClassCastException here. The inline DialogConfig sets isManaged to false.
    CallOfLayer.show(
        builder.build(activity.supportFragmentManager, "KirbyDialog", 1, object : DialogConfig {
            override val isManaged: Boolean = false
        }, emptyList()) as CallOfLayerDialog
    )
}

/**
 * Both buttons mark the style dialog as shown. Only the second button also runs applyAction.
 */
fun FragmentActivity.showChangeStyleDialog(applyAction: () -> Unit) {
    val activity = this

    ClassRegistry.require(UploadService::class.java, 341, 2).attach(activity)
    val builder = KirbyDialogBuilder(activity).apply {
        cancelable = true
        setCanceledOnTouchOutside(false)
        contentArea {
            title(R.string.bu9)
            contentText(R.string.bu7)
        }
        controlArea {
            button(R.string.br1) {
                setOnClickListener {
                    // The flag is written before dismissing, so even the declining button records
                    // that the dialog was shown.
                    obtainLocalSettings(IUgcLocalSettings::class).setUgcImageStyleDialogShown(true)
                    this@controlArea.dismissDialog()
                }
            }
            button(R.string.bu5) {
                setEnableTextColor(ContextCompat.getColor(activity, R.color.q))
                setOnClickListener {
                    obtainLocalSettings(IUgcLocalSettings::class).setUgcImageStyleDialogShown(true)
                    this@controlArea.dismissDialog()
                    // applyAction runs after the flag write and the dismiss request. If it throws,
                    // both of those have already happened.
                    applyAction()
                }
            }
        }
    }
    CallOfLayer.show(
        builder.build(activity.supportFragmentManager, "KirbyDialog", 1, object : DialogConfig {
            override val isManaged: Boolean = false
        }, emptyList()) as CallOfLayerDialog
    )
}

/**
 * Same flow as showChangeStyleDialog, including the button labels. Only the title and body strings
 * differ.
 */
fun FragmentActivity.showApplyStyleDialog(applyAction: () -> Unit) {
    val activity = this

    ClassRegistry.require(UploadService::class.java, 341, 2).attach(activity)
    val builder = KirbyDialogBuilder(activity).apply {
        cancelable = true
        setCanceledOnTouchOutside(false)
        contentArea {
            title(R.string.bmu)
            contentText(R.string.bms)
        }
        controlArea {
            button(R.string.br1) {
                setOnClickListener {
                    obtainLocalSettings(IUgcLocalSettings::class).setUgcImageStyleDialogShown(true)
                    this@controlArea.dismissDialog()
                }
            }
            button(R.string.bu5) {
                setEnableTextColor(ContextCompat.getColor(activity, R.color.q))
                setOnClickListener {
                    obtainLocalSettings(IUgcLocalSettings::class).setUgcImageStyleDialogShown(true)
                    this@controlArea.dismissDialog()
                    applyAction()
                }
            }
        }
    }
    CallOfLayer.show(
        builder.build(activity.supportFragmentManager, "KirbyDialog", 1, object : DialogConfig {
            override val isManaged: Boolean = false
        }, emptyList()) as CallOfLayerDialog
    )
}

/**
 * Here the caller's action sits on the first button, which dismisses the dialog and then calls
 * ignoreAction. The highlighted second button only dismisses. No settings flag is written.
 */
fun FragmentActivity.showEditorTemplateGoNextDialog(ignoreAction: () -> Unit) {
    val activity = this

    ClassRegistry.require(UploadService::class.java, 341, 2).attach(activity)
    val builder = KirbyDialogBuilder(activity).apply {
        cancelable = true
        setCanceledOnTouchOutside(false)
        contentArea {
            title(R.string.bw6)
            contentText(R.string.bvy)
        }
        controlArea {
            button(R.string.bvl) {
                setOnClickListener {
                    this@controlArea.dismissDialog()
                    ignoreAction()
                }
            }
            button(R.string.bvj) {
                setEnableTextColor(ContextCompat.getColor(activity, R.color.q))
                setOnClickListener {
                    this@controlArea.dismissDialog()
                }
            }
        }
    }
    // Shown the same way as the other dialogs, with the same tag and config.
    CallOfLayer.show(
        builder.build(activity.supportFragmentManager, "KirbyDialog", 1, object : DialogConfig {
            override val isManaged: Boolean = false
        }, emptyList()) as CallOfLayerDialog
    )
}
