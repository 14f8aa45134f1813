/*
 * Shows a feedback form where the user types text, may attach one picture and enters a phone
 * number, then sends it all through BuzzFeedbackController. onViewCreated builds the title bar and
 * wires the listeners, then reads the arguments, then creates the controller with a MessageHandler
 * whose replies come back to handleMessage. A picked image arrives through onActivityResult. It is
 * shown as a thumbnail and re-encoded to a file whose path goes into the request.
 * updateContentLimit runs after every text or picture change and sets contentValid. That flag and
 * submitting together gate the submit button, and handleMessage clears submitting before it either
 * finishes the activity or shows an error toast.
 */
package com.ss.android.buzz.feedback

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.feedback.FeedbackPictureHelper
import com.ss.android.application.app.feedback.FeedbackRequest
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.framework.EventBus
import com.ss.android.framework.EventListener
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSEditText
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.dialog.LoadingDialog
import com.ss.android.uilib.link.UrlSpanTextView
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.bitmap.BitmapResizer
import com.ss.android.utils.ui.SimpleTextWatcher
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.exceptions.Exceptions
import world.social.group.video.share.R
import android.widget.Toast

class BuzzFeedbackFragment : AbsFragment(), MessageHandler.MessageListener {
    /**
     * Absolute path of the JPEG written by loadPickedImage. It is null when no picture is
     * attached, and buildFeedbackRequest copies it into the request as is.
     */
    private var imagePath: String? = null
    private var pictureLayout: FrameLayout? = null
    private var pictureView: View? = null
    private lateinit var feedbackController: BuzzFeedbackController
    /**
     * True from the moment a request is handed to the controller until handleMessage runs. While
     * it is true, further taps on the submit button are ignored.
     */
    private var submitting: Boolean = false
    /**
     * Passes this fragment as the listener, so any message the controller posts through this
     * handler ends up in handleMessage.
     */
    private val feedbackCallbacks = MessageHandler(this)
    /**
     * Written only by updateContentLimit. The submit click handler does nothing while this is
     * false.
     */
    private var contentValid: Boolean = false
    private val eventBus = ServiceLocator.getService(EventBus::class.java)

    /**
     * Copies the launch arguments into the mp*, question, group and review fields that
     * buildFeedbackRequest later sends. A missing extra bundle leaves all the mp* fields at their
     * defaults.
     */
    private fun readArguments() {
        appKey = arguments?.getString("key_appkey")
        arguments?.getBundle("key_extra_bundle")?.let {
            mpId = it.getString("mp_id")
            mpType = it.getString("mp_type")
            mpName = it.getString("mp_name")
            mpVersion = it.getString("mp_version")
            mpVersionType = it.getString("mp_version_type")
            // The current mpShowChannel value is the fallback, so a bundle without this key keeps
            // 0.
            mpShowChannel = it.getInt("mp_show_channel", mpShowChannel)
        }
        questionId = arguments?.getString("question_id")
        groupId = arguments?.getString("group_id")
        reviewReasonText = arguments?.getString("review_reason_text")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.eu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupListeners()
        // Runs after setupTitleBar, so the title text depends on enterPosition alone, which
        // setupTitleBar reads from the arguments itself, and not on the fields set here.
        readArguments()
        // Created last, after the submit listener is attached. A tap that lands before this line
        // would reach an uninitialised lateinit, although the button also needs contentValid to be
        // true first.
        feedbackController = BuzzFeedbackController(this, feedbackCallbacks)
    }

    /**
     * Detaches the text watcher before the view goes away, so afterTextChanged can no longer call
     * updateContentLimit on a dying fragment.
     */
    override fun onDestroy() {
        view?.findViewById<SSEditText>(R.id.content_view)?.run {
            removeTextChangedListener(contentWatcher)
        }
        super.onDestroy()
        eventBus?.removeListener(eventListener)
    }

