/*
 * Runs a KirbyDataSource's queries on the given dispatcher and publishes every result through one
 * LiveData. Two atomic flags control entry. isDisabled is held while load or loadAll runs and
 * makes loadPage return at once. isLoading stops loadPage calls from overlapping. load falls back
 * from load() to load(true) to loadPage(true). loadAll runs two queries at once and lets the first
 * successful network result end the work.
 */
package com.bytedance.i18n.business.trends.list.kirby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 负责从一个 DataSource 内拉取数据（泛型继承自 Kirby）
 * 处理异步拉取等机制
 */
open class TrendsLoader<T>(
    private val dataSource: KirbyDataSource<T>,
    private val coroutineDispatcher: CoroutineDispatcher
) {

  // 对外通知，sa 同步 Result 机制
  private val resultLiveData = MutableLiveData<Result2<T>>()

  fun getResultLiveData(): LiveData<Result2<T>> {
    return resultLiveData
  }

  fun setPosition(position: String) {
    dataSource.setPosition(position)
  }

  fun applyQueryParams(queryParams: Map<String, String>) {
    dataSource.applyQueryParams(queryParams)
  }

  // loadPage 进行中
  private val isLoading = AtomicBoolean()
  // load / loadAll 进行中，此时不执行 loadPage
  private val isDisabled = AtomicBoolean()

  /**
   * 先执行 load() 查询
   * 1. load() 失败，则调用一次 load(true)
   * 2. load() 成功，仅在 resultLiveData 尚无数据时更新；
   * 如果 load(true) 也返回失败，则调用 loadPage(true)
   */
  suspend fun load() {
    withContext(coroutineDispatcher) {
      if (isDisabled.get()) {
        // 如果已经 disable，直接返回
        return@withContext
      }
      // The get check above is only a fast path. This swap lets just one caller through when two
      // pass that check together.
      if (!isDisabled.compareAndSet(false, true)) {
        // 如果当前不是 disabled 状态，修改成 disabled
        return@withContext
      }

      // 开始执行业务逻辑
      val result = dataSource.load()
      if (result is Result2.Error) {
        val networkResult = dataSource.load(true)

        if (networkResult is Result2.Error) {
          // 如果 load(true) 也失败了，先还原 isDisabled 以启动 loadPage
          isDisabled.set(false)
          // loadPage runs inside this withContext, so its result is posted before the reset that
          // follows.
          loadPage(true)
        } else {
          // 更新 resultLiveData
          resultLiveData.postValue(networkResult)
        }
      } else {
        // A successful first query is posted only when nothing has been published yet, so it never
        // replaces a result already shown.
        if (resultLiveData.value == null) {
          resultLiveData.postValue(result)
        }
      }
      isDisabled.set(false)
    }
  }

  /**
   * @param isNext: true - 下一页，false - 刷新
   */
  suspend fun loadPage(isNext: Boolean) {
    // A skipped call posts nothing, so the caller gets no result for it.
    if (isDisabled.get() || isLoading.get()) {
      return
    }
    if (!isLoading.compareAndSet(false, true)) {
      return
    }
    val result = dataSource.load(isNext)
    // Errors are posted as well, but only non-null data is handed to handleData.
    resultLiveData.postValue(result)
    val data = result.dataOrNull()
    if (data != null) {
      dataSource.handleData(data)
    }
    isLoading.set(false)
  }

  /**
   * 用于并发执行 load() 与 load(false)，并合并两者结果
   */
  suspend fun loadAll() {
    withContext(coroutineDispatcher) {
      if (isDisabled.get()) {
        // 如果已经 disable，直接返回
        return@withContext
      }
      if (!isDisabled.compareAndSet(false, true)) {
        // 如果当前不是 disabled 状态，修改成 disabled
        return@withContext
      }

      // Both queries start at once in the withContext scope. The list order does not decide which
      // one finishes first.
      val source: List<Deferred<Result2<T>>> = listOf(
          async { dataSource.load() },
          async { dataSource.load(false) },
      )
      // Each Deferred becomes a one-value flow, and merge emits the values in the order they
      // complete.
      source.map {
        flow {
          emit(it.await())
        }
      }.merge()
          .onEach {
            // Network results are posted even when they fail. A success also goes to handleData
            // and then cancels the scope. For example, if load(false) succeeds over the network
            // first, load()'s pending result is never posted.
            if (it.requestType == RequestType.NETWORK) {
              // After the cancel, this check stops any further posts.
              if (isActive) {
                resultLiveData.postValue(it)
              }
              if (it is Result2.Success) {
                it.data?.let { data ->
                  dataSource.handleData(data)
                }
                cancel()
              }
            } else {
              // A failing non-network query never overwrites what is shown.
              if (it is Result2.Success) {
                if (isActive) {
                  resultLiveData.postValue(it)
                }
              }
            }
          }
          .catch {
            isDisabled.set(false)
          }
          .onCompletion {
            // This runs whether the flow finishes, fails or is cancelled, so isDisabled is
            // released in each of those cases.
            isDisabled.set(false)
          }
          .launchIn(this)
    }
  }
}
