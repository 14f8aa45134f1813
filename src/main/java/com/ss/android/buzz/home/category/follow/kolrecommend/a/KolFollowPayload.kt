/*
 * HeloAction subclass holding a source string that defaults to empty.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.a

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

public class KolFollowPayload(val source: String = "") : HeloAction(){

}
