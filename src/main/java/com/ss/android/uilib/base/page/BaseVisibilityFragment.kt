package com.ss.android.uilib.base.page

/** The base of the pages whose parts look at whether the page is shown to the user. */
abstract class BaseVisibilityFragment : BasePageFragment()
