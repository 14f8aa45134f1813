/*
 * Stores first-refresh and first-frame timing values on a FeedContext through getData and putData,
 * one key class per value, so any code holding the same context shares them.
 */
package com.bytedance.i18n.android.feed

var FeedContext.firstTimeRefreshStart: Long
    get() {
        // An unset key reads as 0L here; the first-frame flag reads as false.
        return this.getData(FirstTimeRefreshStartKey::class.java) as Long? ?: 0L
    }
    set(value) {
        putData(FirstTimeRefreshStartKey::class.java, value)
    }


// 首次有效加载结束
var FeedContext.firstFrameRefreshEnd: Long
    get() {
        return this.getData(FirstFrameRefreshEndKey::class.java) as Long? ?: 0L
    }
    set(value) {
        putData(FirstFrameRefreshEndKey::class.java, value)
    }

// 首屏渲染完成时间
var FeedContext.firstFrameTimeEnd: Long
    get() {
        return this.getData(FirstFrameTimeEndKey::class.java) as Long? ?: 0L
    }
    set(value) {
        putData(FirstFrameTimeEndKey::class.java, value)
    }

// 首屏渲染完成
var FeedContext.firstFrameShowed: Boolean
    get() {
        return this.getData(FirstFrameShownKey::class.java) as Boolean? ?: false
    }
    set(value) {
        putData(FirstFrameShownKey::class.java, value)
    }
