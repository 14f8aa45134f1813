package com.bytedance.i18n.launch

/**
 * Told of each launch once the foundation is set up.
 */
interface IFeatureLaunchInternal {
    fun onLaunch(info: LaunchInfo)
}
