package com.ss.android.buzz.service.mute

import com.bytedance.i18n.di.ServiceBinding

/**
 * The mute event service of this build: nothing in it says what a play tap records, so the tap is
 * taken and nothing is kept.
 */
@ServiceBinding(MuteEventService::class)
class NoOpMuteEventService : MuteEventService {
    override fun onPlayClicked(groupId: Long) {}
}
