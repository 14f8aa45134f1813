package com.bytedance.ttnet_wrapper.apiclient;

/**
 * 描述网络相关的状态信息，包括是否是计费网络等
 */
public interface NetworkState {
    /**
     * 得到网络的类型
     */
    Object getConnectionClass();

    /**
     * 得到网络的带宽
     */
    Object getBandwidthInfo();

    /**
     * 返回网络是否可用
     */
    boolean isNetworkAvailable();

    /**
     * 返回是否为计费网络
     */
    boolean isNetworkMetered();

    /**
     * 返回是否被系统标记为省电模式
     */
    boolean isLowPowerMode();
}
