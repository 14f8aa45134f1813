package com.ss.android.buzz.polaris.service

import com.bytedance.i18n.di.ServiceBinding

/**
 * The page service for builds without the reward tasks (like the other NoOp services here): the
 * task manager that sync would bring in line is not part of this build, so sync keeps the
 * interface's empty default.
 */
@ServiceBinding(PolarisService::class)
class NoOpPolarisService : PolarisService
