/*
 * Starts StorageInitializer.init in GlobalScope on the background dispatcher, so run returns
 * before storage is ready and later tasks cannot rely on it being done.
 */
package com.bytedance.i18n.foundation.init

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.StorageInitializer
import com.bytedance.lego.init.model.BaseInitTask

class StorageInitTask : BaseInitTask() {
  override fun run() {
    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
      StorageInitializer().init()
    }
  }
}
