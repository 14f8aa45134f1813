/*
 * Action type carrying a source string, empty by default.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.a

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

public class KolFollowAction(val source: String = "") : HeloAction(){

}
