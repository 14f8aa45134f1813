package com.bytedance.lego.init.model

/**
 * A named group of startup tasks.
 */
class TaskGroupInfo(val name: String, val taskNames: List<String>)
