package com.bytedance.i18n.network.client

import com.ss.android.network.AbsNetworkClient

/**
 * The app's HTTP client, installed as the default at start; requests go through the network
 * stack's base address.
 */
class NetworkClientImpl : AbsNetworkClient()
