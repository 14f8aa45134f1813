/*
 * Holds one pooled view, its in-use flag, and the handler told when it is freed.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.view.View
import com.bytedance.i18n.common.secopen.service.AndroidGoPreInstallConfig

data class ViewStore(var isUsing: Boolean, var viewHandler: AndroidGoPreInstallConfig?, val view: View)
