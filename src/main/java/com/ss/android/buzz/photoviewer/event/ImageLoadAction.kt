/*
 * Dispatchable action that carries an image's load status, its URL and its index.
 */
package com.ss.android.buzz.photoviewer.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

class ImageLoadAction(val loadStatus: String, val imageUrl: String, val imageIndex: Int) :
    HeloAction() {
}
