/*
 * A ViewStub and its child index, used to re-add it at the same slot.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.view.ViewStub

data class ViewStubWithIndex(val index: Int, val viewStub: ViewStub)
