package com.bytedance.lego.init.model

/**
 * Base of the tasks run some time after launch, from the delay list.
 */
abstract class DelayInitTask : InitTask()
