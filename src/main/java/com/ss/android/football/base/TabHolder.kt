/*
 * Pairs a tab's TopTab data with the fragment shown as its pager page.
 */
package com.ss.android.football.base

import androidx.fragment.app.Fragment

import com.ss.android.bean.nativeprofile.TopTab

class TabHolder(
        val topTab: TopTab,
        val fragment: Fragment
)
