package com.bytedance.lego.init.model

/**
 * A unit of startup work; run holds the work itself.
 */
abstract class InitTask : Runnable
