package com.bytedance.sdk.bdlynx.res

import android.content.Context

/**
 * The engine's resource provider, handed to LynxEnv; it keeps the application context that
 * resources are read through.
 */
class ResourceProvider(val context: Context)
