package com.bytedance.lego.init.model

/**
 * Base of the tasks that run outside the startup graph, from the idle and feed-show lists.
 */
abstract class BaseInitTask : InitTask()
