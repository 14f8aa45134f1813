/*
 * Full-screen photo viewer that builds an image list from intent extras, pages through it, and
 * fades in the background and overlay controls. onCreate must call readIntentExtras before
 * choosing a layout, because showIdCard picks both the layout and which controls initViews wires.
 * initViews wraps imageList in a BuzzItem for PhotoPagerAdapter, then starts the fade animator,
 * which drives setBackgroundAlpha. In normal mode the save button downloads the current page's
 * image after a storage permission check. In ID-card mode a change-photo button posts
 * ChangePhotoEvent on EventBus, and the activity finishes once ImageUploadedEvent arrives.
 */
package com.ss.android.buzz.profile.header.photoview

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.permission.PermissionManager
import com.ss.android.buzz.ActivityHelper
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzMediaItem
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.ChangePhotoEvent
import com.ss.android.buzz.event.ImageUploadedEvent
import com.ss.android.buzz.event.tracker.ImageSaveEvent
import com.ss.android.buzz.event.tracker.PageStayEvent
import com.ss.android.buzz.photoviewer.AbsAdapterFragmentActivity
import com.ss.android.buzz.photoviewer.BackgroundAlphaListener
import com.ss.android.buzz.photoviewer.PageChangeListener
import com.ss.android.buzz.photoviewer.PhotoPagerAdapter
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.util.setDebouncedClickListener
import com.ss.android.framework.image.manager.ImageManager
import com.ss.android.framework.image.service.ImageLoadListener
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.Toaster
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.ss.android.utils.toArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.io.File

class BuzzPurePhotoViewActivity : AbsAdapterFragmentActivity(), BackgroundAlphaListener {
    /**
     * Lazy, so the lookup runs on first access; that must come after setContentView, or
     * findViewById finds no view.
     */
    override val viewPager: CatchExceptionViewPager by lazy { findViewById<CatchExceptionViewPager>(R.id.view_pager) }
    override var pagerAdapter: PhotoPagerAdapter? = null

    /**
     * Pager page index equals the index into this list, so the append order in readIntentExtras
     * sets the page order.
     */
    val imageList = ArrayList<BzImage>()
    /**
     * Optional list read by the same page index; when it has an entry for a page, saving uses it
     * instead of imageList.
     */
    var downloadList: ArrayList<BzImage>? = null
    /**
     * Chooses between the ID-card layout with a change-photo button and the normal layout with a
     * page counter and save button.
     */
    private var showIdCard: Boolean = false
    private var position: Int = 0
    /**
     * Fixed once the extras are read, and used as the denominator of the "n/total" counter.
     */
    private var imageCount: Int = 0
    private val MODE_MIX = 1

    override fun getMode(): Int {
        return MODE_MIX
    }

    private var openTime: Long = 0 // 页面打开的时间戳
    override var closing = false // 背景动画是否在执行

    override fun onImageClick() {
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the stay time sent in onPause covers only the latest
        // foreground span.
        openTime = System.currentTimeMillis()
    }

    override fun getCurrentFragment(): Fragment? {
        return pagerAdapter?.getFragment(viewPager.currentItem)
    }

