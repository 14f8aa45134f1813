package com.ss.android.buzz.polaris.service

/**
 * The host side of the reward tasks, bound to PolarisTaskHost.
 */
interface PolarisHostService
