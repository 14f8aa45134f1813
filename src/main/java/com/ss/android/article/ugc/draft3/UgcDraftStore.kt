/*
 * Inert PublishState: the path is always empty, it is never enabled, the count is zero, the label
 * is null, and both setters discard their input.
 */
package com.ss.android.article.ugc.draft3

class UgcDraftStore : PublishState {
    override fun getPath(): String = ""

    override fun setPath(content: String) {}

    override fun isEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int = 0

    override fun getLabel(): String? = null

    override fun setLabel(value: String?) {}


}
