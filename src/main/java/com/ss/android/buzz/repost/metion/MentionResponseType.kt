/*
 * Captures the generic type BaseResp<MentionFollowingPage> so Gson can parse follow-list
 * responses.
 */
package com.ss.android.buzz.repost.metion

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.repost.metion.model.MentionFollowingPage
import com.ss.android.utils.network.BaseResp

class MentionResponseType : TypeToken<BaseResp<MentionFollowingPage>>()
