package com.bytedance.i18n.business.topic.framework.repository

import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.DataProcessor
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A processor's result for the key, in the suspending form the topic repository calls. */
internal suspend fun <Key, SourceType, ProvideType, Context> DataProcessor<Key, SourceType, ProvideType, Context>.fetchResult(
    key: Key,
    context: Context
): DataResult<ProvideType> = suspendCoroutineUninterceptedOrReturn { fetchResult(key, context, it) }
