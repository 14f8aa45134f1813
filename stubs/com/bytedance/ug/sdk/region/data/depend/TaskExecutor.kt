// Stand-in for the maker's region data SDK: where the SDK runs its work.
package com.bytedance.ug.sdk.region.data.depend

interface TaskExecutor {
    fun execute(runnable: Runnable?)
}
