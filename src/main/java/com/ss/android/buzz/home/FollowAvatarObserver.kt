/*
 * Plays the follow-tab avatar animation each time the observed image LiveData emits, including
 * when it emits null. startFollowAnimation returns early unless the fragment's indicator offset is
 * positive and the skin service's tab strategy allows the animation. It then increments the show
 * counter in home local settings and loads the avatar, or a circular placeholder, into the
 * fragment's activity icon view. Next it runs a drop-and-fade-in set followed by a
 * fly-up-and-shrink set. TabAvatarAnimatorListener receives both stage sets, the strategy and the
 * settings, and the icon margin is synced with the same offset.
 */
package com.ss.android.buzz.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.skin.api.IBuzzSkinService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.uilib.animator.BezierInterpolator
import world.social.group.video.share.R

class FollowAvatarObserver(val fragment: BuzzHomeTabFragment) : Observer<BzImage?> {

    override fun onChanged(image: BzImage?) {
        startFollowAnimation(image)
    }

    fun startFollowAnimation(image: BzImage?) {
        // A zero or negative offset returns before anything is counted, loaded or animated.
        val marginTop = BuzzHomeTabFragment.getIndicatorOffset(fragment)
        if (marginTop <= 0) {
            return
        }
        val buzzSkinStrategy = ClassRegistry.require(IBuzzSkinService::class.java, 237, 2).getTabStrategy()
        val localConfigs = obtainLocalSettings(IHomeLocalSettings::class) as IHomeLocalSettings
        if (buzzSkinStrategy.shouldShowFollowAvatarAnim()) {
            // Counted as soon as the strategy allows the animation, before the image loads, so the
            // counter rises even when the load later fails.
            localConfigs.setFollowTabAvatarAnimShowTime(localConfigs.getFollowTabAvatarAnimShowTime() + 1)
            // All motion distances below come from this pixel size. For example, with 96 px the
            // icon drops 48 px and then flies to y = -96.
            val avatarSize = fragment.resources.getDimensionPixelSize(R.dimen.h_).toFloat()
            val urlString = image?.url
            val url = if (urlString != null) FrescoUriHelper.parseUri(urlString) else null
            // Loading from the network needs both the image and a parsed URI. Otherwise only the
            // drawable placeholder is set, cropped to a circle.
            if (image != null && url != null) {
                // BzImageControllerSetter gets this observer and the image, and load failures go
                // to FollowAvatarFailureCallback.
                BuzzHomeTabFragment.getActivityIconViewStatic(fragment).loadImage(
                    url,
                    null,
                    BzImageControllerSetter(this, image),
                    FollowAvatarFailureCallback
                )
            } else {
                val hierarchy = BuzzHomeTabFragment.getActivityIconViewStatic(fragment).hierarchy
                hierarchy.setRoundingParams(RoundingParams.asCircle())
                hierarchy.setPlaceholderImage(R.drawable.nl)
            }

            // Drop the icon by half its size while fading it in
            val keepForward = ObjectAnimator()
            keepForward.setTarget(BuzzHomeTabFragment.getActivityIconViewStatic(fragment))
            keepForward.setPropertyName("Y")
            keepForward.setDuration(200L)
            // Both ends read the view's current y while the animator is built, so the drop is
            // relative to wherever the icon sits at that moment.
            keepForward.setFloatValues(
                BuzzHomeTabFragment.getActivityIconViewStatic(fragment).y,
                BuzzHomeTabFragment.getActivityIconViewStatic(fragment).y + avatarSize / 2
            )
            keepForward.setInterpolator(BezierInterpolator(20))
            keepForward.setStartDelay(0L)
            val fadeIn = ObjectAnimator()
            fadeIn.setTarget(BuzzHomeTabFragment.getActivityIconViewStatic(fragment))
            fadeIn.setPropertyName("alpha")
            fadeIn.setFloatValues(0.0f, 1.0f)
            fadeIn.setInterpolator(LinearInterpolator())
            fadeIn.setDuration(100L)
            val dropSet = AnimatorSet()
            dropSet.setDuration(200L)
            dropSet.playTogether(keepForward, fadeIn)

            // Then fly it up out of view while shrinking it
            val flyUp = ObjectAnimator()
            flyUp.setTarget(BuzzHomeTabFragment.getActivityIconViewStatic(fragment))
            flyUp.setPropertyName("Y")
            flyUp.setDuration(300L)
            // Starts from the drop's end value, computed from the same pre-animation y, so the two
            // stages join without a jump. The end value puts the view's top one avatar size above
            // its parent's top.
            flyUp.setFloatValues(BuzzHomeTabFragment.getActivityIconViewStatic(fragment).y + avatarSize / 2, -avatarSize)
            flyUp.setInterpolator(BezierInterpolator(21))
            val scaleX = ObjectAnimator()
            scaleX.setTarget(BuzzHomeTabFragment.getActivityIconViewStatic(fragment))
            scaleX.setPropertyName("scaleX")
            scaleX.setDuration(300L)
            // Shrinks to half size while flying up and uses the same interpolator as the Y
            // animation, so the motion and the scaling stay in step.
            scaleX.setFloatValues(1.0f, 0.5f)
            scaleX.setInterpolator(BezierInterpolator(21))
            val scaleY = ObjectAnimator()
            scaleY.setTarget(BuzzHomeTabFragment.getActivityIconViewStatic(fragment))
            scaleY.setPropertyName("scaleY")
            scaleY.setDuration(300L)
            scaleY.setFloatValues(1.0f, 0.5f)
            scaleY.setInterpolator(BezierInterpolator(21))
            val flyAwaySet = AnimatorSet()
            flyAwaySet.setDuration(300L)
            flyAwaySet.playTogether(flyUp, scaleX, scaleY)

            val avatarAnimSet = AnimatorSet()
            avatarAnimSet.setDuration(500L)
            // playSequentially makes the fly-away stage begin only after the drop stage ends.
            avatarAnimSet.playSequentially(dropSet, flyAwaySet)
            avatarAnimSet.start()
            // The listener is attached after start() and receives each stage set with the values
            // 200 and 300, along with the strategy and settings fetched above.
            avatarAnimSet.addListener(
                TabAvatarAnimatorListener(this, 200L, 300L, dropSet, flyAwaySet, buzzSkinStrategy, localConfigs)
            )
            BuzzHomeTabFragment.syncIconMargin(fragment, marginTop)
        }
    }
}
