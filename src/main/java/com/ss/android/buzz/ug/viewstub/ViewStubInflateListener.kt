/*
 * Implements the view stub inflate callback and ignores every call.
 */
package com.ss.android.buzz.ug.viewstub

import android.content.Context
import android.view.ViewStub

class ViewStubInflateListener : ViewStubInflateCallback {
  override fun onViewStubInflate(viewStub: ViewStub, context: Context?, from: String) {
    // No-op.
  }
}