    /**
     * Loads the picked Uri as a bitmap and swaps the add-picture button for the picture frame. It
     * then persists the bitmap so the request has a file to upload.
     */
    private fun loadPickedImage(path: Uri) {
        ImageLoader2.getInstance().from(this).asBitmap().load(path).build().listener(object : BitmapLoadCallback {
            override fun onBitmapLoaded(resource: Bitmap, loadedFromCache: Boolean, request: ImageRequest?) {
                // The load is asynchronous, so the fragment may already be gone when the bitmap
                // arrives. In that case nothing is shown or written, and the request is not
                // released either.
                if (!isPageActive()) {
                    return
                }
                view?.findViewById<FrameLayout>(R.id.picture_layout)?.run { visibility = View.VISIBLE }
                view?.findViewById<LinearLayout>(R.id.add_picture)?.run { visibility = View.GONE }
                view?.findViewById<RoundCornerImageView>(R.id.picture)?.run {
                    val ctx = this@BuzzFeedbackFragment.context ?: context
                    // The thumbnail is bounded to 106dp on both sides. At density 2.0 that is 212
                    // by 212 pixels, and a 1000x500 bitmap would scale to roughly 212x106,
                    // assuming BitmapResizer keeps the aspect ratio.
                    val boundSize = DimensionUtils.dpToPx(ctx, 106).toInt()
                    setImageBitmap(BitmapResizer.resize(resource, boundSize, DimensionUtils.dpToPx(ctx, 106).toInt()))
                }

                // The full decoded bitmap, not the thumbnail, is written as JPEG at quality 70 to
                // a new file. imagePath is set only after the write succeeds; on an
                // IOException the picture is detached and imagePath is cleared.
                val imageFile = FeedbackPictureHelper.getInstance().createPictureFile()
                val format = Bitmap.CompressFormat.JPEG
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(imageFile)
                    resource.compress(format, 70, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    imagePath = imageFile.absolutePath
                    // Re-evaluates the submit state after the picture changes. Validity itself
                    // depends only on the text.
                    updateContentLimit()
                } catch (e: IOException) {
                    Exceptions.throwIfFatal(e)
                    view?.findViewById<FrameLayout>(R.id.picture_layout)?.run { visibility = View.GONE }
                    view?.findViewById<LinearLayout>(R.id.add_picture)?.run { visibility = View.VISIBLE }
                    view?.findViewById<RoundCornerImageView>(R.id.picture)?.run { setImageBitmap(null) }
                    imagePath = null
                    updateContentLimit()
                } finally {
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                    }
                }
                // Released after the JPEG has been written, because the compress step above still
                // reads from resource.
                request?.release()
            }
        }).submit()
    }

    /**
     * Configures back navigation, the title text and style, and the right-hand submit button. A
     * one-shot layout listener then centres the title between the back button and the right area.
     */
    private fun setupTitleBar() {
        requireView().findViewById<View>(R.id.title_bar_layout).findViewById<View>(R.id.back).run {
            setOnClickListener {
                activity?.finish()
            }
        }
        // Stored here rather than in readArguments. buildFeedbackRequest and the controller's
        // submit call both read this field later.
        enterPosition = arguments?.getString("enter_feedback_position") ?: ""
        val pageType = BuzzSettings.getConfig().getPageType()
        requireView().findViewById<View>(R.id.title_bar_layout).findViewById<SSTextView>(R.id.title).run {
            // Picks the title from the entry position. If enterPosition contains
            // creator_help_center and the page type is 10, the title is a3. Any other page type
            // gives a0, and every other entry position gives l2.
            setText(if (enterPosition?.contains("creator_help_center") == true) {
                if (pageType == 10) {
                    getString(R.string.a3)
                } else {
                    getString(R.string.a0)
                }
            } else {
                getString(R.string.l2)
            })
        }
        requireView().findViewById<View>(R.id.title_bar_layout).findViewById<SSTextView>(R.id.title).run {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        context?.let {
            requireView().findViewById<View>(R.id.title_bar_layout).findViewById<SSTextView>(R.id.title).run {
                setTextColor(ContextCompat.getColor(it, R.color.rt))
            }
        }

        // The right_text view acts as the submit button. It is forced to 30dp high and
        // wrap-content wide, and is made visible with a drawable background.
        requireView().findViewById<View>(R.id.title_bar_layout).findViewById<SSTextView>(R.id.right_text).run {
            val layoutParam = layoutParams
            layoutParam.height = DimensionUtils.dpToPx(context, 30).toInt()
            layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParam)
            visibility = View.VISIBLE
            setText(R.string.asw)
            setBackgroundResource(R.drawable.my)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        }
        // Runs before setupListeners adds the text watcher, so the button starts dimmed at alpha
        // 0.4 because the field is empty.
        updateContentLimit()

        // do this tricky for the title content, make the content gravity at center
        requireView().findViewById<View>(R.id.title_bar_layout).let { titleBar ->
            titleBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val vto = view?.viewTreeObserver
                    // The listener fires on the title bar's observer, but the fragment's root view
                    // observer is the one checked and cleared. If that observer is no longer
                    // alive, the listener stays registered and nothing is adjusted.
                    if (vto?.isAlive != true) {
                        return
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        vto.removeGlobalOnLayoutListener(this)
                    }
                    requireView().findViewById<View>(R.id.title_bar_layout).findViewById<SSTextView>(R.id.title).let { title ->
                        val params = title.layoutParams
                        val rightView = requireView().findViewById<View>(R.id.title_bar_layout).findViewById<View>(R.id.rl_right)
                        val leftView = requireView().findViewById<View>(R.id.title_bar_layout).findViewById<View>(R.id.back)
                        // Both margins get the wider side's width so the title is centred on
                        // screen. If back is 48px and rl_right is 120px, both margins become 120.
                        val rightWidth = Math.max(rightView.width, leftView.width)
                        if (params is ViewGroup.MarginLayoutParams) {
                            params.rightMargin = rightWidth
                            params.leftMargin = rightWidth
                            title.requestLayout()
                        }
                    }
                }
            })
        }
    }

    private val eventListener: EventListener = object : EventListener() {}
    /**
     * Re-evaluates length and validity after every edit of the content field.
     */
    private val contentWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateContentLimit()
        }
    }

    /**
     * Shows an over-limit counter, dims or brightens the submit button, and sets contentValid. It
     * reads the live text from the view, so it does nothing useful before the view exists.
     */
    private fun updateContentLimit() {
        val content = view?.findViewById<SSEditText>(R.id.content_view)?.text?.toString()
        // Content is invalid when there is no view or text, when it is longer than 1000
        // characters, or when it has at most one character after trimming. So " a " is invalid,
        // "ab" is valid, and exactly 1000 characters is still valid.
        if (content == null || content.length > MAX_CONTENT_LENGTH || content.trim().length <= 1) {
            if (content != null && content.length > MAX_CONTENT_LENGTH) {
                view?.findViewById<SSTextView>(R.id.content_limit_tip)?.run {
                    visibility = View.VISIBLE
                }
                view?.findViewById<SSTextView>(R.id.content_limit_tip)?.run {
                    // Shows how far over the limit the text is. With 1005 characters the tip reads
                    // -5.
                    text = "-" + (content.length - MAX_CONTENT_LENGTH)
                }
            } else {
                view?.findViewById<SSTextView>(R.id.content_limit_tip)?.run {
                    visibility = View.GONE
                }
            }
            view?.findViewById<View>(R.id.right_text)?.run {
                alpha = 0.4f
            }
            contentValid = false
        } else {
            view?.findViewById<SSTextView>(R.id.content_limit_tip)?.run {
                visibility = View.GONE
            }
            view?.findViewById<View>(R.id.right_text)?.run {
                alpha = 1f
            }
            contentValid = true
        }
    }

    /**
     * Wires the policy link, the picture picker, the submit and delete buttons and the text
     * watcher. It also prepares the loading dialog, schedules the keyboard and fills the country
     * prefix. It needs the view, so it must run from onViewCreated or later.
     */
    private fun setupListeners() {
        context?.let {
            requireView().findViewById<UrlSpanTextView>(R.id.account_login_hint_tv).setOnClickListener(PolicyLinkListener(it))
        }
        // Initialises the lateinit dialog that handleMessage dismisses. It cannot be cancelled, so
        // the user stays blocked until the controller replies.
        progressDialog = LoadingDialog().also { it.isCancelable = false }

        requireView().findViewById<LinearLayout>(R.id.add_picture).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picker result comes back through onActivityResult, where
                // FeedbackPictureHelper parses it.
                FeedbackPictureHelper.getInstance().pickPicture(activity)
            }
        })

        requireView().findViewById<View>(R.id.right_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap does nothing while a request is in flight or while updateContentLimit
                // reports the text as invalid.
                if (!submitting && contentValid) {
                    if (AppGlobals.debugEnabled) {
                        activity?.let {
                            // In debug builds, the content text scan takes a different path. It
                            // adds a hidden view from the event bus to the activity's content
                            // frame, registers eventListener, and requests a permission that
                            // attaches the view when granted. It then returns without submitting.
                            if (requireView().findViewById<SSEditText>(R.id.content_view).text.toString() == "scan") {
                                pictureLayout = it.window.decorView.findViewById(android.R.id.content)
                                pictureView = eventBus.createView(it)
                                pictureView?.also { view ->
                                    view.visibility = View.GONE
                                    pictureLayout?.addView(view)
                                }
                                eventBus.addListener(eventListener)
                                PermissionHelper.requestPermission(it, object : PermissionCallback {
                                    override fun onGranted() {
                                        eventBus.attach(pictureView)
                                    }

                                    override fun onDenied(denied: List<String>?) {
                                    }
                                }, 3)
                                return
                            }
                        }
                    }
                    // submitting is set before the dialog is shown and the request is sent, so a
                    // fast second tap is already blocked. handleMessage resets it.
                    submitting = true
                    progressDialog.show(childFragmentManager)
                    feedbackController.submit(buildFeedbackRequest(), enterPosition)
                }
            }
        })
        // Removes the attached picture. Clearing imagePath means the next request carries no
        // image, and the written file is left where it is.
        requireView().findViewById<SSImageView>(R.id.delete_picture).run {
            setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.add_picture)?.run { visibility = View.VISIBLE }
                requireView().findViewById<FrameLayout>(R.id.picture_layout)?.run { visibility = View.GONE }
                imagePath = null
                requireView().findViewById<RoundCornerImageView>(R.id.picture).run { setImageBitmap(null) }
                updateContentLimit()
            }
        }
        requireView().findViewById<SSEditText>(R.id.content_view).run {
            addTextChangedListener(contentWatcher)
        }
        // The 100 ms wait runs off the main thread, and the keyboard call then switches back to
        // the main context, since view and focus calls must run there.
        launch(ThreadPoolHelper.backgroundContext()) {
            // Show the keyboard shortly after the page is set up
            delay(100)
            withContext(ThreadPoolHelper.mainContext()) {
                showSoftKeyboard()
            }
        }
        // Shows the current country code in the phone prefix field. buildFeedbackRequest reads the
        // same source again when it builds the contact.
        requireView().findViewById<SSTextView>(R.id.tv_phone_prefix).setText(CountryCode.CREATOR.current().toString())
    }

    /**
     * Builds a FeedbackRequest from the live field values and the arguments captured earlier.
     * Every value is read at the moment submit is tapped.
     */
    private fun buildFeedbackRequest(): FeedbackRequest {
        val request = FeedbackRequest()
        request.appKey = "YOUR_FEEDBACK_APP_KEY"
        request.enterPosition = enterPosition
        // For the account_alert entry position, a fixed prefix is added before the user's text.
        // Every other position sends the text unchanged.
        request.content = if (request.enterPosition == "account_alert") {
            "Top Creator change account number - " + requireView().findViewById<SSEditText>(R.id.content_view).text.toString()
        } else {
            requireView().findViewById<SSEditText>(R.id.content_view).text.toString()
        }
        request.imagePath = imagePath
        // The contact is joined from the country code number and the typed phone digits. For
        // example, num 44 with the text 123 gives +44-123, and an empty phone field still gives
        // +44-.
        request.contact = "+" + CountryCode.CREATOR.current().num + "-" + requireView().findViewById<SSEditText>(R.id.et_phone_num).text
        request.mpId = mpId
        request.mpName = mpName
        request.mpType = mpType
        request.mpVersionType = mpVersionType
        request.mpVersion = mpVersion
        request.mpShowChannel = mpShowChannel
        request.questionId = questionId
        request.groupId = groupId
        request.reviewReasonText = reviewReasonText
        return request
    }

    /**
     * Handles taps on links inside the login hint text. The url tos opens the terms page, and any
     * other url opens the privacy page.
     */
    private class PolicyLinkListener(private val context: Context) : UrlSpanTextView.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            val link = when (url) {
                "tos" -> "https://app.example/inapp/id/document/terms-of-service"
                else -> "https://app.example/inapp/id/document/privacy-policy"
            }
            BuzzOpener.getInstance().openUrl(context, link)
        }
    }

    /**
     * Initialised in setupListeners. handleMessage relies on this, because it runs only after a
     * submit that came through that listener.
     */
    private lateinit var progressDialog: LoadingDialog

    /**
     * Receives the controller's reply through feedbackCallbacks. It ignores the reply if the page
     * is no longer active. Otherwise it closes the dialog and re-enables submitting.
     */
    override fun handleMessage(msg: Message?) {
        if (!isPageActive()) {
            return
        }
        // Any exception from dismiss is swallowed so that submitting is still reset and the result
        // is still handled.
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {

        }
        submitting = false
        // A message with what 10 is treated as success: a toast is shown, the activity's result is
        // set to 10001, and the activity finishes. Any other non-null message is treated as an
        // error.
        if (msg != null && msg.what == 10) {
            Toaster.show(R.string.azk, Toast.LENGTH_SHORT)
            activity?.setResult(10001)
            activity?.finish()
        } else if (msg != null) {
            // msg.arg1 is mapped to a string resource by NetworkUtils, so the error toast text
            // depends on the code the controller put there.
            Toaster.show(activity?.getString(NetworkUtils.getErrorMessageResId(msg.arg1)), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Passes every result to FeedbackPictureHelper. Only a non-null Uri from parseResult leads to
     * loading a picture, and a null data intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            FeedbackPictureHelper.getInstance().parseResult(requestCode, resultCode, it)?.let {
                loadPickedImage(it)
            }
        }
    }

    private var mpId: String? = null
    private var mpType: String? = null
    private var mpName: String? = null
    private var mpVersion: String? = null
    private var mpVersionType: String? = null
    private var mpShowChannel: Int = 0
    private var questionId: String? = null
    private var groupId: String? = null
    private var reviewReasonText: String? = null
    private var appKey: String? = null
    private var enterPosition: String? = null

    companion object {
        /**
         * Upper bound that updateContentLimit checks against the raw, untrimmed text length.
         */
        private const val MAX_CONTENT_LENGTH = 1000
    }

    /**
     * Makes the content field focusable, focuses it and asks for the keyboard with SHOW_IMPLICIT.
     * If the view or context is already gone, each step quietly does nothing.
     */
    private fun showSoftKeyboard() {
        view?.findViewById<SSEditText>(R.id.content_view)?.setFocusable(true)
        view?.findViewById<SSEditText>(R.id.content_view)?.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view?.findViewById<SSEditText>(R.id.content_view), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses requireView, so calling this when the fragment has no view throws instead of doing
     * nothing.
     */
    fun hideSoftKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(requireView().findViewById<SSEditText>(R.id.content_view).windowToken, 0)
    }
}
