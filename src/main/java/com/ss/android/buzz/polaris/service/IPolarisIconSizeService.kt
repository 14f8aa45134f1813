package com.ss.android.buzz.polaris.service

/**
 * The size of the reward task's progress icon, bound to PolarisIconSizeServiceImpl.
 */
interface IPolarisIconSizeService {
    enum class PolarisSizeType {
        POLARIS_PROGRESS_SIZE_28
    }
}
