/*
 * Combines result, data, state and monitoring callbacks into one interface, which DynamicInstaller
 * receives at init and wraps for reporting.
 */
package com.ss.android.commons.dynamic.installer

import com.ss.android.commons.dynamic.installer.listener.DataListener
import com.ss.android.commons.dynamic.installer.listener.ResultListener
import com.ss.android.commons.dynamic.installer.listener.StateListener2
import com.ss.android.infra.common.base.api.MonitorHost

interface BuildContext : ResultListener, DataListener, StateListener2, MonitorHost
