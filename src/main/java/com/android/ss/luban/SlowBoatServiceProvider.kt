/*
 * Bound through ServiceBinding as a BaseMusicPlayer; createSlowBoatService wraps the context in
 * LubanServices.Impl, and the cast throws if that is not a LubanService.
 */
package com.android.ss.luban

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(BaseMusicPlayer::class)
class SlowBoatServiceProvider : BaseMusicPlayer {
    override fun createSlowBoatService(context: Context): LubanService {
        return LubanServices.Impl(context) as LubanService
    }
}
