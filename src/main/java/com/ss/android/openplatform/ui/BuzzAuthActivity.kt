package com.ss.android.openplatform.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Holds the authorization page (BuzzAuthFragment) with the intent's "data" payload, and closes
 * with its result: RESULT_OK on success, else the error code and tip in the result intent.
 */
class BuzzAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, BuzzAuthFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    fun onAuthResult(isSuccess: Boolean, errorCode: Int, errorTip: String) {
        setResult(
            if (isSuccess) RESULT_OK else RESULT_CANCELED,
            Intent().putExtra("error_code", errorCode).putExtra("error_tip", errorTip)
        )
        finish()
    }
}
