package com.ss.android.article.ugc.draft3

/**
 * Every value is fixed: setters discard input and reads return empty, null or zero.
 */
class UgcDraftStore : PublishState {
    override var path: String
        get() = ""
        set(content) {}

    override fun isEnabled(): Boolean {
        return false
    }

    override val count: Int
        get() = 0

    override var label: String?
        get() = null
        set(value) {}


}
