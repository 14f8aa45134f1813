package com.bytedance.i18n.search.base

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A search tab or search popup style, bound with @ServiceBinding. Each factory fills the members
 * of its own kind: tabs give their id/key and home/result fragments, popup styles give their style
 * id and primary/secondary fragments. A member a factory does not fill has no fragment or text.
 */
interface SearchFragmentFactory {
    val tabId: Int get() = -1
    val tabKey: String get() = ""
    val tabName: String get() = ""
    var tabIndex: Int
        get() = 0
        set(value) {}
    val styleId: Int get() = -1
    val typeName: String get() = ""
    val cacheTtl: Long get() = 0L

    fun getTypeId(): Int = tabId

    fun createFragment(extra: Bundle?): Fragment? = null
    fun createHomeFragment(params: Bundle?): Fragment? = createFragment(params)
    fun createSugFragment(params: Bundle?): Fragment? = null
    fun createResultFragment(params: Bundle?): Fragment? = null
    fun createExtraFragment(extra: Bundle?): Fragment? = null
    fun createPrimaryFragment(bundle: Bundle?): Fragment? = createHomeFragment(bundle)
    fun createSecondaryFragment(bundle: Bundle?): Fragment? = null
    fun createNoneFragment(bundle: Bundle?): Fragment? = null

    fun getHint(fragment: Fragment): String = ""
    fun getHintText(fragment: Fragment): String = getHint(fragment)
    fun getGuideText(fragment: Fragment): String = ""
    fun getTabTitle(fragment: Fragment): String = tabName
    fun getFragmentTag(fragment: Fragment): String = typeName

    /** Delay in milliseconds before a typed query is searched. */
    fun getDefaultDelay(): Long = 300L
}
