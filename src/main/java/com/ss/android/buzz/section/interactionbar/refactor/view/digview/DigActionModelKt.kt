/*
 * Builds a DigActionModel from a BuzzActionModel's dig state.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digview

import com.ss.android.buzz.section.interactionbar.BuzzActionModel

/**
 * digNum fills actionIndex, while itemInfo, buzzInfo and extra stay null.
 */
fun BuzzActionModel.transformToDigActionModel(animate: Boolean = false)
 = DigActionModel(userAction.isDigEnabled(), userDig, animate, digNum)
