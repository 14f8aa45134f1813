/*
 * The counters live in the companion object, so they are process-wide and shared by every fragment
 * showing the same category. There are two AtomicIntegers for each of the four categories. Each
 * component clears both counters for its fragment's category when it is created.
 * incrementRequestCount bumps both counters and returns the new values as a pair. Categories
 * outside the four are never counted and get a null result.
 */
package com.ss.android.buzz.feed.streamrequestcount

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.FeedFragment
import java.util.concurrent.atomic.AtomicInteger

// 记录各频道Stream请求的次数
class StreamRequestCountComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    companion object {
        /**
         * Primary counters are cleared through StreamRequestTypeAll and Secondary counters through
         * StreamRequestTypeFeed.
         */
        val count72Primary =  AtomicInteger(0)
        val count72Secondary =  AtomicInteger(0)
        val count391Primary =  AtomicInteger(0)
        val count391Secondary =  AtomicInteger(0)
        val count652Primary =  AtomicInteger(0)
        val count652Secondary =  AtomicInteger(0)
        val count637Primary =  AtomicInteger(0)
        val count637Secondary =  AtomicInteger(0)

        /**
         * Unknown category names are ignored, and so is any StreamRequestType other than the two
         * checked.
         */
        fun resetRequestCount(type: StreamRequestType, categoryName: String) {
            when (categoryName) {
                "72" -> {
                    if (type == StreamRequestTypeAll) {
                        count72Primary.set(0)
                    } else if (type == StreamRequestTypeFeed) {
                        count72Secondary.set(0)
                    }
                }
                "391" -> {
                    if (type == StreamRequestTypeAll) {
                        count391Primary.set(0)
                    } else if (type == StreamRequestTypeFeed) {
                        count391Secondary.set(0)
                    }
                }
                "637" -> {
                    if (type == StreamRequestTypeAll) {
                        count637Primary.set(0)
                    } else if (type == StreamRequestTypeFeed) {
                        count637Secondary.set(0)
                    }
                }
                "652" -> {
                    if (type == StreamRequestTypeAll) {
                        count652Primary.set(0)
                    } else if (type == StreamRequestTypeFeed) {
                        count652Secondary.set(0)
                    }
                }
            }

        }

        // needReset 时先重置该频道的 All 计数器，再将两个计数器各加一
        fun incrementRequestCount(key: EngineRequest, needReset: Boolean): Pair<Int, Int>? {
            // Example for category "72" at (3, 5): with needReset set, Primary drops to 0 and the
            // call returns (1, 6). Without needReset, it returns (4, 6).
            if (needReset) {
                resetRequestCount(StreamRequestTypeAll, key.coreParam.category)
            }
            val categoryName = key.coreParam.category
            // Other categories return null and no counter is touched, even when needReset is set.
            return when (categoryName) {
                "72" -> {
                    Pair(count72Primary.incrementAndGet(), count72Secondary.incrementAndGet())
                }
                "391" -> {
                    Pair(count391Primary.incrementAndGet(), count391Secondary.incrementAndGet())
                }
                "637" -> {
                    Pair(count637Primary.incrementAndGet(), count637Secondary.incrementAndGet())
                }
                "652" -> {
                    Pair(count652Primary.incrementAndGet(), count652Secondary.incrementAndGet())
                }
                else -> null
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 创建时重置计数器
        resetRequestCount(StreamRequestTypeAll, fragment.categoryName)
        // This also clears the Secondary counter, which needReset never does. Creating another
        // fragment for the same category restarts the counts that other fragments of that category
        // see.
        resetRequestCount(StreamRequestTypeFeed, fragment.categoryName)
    }
}
