/*
 * Singleton function object that builds a new LoadingDialog on every invocation.
 */
package com.bytedance.i18n.ugc.simple.editor

import com.ss.android.uilib.dialog.LoadingDialog

object LoadingDialogFactory : () -> LoadingDialog {
    override fun invoke() =  LoadingDialog()
}
