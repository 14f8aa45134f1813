package com.ss.android.uilib.base.page.fragmentvisibility

import com.ss.android.uilib.base.page.BaseVisibilityFragment

/** The reward tasks name the page that knows whether it is shown so. */
typealias VisibilityAwareFragment = BaseVisibilityFragment
