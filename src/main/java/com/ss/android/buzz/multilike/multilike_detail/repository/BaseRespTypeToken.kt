/*
 * Captures the generic type BaseResp<UserListModel> so Gson can parse user-list responses with
 * their payload.
 */
package com.ss.android.buzz.multilike.multilike_detail.repository

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.multilike.multilike_detail.model.UserListModel
import com.ss.android.utils.network.BaseResp

class BaseRespTypeToken : TypeToken<BaseResp<UserListModel>>()
