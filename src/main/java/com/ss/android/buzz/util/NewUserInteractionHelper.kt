package com.ss.android.buzz.util

/** Records a new user's interaction with a post in the key store that the key names. */
object NewUserInteractionHelper {
    fun save(model: NewUserInteractionModel, key: String) {
        val store: NewUserManager.InteractionKeyStore = when (key) {
            "new_user_download_key" -> NewUserManager.DownloadKeyStore()
            else -> return
        }
        store.setCachedList(store.getCachedList().apply { add(model) })
    }
}
