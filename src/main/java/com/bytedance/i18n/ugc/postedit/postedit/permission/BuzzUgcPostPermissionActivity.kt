/*
 * Lets the user choose a visibility level and a comment-and-repost level from two groups of three
 * radio buttons, and turn share and save on or off with two switches. Each value lives in LiveData
 * on PermissionViewModel: clicks and switch changes write into it, and observers push it back into
 * the views. The visibility index caps the comment-and-repost index, and options above that cap
 * are disabled. Starting values come from intent extras, and both back paths return the current
 * values as RESULT_OK extras under the same keys.
 */
package com.bytedance.i18n.ugc.postedit.postedit.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.uilib.DebouncedClickListener as DebouncedOnClickListener
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

class BuzzUgcPostPermissionActivity : AbsUgcActivity(), UgcPage {
	/**
	 * Assigned in onCreate before initViews runs, and read by the click listeners and observers.
	 */
	lateinit var permissionViewModel: PermissionViewModel
	/**
	 * A button's position in this list is the value stored in allowView, so the add order in
	 * initViews sets the meaning of each index.
	 */
	val visibilityOptions = mutableListOf<RadioButton>()
	val commentRepostOptions = mutableListOf<RadioButton>()

	override fun getPageName(): String = "permission"

	/**
	 * Stores its fixed position as the chosen visibility, with clicks debounced and clicks on a
	 * disabled view ignored.
	 */
	private class VisibilityClickListener(interval: Long,
										  private val position: Int,
										  private val activity: BuzzUgcPostPermissionActivity) : DebouncedOnClickListener(interval) {
		override fun onDebouncedClick(v: View?) {
			v?.let {
				if (it.isEnabled) {
					activity.permissionViewModel.allowView.value = position
				}
			}
		}

	}

	/**
	 * Does the same for the comment-and-repost level; disabling the buttons above the visibility
	 * index keeps those levels from being chosen here.
	 */
	private class CommentRepostClickListener(interval: Long,
											 private val position: Int,
											 private val activity: BuzzUgcPostPermissionActivity) : DebouncedOnClickListener(interval) {
		override fun onDebouncedClick(v: View?) {
			v?.let {
				if (it.isEnabled) {
					activity.permissionViewModel.allowCommentAndRepost.value = position
				}
			}
		}

	}

	/**
	 * Returns the current selections through setResultAndFinish, just as the hardware back key
	 * does.
	 */
	private class BackClickListener(interval: Long,
									private val activity: BuzzUgcPostPermissionActivity) : DebouncedOnClickListener(interval) {
		override fun onDebouncedClick(v: View?) {
			v?.let {
				activity.setResultAndFinish()
			}
		}

	}

