/*
 * Profile data: platform type, profile page link and bound account name.
 */
package com.bytedance.i18n.business.authplatform.model

class AuthProfile(
    val platformType:Int,//平台类型
    val profileLink:String,//用户页面
    val boundAccountName:String,//绑定的账号名称
)
