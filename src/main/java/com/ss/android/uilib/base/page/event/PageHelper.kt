package com.ss.android.uilib.base.page.event

/** The page helper, as a page's parts reach the page's dispatcher through it. */
typealias PageHelper = com.ss.android.uilib.base.page.helper.PageHelper
