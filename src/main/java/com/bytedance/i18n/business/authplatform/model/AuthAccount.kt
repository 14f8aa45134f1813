package com.bytedance.i18n.business.authplatform.model

/**
 * 授权后的账号数据
 * @property userName 用户的账号名称
 * @property id 用户ID
 * @property token 授权token
 */
class AuthAccount(
    val userName: String,
    val id: String,
    val token: String,
    val profile:AuthProfile? = null
)
