/*
 * Shows a swipeable pager of images taken from media items in the launching intent, with optional
 * background music and an optional delete action. onCreate sets the layout, then readIntentData
 * builds the music view model and image list, then setupViews binds the audio view, pager, page
 * listener and delete dialog before fading the background in. Background alpha changes, from the
 * fade or from sliding, switch music playback on and off. Confirming a delete returns the current
 * index as the result and closes the screen.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.service.ServiceLocator
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.service.MusicViewModelProvider
import com.ss.android.application.article.music.service.entrance.IMusicEntrance
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzMediaItem
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R
import java.io.File

class BuzzEditablePhotoViewActivity : AbsAdapterFragmentActivity(), BackgroundAlphaListener {
    /**
     * Starts from the intent's currentIndex extra and then follows the selected page; it is the
     * value sent back as delete_index.
     */
    var currentIndex: Int = 0
    /**
     * Assigned in readIntentData during onCreate; setupViews, onBackgroundAlphaChanged and
     * onDestroy all use it, so readIntentData must run first.
     */
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    private var canDelete = false
    var adapter: PhotoPagerAdapter? = null
    /**
     * Filled once from the intent; its size drives the index text and the last page checks.
     */
    val images = ArrayList<BzImage>()
    private var music: BuzzMusic? = null

    private val viewPager by lazy { findViewById<CatchExceptionViewPager>(R.id.view_pager) }
    /**
     * Last play state sent to the view model, so setPlayEnabled is called only when the state
     * actually changes.
     */
    private var musicPlaying = true

    override fun onDestroy() {
        super.onDestroy()
        musicPlayViewModel.release()
        try {
            // Clears the crop provider on the shared fragment factory; any exception is printed
            // rather than thrown.
            TouchTileImageFragment.factory.setCropProvider(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fragment at the pager's current position, or null until setupViews has created the adapter.
     */
    override fun getCurrentFragment(): Fragment? = adapter?.getFragment(findViewById<CatchExceptionViewPager>(R.id.view_pager).currentItem)

    /**
     * visibility is used as a 0 to 255 alpha; for example, during the fade-in, frames at 150 or
     * below disable music and the first frame at 151 or above enables it again.
     */
    override fun onBackgroundAlphaChanged(visibility: Int) {
        val background = findViewById<ConstraintLayout>(R.id.root_view).background
        if (background != null) {
            background.setAlpha(visibility)
        }

        // Music plays only while the background is mostly opaque.
        if (visibility <= 150) {
            if (musicPlaying) {
                musicPlaying = false
                musicPlayViewModel.setPlayEnabled(false)
            }
        } else {
            if (!musicPlaying) {
                musicPlaying = true
                musicPlayViewModel.setPlayEnabled(true)
            }
        }
    }

    override fun onMaskAlphaChanged(alpha: Int) {
    }

    private fun fadeInBackground() {
        // Steps alpha from 0 to 255 over 200 ms, feeding each value through
        // onBackgroundAlphaChanged so music state follows the fade.
        val alphaAnimation = ValueAnimator.ofInt(0, 255).setDuration(200)
        alphaAnimation.addUpdateListener { animation ->
            onBackgroundAlphaChanged(animation.animatedValue as Int)
        }
        alphaAnimation.start()
    }

    private fun readIntentData() {
        val provider = ServiceLocator.getService(MusicViewModelProvider::class.java)
        val musicViewModelProvider =
            ServiceLocator.getService(MusicViewModelProvider::class.java).createPlayer(ServiceLocator.getService(IMusicEntrance::class.java).createPlayConfig(1, this, eventParamHelper, "ugc_preview"))
        musicViewModelProvider.bindLifecycleOwner(this)
        musicPlayViewModel = provider.createViewModel(musicViewModelProvider)

        // Entries that are not MediaItem are dropped.
        val mediaItems = intent.getParcelableArrayExtra("media_array")
            .mapNotNull { mediaItem -> mediaItem as? MediaItem }
        // Remote items use their own image, with null ones dropped; local items get a file Uri and
        // are flagged as GIF only when the mime type is exactly "image/gif".
        images.addAll(mediaItems.mapNotNull { mediaItem ->
            if (mediaItem.isRemote) mediaItem.image
            else BzImage.fromLocalUrl(Uri.fromFile(File(mediaItem.filePath)).toString(), mediaItem.mimeType == "image/gif")
        })
        // Defaults to the first image.
        currentIndex = intent.getIntExtra("currentIndex", 0)
        music = intent.getParcelableExtra("buzzMusic")
    }

    private fun setupViews() {
        // With music present, the audio view shows its cover and name and mirrors the play state;
        // otherwise it is hidden.
        if (music != null) {
            val buzzMusic = music!!
            val audioPlayView = findViewById<AudioPlayView>(R.id.audio_play_view)
            audioPlayView.bindData(buzzMusic.cover, buzzMusic.name ?: "")

            musicPlayViewModel.bindMusic(buzzMusic)
            musicPlayViewModel.playState.observe(this, Observer {
                (findViewById<AudioPlayView>(R.id.audio_play_view)).setNewStatus(it.second.status)
            })
        } else {
            findViewById<AudioPlayView>(R.id.audio_play_view).visibility = View.GONE
        }
        findViewById<TextView>(R.id.indexTips).visibility = View.GONE
        // For example, index 2 with 5 images gives "3/5".
        findViewById<TextView>(R.id.indexTips).text = buildIndexText(currentIndex)

        findViewById<AppCompatImageView>(R.id.iv_photo_view).setOnTouchListener(object : View.OnTouchListener {
            // Hides the photo view on its first touch; returning false leaves the event
            // unconsumed.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                findViewById<AppCompatImageView>(R.id.iv_photo_view).visibility = View.GONE
                return false
            }
        })
        // Wraps the images in a BuzzItem with one BuzzMediaItem per image, in the same order, for
        // the pager adapter.
        val item = BuzzItem()
        item.images = images
        val list1 = images.asSequence().map { image -> BuzzMediaItem(null, image) }
        val buzzMediaItemList = ArrayList<BuzzMediaItem>(images.size)
        list1.toCollection(buzzMediaItemList)
        item.mediaItems = buzzMediaItemList

        // The adapter receives the pager id, the wrapped item and the starting index.
        adapter = PhotoPagerAdapter(supportFragmentManager, this@BuzzEditablePhotoViewActivity.findViewById<CatchExceptionViewPager>(R.id.view_pager).id, item, currentIndex)
        findViewById<CatchExceptionViewPager>(R.id.view_pager).setAdapter(adapter)
        findViewById<CatchExceptionViewPager>(R.id.view_pager).setCurrentItem(currentIndex)
        val pageChangeListener = object : PageChangeListener(adapter!!) {
            // Set when a drag starts on the last image, so a hint can be shown if it stays there.
            var atLastPage = false
            // Keeps currentIndex and the index text in step with the selected page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                findViewById<TextView>(R.id.indexTips).text = buildIndexText(position)
            }

            // The hint appears only when a drag starts on the last page and the pager settles
            // there again, with more than one image; for example, with 4 images, dragging past
            // index 3 and landing back on 3 shows it, while a single image never does.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        if (currentIndex + 1 == images.size) {
                            atLastPage = true
                        }
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        if (this.atLastPage && currentIndex != 0 && images.size == currentIndex + 1) {
                            Toaster.show(R.string.apc, 0)
                        }
                    }
                }
            }

            // p is the page left of the scroll position, so dragging back from index 3 to 2 of 4
            // gives p = 2 and clears the flag before the pager goes idle.
            override fun onPageScrolled(p: Int, po: Float, pop: Int) {
                if (this.atLastPage && (p == 0 || images.size != p + 1)) {
                    this.atLastPage = false
                }
            }
        }
        findViewById<CatchExceptionViewPager>(R.id.view_pager).addOnPageChangeListener(pageChangeListener)

        findViewById<AppCompatImageView>(R.id.iv_photo_view).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // Confirming the dialog sets RESULT_OK with delete_index set to the page on screen and
        // finishes; the other button has no listener.
        if (canDelete) {
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AlertDialog.Builder(this@BuzzEditablePhotoViewActivity)
                        .a(R.string.a01)
                        .a(R.string.zz, DialogInterface.OnClickListener { _, _ ->
                            setResult(RESULT_OK, Intent().also { intent ->
                                intent.putExtra("delete_index", currentIndex)
                            })
                            finish()
                        }).b(R.string.sb, null).c()
                }
            })
        } else {
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView).visibility = View.GONE
        }

        // Runs last, because the fade toggles music through musicPlayViewModel and needs the views
        // bound.
        fadeInBackground()
    }

    /**
     * Shows a one-based position over the total image count.
     */
    private fun buildIndexText(currentIndex: Int) = "${currentIndex + 1}/${images.size}"

    companion object {}

    override fun onSlideCancel() {
    }

    override fun onSlideFinish() {
    }

    override fun getSlideToOtherDirection(): Int {
        return 1
    }

    override fun getHookSlideForChildView(): Boolean {
        return false
    }

    /**
     * The layout must be set and the intent read before setupViews, which needs both the views and
     * the image list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.`in`)
        getSlideBackHelper()?.setBackgroundColorRes(R.color.vb)
        readIntentData()
        setupViews()
    }
}
