/*
 * Wraps the outcome of a data request as a status, an optional result and exception, the collected
 * link data, and flags for cache hit, persisted data and terminal result. The factory builds
 * success and error results, and equality looks only at the first four values.
 */
package com.ss.android.dataprovider

/**
 * 泛型类，最终返回的数据
 */
class DataResult<ProvideType>(
    /**
     * 请求数据的状态
     */
    val status: Status,
    /**
     * 结果类型
     */
    val result: ProvideType?,
    /**
     * 错误类型，status 为 ERROR 时，为错误类型
     */
    val exception: Exception?,
    /**
     * 链路上收集的一些数据
     */
    var collectData: Map<String, Any?>? = null
) {
    /**
     * 是否命中缓存
     */
    var isFromLocal: Boolean = false
    /**
     * 数据是否为落盘数据
     */
    var isPersist: Boolean = false
    /**
     * 是否是终端
     */
    var isTerminal: Boolean = false
    /**
     * 请求数据的状态，成功或者失败
     */
    enum class Status {
        SUCCESS, ERROR
    }


    companion object Factory {

        fun <ProvideType> createSuccess(
            result: ProvideType?,
            isFromLocal: Boolean,
            collectData: Map<String, Any?>?,
            isPersist: Boolean,
            isTerminal: Boolean,
        ): DataResult<ProvideType> {
            // Success results always carry a null exception; the flags are set after construction
            // because the constructor takes none of them.
            val dataResult = DataResult(Status.SUCCESS, result, null)
            dataResult.isFromLocal = isFromLocal
            dataResult.collectData = collectData
            dataResult.isPersist = isPersist
            dataResult.isTerminal = isTerminal
            return dataResult
        }

        fun <ProvideType> createError(
            exception: Exception,
            isFromLocal: Boolean,
            data: ProvideType?,
            collectData: Map<String, Any?>?,
            isPersist: Boolean,
        ): DataResult<ProvideType> {
            // Error results may still carry data; isTerminal is not set here, so it stays false.
            val dataResult = DataResult(Status.ERROR, data, exception)
            dataResult.isFromLocal = isFromLocal
            dataResult.collectData = collectData
            dataResult.isPersist = isPersist
            return dataResult
        }
    }

    /**
     * isFromLocal, isPersist and isTerminal are left out, so a cached result and a remote result
     * with the same content compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataResult<*>) return false

        if (status != other.status) return false
        if (result != other.result) return false
        if (exception != other.exception) return false
        if (collectData != other.collectData) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal results hash alike; null fields count as
        // 0.
        var result1 = status.hashCode()
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        result1 = 31 * result1 + (exception?.hashCode() ?: 0)
        result1 = 31 * result1 + (collectData?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "DataResult(status=$status, result=$result, exception=$exception, collectData=$collectData)"
    }
}
