/*
 * Hosts a media chooser fragment, obtained from MediaChooserService, inside an activity that plays
 * its own enter and exit animations. Callers build the launch intent with createIntent, which
 * stores the chooser options, the event params and a pass-through bundle. onCreate reads the
 * options back and hands them to createChooserFragment, together with the activity's
 * eventParamHelper and the name of the PostEditChooseAndEditMediaStrategy class. The fragment is
 * then added to the layout's fragment container under the tag "mc_fragment".
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.strategy.mediapath.PostEditChooseAndEditMediaStrategy
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserService
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventLogger
import world.social.group.video.share.R

class UgcPostEditAddMediaActivity : AbsUgcActivity() {

    override fun finish() {
        // The exit animation is applied right after super.finish(), so every close, including the
        // early one in onCreate, uses these animations instead of the default ones.
        super.finish()
        overridePendingTransition(R.anim.ba, R.anim.aw)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of rebuilding the chooser.
        if (savedInstanceState != null) {
            finish()
            return
        }
        overridePendingTransition(R.anim.at, R.anim.ba)
        setContentView(R.layout.av)
        // The key must match the one written in createIntent. If the extra is absent, mcParam is
        // null and is passed on unchanged.
        val mcParam = intent.getParcelableExtra<MediaChooserOptions>("media_chooser_options")
        val mediaChooserService = ServiceLocator.get(MediaChooserService::class.java)
        val fragment = mediaChooserService.createChooserFragment(
            mcParam,
            MediaChooserUIParams(Rect(), Rect()),
            eventParamHelper,
            PostEditChooseAndEditMediaStrategy::class.java.name,
            false
        )
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, "mc_fragment").commit()
    }

    companion object {
        fun createIntent(
            activity: FragmentActivity,
            mediaChooserOptions: MediaChooserOptions,
            passThroughBundle: Bundle,
            helper: EventParamHelper
        ): Intent {
            val intent = Intent(activity, UgcPostEditAddMediaActivity::class.java)
            intent.putExtra("media_chooser_options", mediaChooserOptions)
            // This sets the class loader used to unmarshal the extras, so the options Parcelable
            // can be rebuilt with the loader that defines its class.
            intent.setExtrasClassLoader(mediaChooserOptions.javaClass.classLoader)
            EventLogger.putEventHelper(intent, helper)
            PassThroughHelper.putBundle(intent, passThroughBundle)
            return intent
        }
    }
}
