/*
 * A wrapper for an optional ModuleInfo, which defaults to null.
 */
package com.bytedance.i18n.business.trends.videovote.model

import com.ss.android.buzz.ModuleInfo

class ModuleInfoHolder(val moduleInfo: ModuleInfo? = null)