    /**
     * Controls appear only at full opacity 255 and hide at any other value. During the fade, for
     * example, alpha 128 hides them and the final frame at 255 shows them. In normal mode the save
     * button stays hidden when the activity was opened with enter_from "profile_avatar".
     */
    override fun setBackgroundAlpha(alpha: Int) {
        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        rootView.background?.alpha = alpha
        if (alpha == 255) {
            findViewById<AppCompatImageView>(R.id.iv_photo_view).visibility = View.VISIBLE
            if (!showIdCard) {
                if (intent.getStringExtra("enter_from") != "profile_avatar") {
                    findViewById<AppCompatImageView>(R.id.iv_photo_save).visibility = View.VISIBLE
                }
            } else {
                findViewById<Button>(R.id.btn_change_photo).visibility = View.VISIBLE
            }
        } else {
            findViewById<AppCompatImageView>(R.id.iv_photo_view).visibility = View.GONE
            if (!showIdCard) {
                findViewById<AppCompatImageView>(R.id.iv_photo_save).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.btn_change_photo).visibility = View.GONE
            }
        }
    }

    /**
     * 开始背景动画
     */
    private fun startBackgroundFade() {
        // 设置背景过渡动画
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255)
        // Animates alpha from 0 to 255 over 200 ms, and each frame goes through
        // setBackgroundAlpha.
        valueAnimator.duration = 200

        valueAnimator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Int
            setBackgroundAlpha(alpha)
        }
        // closing is true from start (and on any repeat) until the animator ends or is cancelled.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                closing = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                closing = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                closing = false
            }

            override fun onAnimationStart(animation: Animator?) {
                closing = true
            }

        })
        valueAnimator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registered, matching the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        try {
            // The crop provider is a property on TouchTileImageFragment rather than on this
            // activity, so it is cleared here when this viewer is destroyed.
            TouchTileImageFragment.cropProvider = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        val event = PageStayEvent()
        // Stay time is now minus the last resume time; for example, resumed at 1000 ms and paused
        // at 4500 ms gives 3500.
        event.setStayTime(System.currentTimeMillis() - openTime)
        event.setPosition(extraInfo().getString("position"))
        // Non-numeric or missing ids become null through toLongOrNull instead of throwing.
        event.setGroupId(extraInfo().getString("group_id")?.toLongOrNull())
        event.setLiveId(extraInfo().getString("live_id")?.toLongOrNull())
        BuzzEventBus.send(event)
    }

    private fun readIntentExtras() {
        position = intent.getIntExtra("position", 0)
        // Null and empty paths are dropped before they can become pages.
        val imagesPathList = intent.getStringArrayListExtra("ImageList")
            ?.filter { !it.isNullOrEmpty() }
            ?.toArrayList()
        val images = intent.getParcelableArrayListExtra<BzImage>("image_list")
        val originalImages = intent.getParcelableExtra<BzImage>("originalImages")
        val localUriList = intent.getStringArrayListExtra("localUriList")
        val secretWithImage = intent.getSerializableExtra("SecretWithImage")
        downloadList = intent.getParcelableArrayListExtra("download_list")
        showIdCard = intent.getBooleanExtra("ShowIDCard", false)
        // Images are appended in a fixed order: secret pairs, then image_list, then ImageList
        // paths, then localUriList, then originalImages last.
        if (secretWithImage != null) {
            @Suppress("UNCHECKED_CAST")
            val pWithImages = secretWithImage as? ArrayList<Pair<String, String>>
            pWithImages?.forEach { image ->
                val bzImage = BzImage(
                    mutableListOf(UrlListItem(image.first)),
                    null,
                    200,
                    200,
                    "",
                    url = image.first
                )
                // Each pair's first value is the URL and its second is kept as the image's decrypt
                // key.
                bzImage.decryptKey = image.second
                imageList.add(bzImage)
            }
        }
        images?.forEach { image ->
            imageList.add(image)
        }
        imagesPathList?.forEach {
            // Plain paths become images with no URL list and fixed 200×200 dimensions.
            imageList.add(BzImage(null, null, 200, 200, "", url = it))
        }
        localUriList?.forEach {
            imageList.add(BzImage(null, null, 200, 200, "", url = it))
        }
        originalImages?.let {
            imageList.add(it)
        }
        imageCount = imageList.size
    }

    private fun initViews() {
        val buzzItem = BuzzItem()
        val list = ArrayList<BuzzMediaItem>()
        if (!showIdCard) {
            findViewById<SSTextView>(R.id.tv_num).visibility = View.VISIBLE
            // The counter is one-based; for example, position 0 out of 3 images shows "1/3".
            findViewById<SSTextView>(R.id.tv_num).text = "${position + 1}/$imageCount"
        }
        // Each image gets its own media item with an empty url, in the same order, keeping page
        // indices aligned with imageList.
        imageList.forEach {
            val b = BuzzMediaItem(
                url = "",
                image = it
            )
            list.add(b)
        }
        buzzItem.setMediaItems(list)
        buzzItem.setImages(imageList)

        val adapter = PhotoPagerAdapter(
            supportFragmentManager,
            viewPager.id,
            buzzItem,
            position
        )
        adapter.setProfile(showIdCard)
        adapter.setHasTransDimmer(showIdCard)
        pagerAdapter = adapter
        viewPager.adapter = pagerAdapter
        if (!showIdCard) {
            // Only normal mode shows a counter, so only normal mode needs this listener to keep
            // the label in step with the page.
            viewPager.addOnPageChangeListener(
                object : PageChangeListener(adapter) {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        findViewById<SSTextView>(R.id.tv_num).text = "${position + 1}/$imageCount"
                    }
                }
            )
        }
        viewPager.currentItem = position
        // Touching the cover image hides it and hands the touch to the current page's fragment.
        // Returning true consumes the event.
        findViewById<AppCompatImageView>(R.id.iv_photo_view).setOnTouchListener { _, _ ->
            findViewById<AppCompatImageView>(R.id.iv_photo_view).visibility = View.GONE
            (adapter.getFragment(viewPager.currentItem) as TouchTileImageFragment).onCoverTouched()
            true
        }
        if (showIdCard) {
            findViewById<Button>(R.id.btn_change_photo).setOnClickListener(ChangePhotoClickListener)
        } else {
            val iv_photo_save = findViewById<AppCompatImageView>(R.id.iv_photo_save)
            iv_photo_save.setDebouncedClickListener {
                // getOrNull and safeGet let either list be shorter than the page count; if both
                // miss, nothing happens.
                val image = downloadList?.getOrNull(viewPager.currentItem)
                    ?: imageList.safeGet(viewPager.currentItem)
                image?.let { safeImage ->
                    val imageFile = File(safeImage.localUri ?: "")
                    if (!imageFile.exists()) {
                        var isGif = false
                        // Stays false when no current image fragment is available.
                        pagerAdapter?.getCurrentImageFragment()?.let {
                            isGif = it.isGif()
                        }
                        checkPermissionAndSave(safeImage, isGif)
                    } else {
                        Toaster.show(
                            context?.getString(
                                R.string.done
                            )
                                ?: "", 0
                        )
                    }
                }
            }
        }
        // Started last so the controls it reveals already have their listeners attached.
        startBackgroundFade()
    }

    /**
     * Only posts the event; the activity closes later, when ImageUploadedEvent arrives.
     */
    object ChangePhotoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.getDefault().post(ChangePhotoEvent())
        }
    }

    override fun onDismiss() {
    }

    override fun onPageChanged(position: Int) {
    }

    private fun checkPermissionAndSave(selectImage: BzImage, isGif: Boolean) {
        // If access is already granted, saving happens at once. Otherwise it happens only in
        // onGranted, and only if this activity is still alive then. A denial does nothing.
        if (PermissionManager.hasPermission(REQUEST_CODE_STORAGE)) {
            saveImage(selectImage, isGif)
        } else {
            PermissionManager.requestPermissions(
                this,
                object : PermissionCallback {
                    override fun onDenied(permissions: List<String>) {
                    }

                    override fun onGranted() {
                        if (ActivityHelper.getAliveActivity(this@BuzzPurePhotoViewActivity) != null) {
                            saveImage(selectImage, isGif)
                        }
                    }
                },
                REQUEST_CODE_STORAGE
            )
        }
    }

    private fun saveImage(image: BzImage, isGif: Boolean) {
        val startTime = System.currentTimeMillis()
        // A non-empty secretKey is reset to an empty string before the download starts.
        if (!image.secretKey.isNullOrEmpty()) {
            image.secretKey = ""
        }
        // GIFs get a ".gif" suffix on their uri; for example, uri "abc" is saved as "abc.gif",
        // while other images keep the bare uri.
        val name = if (isGif) "${image.uri}.gif" else image.uri
        ImageManager.getInstance(this).downloadImage(
            this,
            image.firstUrl,
            name,
            object : ImageLoadListener {
                // On failure, a toast and a "fail" event are sent, with "none" standing in for a
                // missing URL or error message.
                override fun onFailed(url: String?, error: Throwable?) {
                    Toaster.show(R.string.save_image_failed, 0)
                    val event = ImageSaveEvent()
                    event.setPosition(extraInfo().getString("position"))
                    event.setResult("fail")
                    val duration = System.currentTimeMillis() - startTime
                    event.setExtraParams(
                        mapOf(
                            "duration" to duration,
                            "network" to NetworkUtils.getNetworkType(context),
                            "network_able" to NetworkUtils.isNetworkAvailable(context),
                            "url" to (url ?: "none"),
                            "error_info" to (error?.message ?: "none")
                        )
                    )
                    BuzzEventBus.send(event)
                }

                override fun onSuccess(file: File) {
                    // The success toast names the directory that holds the saved file.
                    Toaster.show(
                        context?.getString(
                            R.string.image_saved_to,
                            file.parent
                        ) ?: "", 0
                    )
                    val event = ImageSaveEvent()
                    event.setPosition(extraInfo().getString("position"))
                    event.setResult("success")
                    event.setImageType(
                        if (isGif) {
                            "gif"
                        } else {
                            "local_img"
                        }
                    )
                    val duration = System.currentTimeMillis() - startTime
                    // Speed is bytes per millisecond with integer division; for example, 50000
                    // bytes in 200 ms gives 250. A zero duration reports 0 instead of dividing by
                    // zero.
                    event.setExtraParams(
                        mapOf(
                            "duration" to duration,
                            "network" to NetworkUtils.getNetworkType(context),
                            "size" to file.length(),
                            "speed" to if (duration != 0L) file.length() / duration else 0L
                        )
                    )
                    BuzzEventBus.send(event)
                }
            },
            true
        )
    }

    /**
     * Delivered on the main thread; the check keeps finish from being called twice on a closing
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageUploaded(event: ImageUploadedEvent) {
        if (!isFinishing) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the layout is chosen, since it sets showIdCard.
        readIntentExtras()
        if (!showIdCard) {
            setContentView(R.layout.buzz_pure_photo_view)
        } else {
            setContentView(R.layout.buzz_pure_photo_view_id_card)
            // The ID-card viewer opens with its own enter and exit animations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                overridePendingTransition(R.anim.photo_view_enter, R.anim.photo_view_exit)
            }
        }

        getSlideBack()?.setBackgroundColor(ContextCompat.getColor(this, R.color.photo_view_background))
        initViews()
        // Guarded so a second onCreate pass does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {

        /**
         * The same code is used both for the permission check and for the request.
         */
        private const val REQUEST_CODE_STORAGE = 5
    }
}
