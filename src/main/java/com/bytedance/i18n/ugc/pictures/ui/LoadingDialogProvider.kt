/*
 * Acts as a singleton factory that builds a new LoadingDialog on each invocation.
 */
package com.bytedance.i18n.ugc.pictures.ui

import com.ss.android.uilib.dialog.LoadingDialog

object LoadingDialogProvider : () -> LoadingDialog {

  override fun invoke(): LoadingDialog {
    return LoadingDialog()
  }

}
