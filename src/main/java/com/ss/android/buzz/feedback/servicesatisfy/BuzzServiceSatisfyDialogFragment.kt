/*
 * Base class for satisfaction dialogs that implement CallOfLayerDialog so CallOfLayerManager can
 * handle them, each showing a web page chosen by the subclass's serviceId. Subclasses supply
 * serviceId, the tag and shouldShow, while show passes display to handleLayerShow. Once views
 * exist, initViews starts a main-thread coroutine that loads the page config in the background and
 * adds the resulting fragment into the browser_fragment container. The job is cancelled when the
 * view is destroyed, and onDestroy removes the dialog from CallOfLayerManager.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.bytedance.i18n.calloflayer.extensions.view.handleLayerShow
import com.bytedance.i18n.service.ServiceLocator
import com.google.gson.JsonSyntaxException
import com.ss.android.application.app.feedback.model.FeedbackPageConfig
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.buzz.util.setDebouncedClickListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

abstract class BuzzServiceSatisfyDialogFragment: BuzzDialogFragment(), CallOfLayerDialog {
    companion object {}

    override var layerConfig: LayerConfig = DefaultLayerConfig()

    override val triggerTypes: List<String> = listOf("any")

    /**
     * Pending browser load, kept so that initViews and onDestroyView can cancel it.
     */
    private var browserJob: Job? = null

    override fun canShowLayer(): Boolean = super<CallOfLayerDialog>.canShowLayer()

    override fun show() {
        handleLayerShow {}
    }

    override fun onActivityCreated(bundle: Bundle?) {
        // Set before the super call so it is already false when the base class's onActivityCreated
        // runs.
        fullHeight = false

        super.onActivityCreated(bundle)
    }

    override fun shouldShow(): Boolean = super.shouldShow()

    /**
     * Runs on the background pool. It reads the business config for serviceId, parses its JSON
     * into FeedbackPageConfig, and passes title and bundle_url to the H5 fragment service. A
     * missing config or field becomes an empty string, and malformed JSON is reported and yields a
     * blank Fragment.
     */
    suspend fun getBrowserFragment(): Fragment {
        return withContext(ThreadPoolHelper.background()) {
            return@withContext try {
                val bundle = Bundle()

                val serviceConfig = BusinessConfigManager.getBusinessBean(serviceId)
                val serviceJson = serviceConfig?.let { it.businessData.toString() }
                val singleJson = serviceJson?.let {
                    GsonProvider.gson().fromJson(
                        it,
                        FeedbackPageConfig::class.java
                    )
                }

                singleJson?.title?.let {
                    bundle.putString("title", it)
                } ?: bundle.putString("title", "")

                singleJson?.url?.let {
                    bundle.putString("bundle_url", it)
                } ?: bundle.putString("bundle_url", "")

                ServiceLocator.getService(BuzzH5FragmentService::class.java).createFragment(bundle, 5)
            } catch (e: JsonSyntaxException) {
                ExceptionReporter.report(e)
                Fragment()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.jz

    override fun initViews(view: View) {
        val rootView = requireView().findViewById<RelativeLayout>(R.id.root_view)

        rootView.setDebouncedClickListener {
            showSafely()
        }

        // Cancelling first keeps a repeat call from adding a second browser fragment.
        browserJob?.cancel()
        browserJob = GlobalScope.launch(ThreadPoolHelper.main()) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.b7, R.anim.b8)
            fragmentTransaction.add(R.id.browser_fragment, getBrowserFragment())

            // The commit can land after a background suspension, so state loss is allowed instead
            // of throwing if state was already saved.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so an in-flight load cannot commit into a torn-down view.
        browserJob?.cancel()
        browserJob = null
        super.onDestroyView()
    }

    override fun sendShowLog() {
    }

    override fun onDestroy() {
        super.onDestroy()

        CallOfLayerManager.removeLayer(this)
    }

    protected class DefaultLayerConfig: LayerConfig {
        private val enabled = true

        override fun isLayerEnabled() = enabled
    }
}
