/*
 * Dialog that shows an image captcha, passed in as Base64 text, during phone login and hands the
 * user's answer to a CaptchaPresenterImpl. The presenter reports back through the CaptchaView
 * methods here: showLoading and hideLoading drive a loading dialog, showImage swaps in a new
 * captcha, showError shows a toast, and onConfirm ends the flow. The outcome goes to the
 * VerifyCallBack given to newInstance, true from onConfirm and false on cancel. onAttach must read
 * the arguments and build the presenter before onViewCreated decodes the image and onResume starts
 * the presenter.
 */
package com.ss.android.buzz.login.sendcode

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.uilib.base.FragmentHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.dialog.LoadingDialog as LoadingDialogFragment
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

class EnterImgCaptchaDialogFragment : BaseDialogFragment(), CaptchaView {
    companion object {
        fun newInstance(
            phoneName: PhoneNum,
            captcha: String,
            captchaType: Int,
            callBack: VerifyCallBack
        ): EnterImgCaptchaDialogFragment {
            // The callback is assigned as a field here rather than stored in the arguments bundle.
            return EnterImgCaptchaDialogFragment().apply {
                val args = Bundle()
                args.putParcelable("extra_phone_num", phoneName)
                args.putString("extra_captcha", captcha)
                args.putInt("extra_type", captchaType)

                arguments = args
                this.onVerifyCallBack = callBack
            }
        }
    }

    /**
     * Throws when the fragment is not attached to a context.
     */
    override fun getCtx(): Context = context!!
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    // Reuses the loading dialog already registered under this tag, if any
    private val loadingDialog by lazy {
        fragmentManager?.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment ?: LoadingDialogFragment.newInstance()
    }

    /**
     * Makes presenter.start() run only on the first onResume() call.
     */
    private var shouldLoad = true
    override lateinit var presenter: CaptchaPresenter
    private lateinit var phoneNum: PhoneNum
    private lateinit var imgCaptcha: String
    private var captchaType = 24
    private lateinit var onVerifyCallBack: VerifyCallBack

    override fun onResume() {
        super.onResume()
        if (shouldLoad) {
            presenter.start()
            shouldLoad = false
        }
    }

    override fun onCreateContentView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.a2f, group, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = CaptchaPresenterImpl(context, FragmentHelper.wrap(this), this)
        phoneNum = arguments?.getParcelable("extra_phone_num") ?: PhoneNum.defaultPhoneNum
        imgCaptcha = arguments?.getString("extra_captcha") ?: ""
        // A missing arguments bundle or key gives the default phone number, an empty captcha
        // string and type 24.
        captchaType = arguments?.getInt("extra_type", 24) ?: 24
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (requireView().findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text)).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCaptcha()
                true
            } else {
                false
            }
        }

        // A malformed Base64 string makes decode throw; bytes that are not an image make
        // decodeByteArray return null, which leaves the view without a bitmap.
        val byteArray: ByteArray = Base64.decode(imgCaptcha, Base64.DEFAULT)
        requireView().findViewById<SSImageView>(R.id.phone_login_captcha_view).setImageBitmap(
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        )

        requireView().findViewById<TextView>(R.id.phone_login_captcha_confirm_btn).setOnClickListener {
            submitCaptcha()
        }

        requireView().findViewById<TextView>(R.id.phone_login_captcha_change_btn).setOnClickListener {
            // Leaves the current image in place; this class changes the image only in showImage.
            presenter.refreshCaptcha()
        }

        requireView().findViewById<TextView>(R.id.phone_login_captcha_cancel_btn).setOnClickListener {
            // Cancelling reports failure to the callback before the dialog closes.
            onVerifyCallBack.onVerifyResult(false)
            dismiss()
        }
    }

    private fun submitCaptcha() {
        // An empty answer shows a toast and returns early, so the presenter never receives a blank
        // captcha; the field is read again below to get the text to send.
        if (requireView().findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text).text.toString().isEmpty()) {
            Toaster.show(getString(R.string.cm), 0)
            return
        }

        presenter.verifyCaptcha(phoneNum, requireView().findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text).text.toString(), captchaType)
    }

    override fun showError(message: String?, code: Int) {
        Toaster.show(getString(R.string.aw7), 0)
    }

    override fun showLoading(message: String?) {
        // The message is set before showing, so it is in place whether the loading dialog was
        // newly created or found by its tag.
        loadingDialog.setMessage(message)
        // show runs only when this dialog has a fragment manager.
        fragmentManager?.apply {
            loadingDialog.show(this)
        }
    }

    override fun hideLoading() {
        // The isAdded check makes this do nothing when the loading dialog was never shown or is
        // already gone, so onDestroy can call it in every case.
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    override fun showImage(captcha: String?) {
        val byteArray: ByteArray = Base64.decode(captcha, Base64.DEFAULT)
        requireView().findViewById<SSImageView>(R.id.phone_login_captcha_view).setImageBitmap(
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog that is still showing before this dialog is dismissed.
        hideLoading()
        dismiss()
    }

    /**
     * Reports success to the callback, then closes the dialog.
     */
    override fun onConfirm() {
        onVerifyCallBack.onVerifyResult(true)
        dismiss()
    }
}
