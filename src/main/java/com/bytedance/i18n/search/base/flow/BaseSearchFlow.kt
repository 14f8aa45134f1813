package com.bytedance.i18n.search.base.flow

import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * One search request: execute builds the flow of results for parameters, and invoking the search
 * runs that flow on dispatcher.
 */
abstract class BaseSearchFlow<P, R>(private val dispatcher: CoroutineDispatcher) {

    abstract fun execute(parameters: P): Flow<Result2<R>>

    operator fun invoke(parameters: P): Flow<Result2<R>> = execute(parameters).flowOn(dispatcher)
}