	private fun initViews() {
		visibilityOptions.add(findViewById(R.id.ckb_see_only_me))
		visibilityOptions.add(findViewById(R.id.ckb_see_friends))
		visibilityOptions.add(findViewById(R.id.ckb_see_public))
		// Each listener captures its index, which is 0 to 2 in add order.
		visibilityOptions.forEachIndexed { index, radioButton ->
			radioButton.setOnClickListener(VisibilityClickListener(DebouncedOnClickListener.DEFAULT_INTERVAL, index, this))
		}
		commentRepostOptions.add(findViewById(R.id.ckb_comment_repost_no_one))
		commentRepostOptions.add(findViewById(R.id.ckb_comment_repost_friends))
		commentRepostOptions.add(findViewById(R.id.ckb_comment_repost_public))
		commentRepostOptions.forEachIndexed { index, radioButton ->
			radioButton.setOnClickListener(CommentRepostClickListener(DebouncedOnClickListener.DEFAULT_INTERVAL, index, this))
		}
		// A switch change writes to the ViewModel, and observeSwitches writes back only when the
		// values differ, so the two listeners do not loop.
		findViewById<SwitchCompat>(R.id.swt_share).setOnCheckedChangeListener { buttonView, isChecked ->
			permissionViewModel.allowShare.value = isChecked
		}
		findViewById<SwitchCompat>(R.id.swt_save).setOnCheckedChangeListener { buttonView, isChecked ->
			permissionViewModel.allowSave.value = isChecked
		}
		observeViewModel()
		observeSwitches()
		// If an extra is missing, both levels default to index 2 (the last button in each list)
		// and both switches default to on.
		permissionViewModel.allowView.value = intent.getIntExtra("allow_view", 2)
		permissionViewModel.allowCommentAndRepost.value = intent.getIntExtra("allow_comment_and_repost", 2)
		permissionViewModel.allowShare.value = intent.getBooleanExtra("allow_share", true)
		permissionViewModel.allowSave.value = intent.getBooleanExtra("allow_save", true)
		val shareLayout = findViewById<LinearLayout>(R.id.share_layout)
		// Making a switch non-clickable stops the user from toggling it; the observer can still
		// change it.
		findViewById<SwitchCompat>(R.id.swt_share).isClickable = intent.getBooleanExtra("allow_modify_share_permission", true)
		findViewById<SwitchCompat>(R.id.swt_save).isClickable = intent.getBooleanExtra("allow_modify_save_permission", true)
		val saveLayout = findViewById<LinearLayout>(R.id.save_layout)
		// The toast is attached only to locked rows, so editable rows keep their plain switch
		// behaviour.
		if (!findViewById<SwitchCompat>(R.id.swt_share).isClickable) {
			shareLayout.setOnClickListener {
				//用户不能主动修改时弹出toast提示
				Toaster.show(getString(R.string.b6j), 0)
			}
		}
		if (!findViewById<SwitchCompat>(R.id.swt_save).isClickable) {
			saveLayout.setOnClickListener {
				//用户不能主动修改时弹出toast提示
				Toaster.show(getString(R.string.b6j), 0)
			}
		}
		findViewById<View>(R.id.titleBarBackView).setOnClickListener(BackClickListener(DebouncedOnClickListener.DEFAULT_INTERVAL, this))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.a1j)
		permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java)
		initViews()
	}

	/**
	 * Back returns the current choices as RESULT_OK rather than a cancelled result.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultAndFinish()
			true
		} else {
			super.onKeyDown(keyCode, event)
		}

	private fun observeViewModel() {
		permissionViewModel.allowView.observe(this) {
			// The value must be a valid index from 0 to 2, or the lookup throws.
			if( visibilityOptions.size != 0) {
				visibilityOptions[it].isChecked = true
			}
			// Lowers comment-and-repost to the new visibility when that is at or below it: if
			// comment is 2 and visibility becomes 1, comment becomes 1; if visibility is 2 and
			// comment is 1, comment stays 1.
			permissionViewModel.allowCommentAndRepost.value?.apply {
				if (it <= this) {
					permissionViewModel.allowCommentAndRepost.value = it
				}
			}
			// Only buttons at or below the visibility index stay enabled; for visibility 1,
			// buttons 0 and 1 are enabled and button 2 is disabled.
			for (i in 0 until commentRepostOptions.size) {
				commentRepostOptions[i].isEnabled = i <= it
			}
		}
		permissionViewModel.allowCommentAndRepost.observe(this) {
			if(commentRepostOptions.size != 0){
				commentRepostOptions[it].isChecked = true
			}
		}
	}

	private fun observeSwitches() {
		permissionViewModel.allowShare.observe(this) {
			// Setting isChecked fires the change listener, which writes the same value back, so
			// the check avoids a redundant round trip.
			if (it != findViewById<SwitchCompat>(R.id.swt_share).isChecked) {
				findViewById<SwitchCompat>(R.id.swt_share).isChecked = it
			}
		}

		permissionViewModel.allowSave.observe(this) {
			if (it != findViewById<SwitchCompat>(R.id.swt_save).isChecked) {
				findViewById<SwitchCompat>(R.id.swt_save).isChecked = it
			}
		}
	}

	/**
	 * The keys match the input extras, so a caller can pass these results straight back in next
	 * time.
	 */
	private fun setResultAndFinish() {
		val data = Intent()
		data.putExtra("allow_comment_and_repost", permissionViewModel.allowCommentAndRepost.value)
		data.putExtra("allow_share", permissionViewModel.allowShare.value)
		data.putExtra("allow_save", permissionViewModel.allowSave.value)
		data.putExtra("allow_view", permissionViewModel.allowView.value)
		setResult(Activity.RESULT_OK, data)
		finish()
	}
}
