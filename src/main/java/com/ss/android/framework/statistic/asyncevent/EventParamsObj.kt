package com.ss.android.framework.statistic.asyncevent

/**
 * A group of event params kept as fields, under their @SerializedName keys, as events are.
 */
open class EventParamsObj
