package com.bytedance.i18n.network.client

import com.bytedance.common.utility.NetworkClient

/**
 * The app's HTTP client, installed as the default at start; requests go through the network
 * stack's base address.
 */
class NetworkClientImpl : NetworkClient()
