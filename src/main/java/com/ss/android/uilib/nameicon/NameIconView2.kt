/*
 * Adds more names for binding badges to the legacy name row. Both members and both static helpers
 * end in setAuthInfo with the same two strings, and the static helpers do nothing when given a
 * null view.
 */
package com.ss.android.uilib.nameicon

import android.content.Context
import android.util.AttributeSet

/**
 * The name row of list items; it binds its badges under the names the list items call.
 */
open class NameIconView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NameIconViewLegacy(context, attrs, defStyleAttr) {

    fun setAuthorIcon(authType: String?, creatorType: String?) = setAuthInfo(authType, creatorType)

    fun setAuthorBadge(authType: String?, creatorType: String?) = setAuthInfo(authType, creatorType)

    companion object {
        @JvmStatic
        fun bindAuthInfo(view: NameIconViewLegacy?, authType: String?, creatorType: String?) {
            view?.setAuthInfo(authType, creatorType)
        }

        @JvmStatic
        fun bindName(view: NameIconViewLegacy?, authType: String?, creatorType: String?) = bindAuthInfo(view, authType, creatorType)
    }
}
