package com.bytedance.i18n.ugc.common_model.message

/**
 * A message stream that its holder sends into.
 */
class MessageChannel<T> : MessageLiveData<T>() {
    /**
     * Sends on the main thread.
     */
    fun send(message: T) {
        setValue(message)
    }

    /**
     * Sends from any thread; the message is delivered on the main thread.
     */
    fun post(message: T) {
        postValue(message)
    }
}
