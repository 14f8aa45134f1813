/*
 * Root RelativeLayout of the vertical immersive toolbar layer, registered with ViewReuseHelper
 * when it is built. On release it resets the ImmersiveToolBarLayer cached in its controller tag,
 * clears that tag and removes the click and seek bar listeners of its child views. Attaching to a
 * window goes through the companion releaseView, which may notify FeedPreloadHelper before the
 * normal attach logic runs.
 */
package com.ss.android.buzz.immersive.Layer.vertical

/**
 * RelativeLayout implementing HeloPreloadAndGlobalReusableView for view preloading and reuse.
 */
public class ImmersiveVerticalSimpleToolbarLayoutAddPaddingRelativeLayout @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : android.widget.RelativeLayout(context, attrs, defStyleAttr), com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView {
    init {
        com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper.attach(this, context)
    }
    
    override fun onReuseCleanup() {
        super<com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView>.onReuseCleanup()
    }
    
    override fun getView(): android.view.View {
        return super<com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView>.getView()
    }
    
    override fun onRelease() {
        super<com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView>.onRelease()
        // release cache controller
        (getTag(world.social.group.video.share.R.id.id_layerview_controller) as? com.ss.android.buzz.immersive.Layer.ImmersiveToolBarLayer)?.resetState()
        // Once the tag is cleared, a later release finds no controller and resets nothing.
        setTag(world.social.group.video.share.R.id.id_layerview_controller, null)
        // Clear the click and seek bar listeners of the child views
        com.ss.android.buzz.immersive.Layer.vertical.ViewListenerCleaner.clearClickListeners(this)
    }
    
    override fun onActivityBound(activity: android.app.Activity) {
        super<com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView>.onActivityBound(activity)
    }
    
    public fun callSuperOnAttachedToWindow() {
        // Exposes the superclass attach so the companion, which cannot call super itself, can run
        // it.
        super.onAttachedToWindow()
    }
    
    public override fun onAttachedToWindow() {
        // Does not call super here, because releaseView calls it after the optional preload
        // notification.
        releaseView(this)
    }
    
    public companion object {
        // Notifies the preload helper unless the option is on, then attaches normally
        @JvmStatic
        public fun releaseView(layout: ImmersiveVerticalSimpleToolbarLayoutAddPaddingRelativeLayout) {
            if (!com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings.launchOptConfig.isOptEnabled()) {
                com.bytedance.i18n.android.feed.view.FeedPreloadHelper.onViewAttached(layout)
            }
            layout.callSuperOnAttachedToWindow()
        }
    }
}
