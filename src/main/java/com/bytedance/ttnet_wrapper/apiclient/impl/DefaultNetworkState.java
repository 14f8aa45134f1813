/*
 * Answers network-state queries by delegating. The connection class and bandwidth come from two
 * singletons in the connectionclass package, availability from com.bytedance.ttnet.a.a_2 for the
 * stored context, and metering from MeteredNetworkChecker.
 */
package com.bytedance.ttnet_wrapper.apiclient.impl;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.connectionclass.c;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.network.MeteredNetworkChecker;
import com.bytedance.ttnet_wrapper.apiclient.NetworkState;

/**
 * 默认的网络状态实现类
 */
@ServiceBinding(value = NetworkState.class)
public class DefaultNetworkState implements NetworkState {
    /**
     * Must be set from outside after construction; while it is null, isNetworkAvailable returns
     * false without asking anything.
     */
    public Context context;

    @Override
    public Object getConnectionClass() {
        return c.b().c();
    }

    @Override
    public Object getBandwidthInfo() {
        return com.bytedance
                .frameworks.baselib.network.connectionclass.a_2.a().c();
    }

    @Override
    public boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        return com.bytedance.ttnet.a.a_2.a(context).g();
    }

    @Override
    public boolean isNetworkMetered() {
        return MeteredNetworkChecker.getInstance().isMetered();
    }

    @Override
    public boolean isLowPowerMode() {
        // Always returns false; no device power state is read.
        return false;
    }
}
