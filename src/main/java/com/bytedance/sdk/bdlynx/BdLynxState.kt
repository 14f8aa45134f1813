package com.bytedance.sdk.bdlynx

/**
 * Whether BDLynx has been set up.
 */
object BdLynxState {
    fun isInitialized(): Boolean = BDLynx.isInitialized
}
