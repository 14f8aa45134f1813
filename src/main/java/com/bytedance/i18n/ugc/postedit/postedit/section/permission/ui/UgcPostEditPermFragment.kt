/*
 * Shows the post's permission summary on the edit page and opens a permission screen to change it.
 * onCreate must run before onCreateView, because it fills the activity-scoped view models that
 * onCreateView reads. It seeds the permission state from article params, then from the
 * pass-through trace data, then from defaults. For a repost it overrides share and save from the
 * repost bundle and locks their editing. The observer renders the visibility text and stores each
 * state back into pass-through. A click sends the state to BuzzUgcPostPermissionActivity, and a
 * RESULT_OK reply replaces the state.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.permission.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.permission.BuzzUgcPostPermissionActivity
import com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel.UgcPostEditPermsViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.IUgcArticleParams
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * ugc权限
 */
public class UgcPostEditPermFragment : AbsUgcFragment() {

    private lateinit var viewModel: UgcPostEditPermsViewModel
    private lateinit var paramsViewModel: UgcPostEditParamsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no procedure params no view is created, so onViewCreated never runs and the row is
        // absent.
        if (paramsViewModel.procedureParams == null) return null
        return inflater.inflate(R.layout.a1i, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.permissionState.observe(viewLifecycleOwner, Observer {
            // Visibility codes 1, 2 and 0 map to their own strings; null or any other code gives
            // empty text.
            requireView().findViewById<TextView>(R.id.option_permission_desc)!!.text = when (it?.visibility) {
                1 -> context?.getString(R.string.r2)
                2 -> context?.getString(R.string.r6)
                0 -> context?.getString(R.string.r5)
                else -> ""
            }
            // Each state change is written to pass-through under the permission key, which
            // onCreate reads as its second fallback.
            PassThroughHelper.put(this, TraceKeys.permission, it.snapshot())
        })

        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(clickedView: View?) {
                if (clickedView == null) return
                openPermissionPage()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The view models come from the activity, so the permission state is shared with the
            // other edit sections.
            ViewModelProvider(it).apply {
                viewModel = get(UgcPostEditPermsViewModel::class.java)
                paramsViewModel = get(UgcPostEditParamsViewModel::class.java)
            }
        }

        // The plain let handles the null case itself. Order of precedence: the article params'
        // permission, then the pass-through permission, then the default state.
        viewModel.permissionState.value = (paramsViewModel.procedureParams as? IUgcArticleParams)?.permission.let {
            if (it == null) {
                null
            } else {
                PermissionState.PermissionStateFactory.fromPermission(it)
            }
        } ?: PassThroughHelper.get(this, TraceKeys.permission)?.let {
            PermissionState.PermissionStateFactory.fromPermission(it)
        } ?: PermissionState.PermissionStateFactory.createDefault()

        // 如果是转发，保存permission。对viewmodel做注入
        val repostBundle = (paramsViewModel.procedureParams as? UgcPostEditRepostParams)?.repostBundle
        repostBundle?.let {
            // When the root post disables sharing, share is forced off and made read-only. Save is
            // copied from the root and is locked for every repost.
            if (!it.rootEnableShare) {
                viewModel.permissionState.value?.apply {
                    share = false
                }
                viewModel.setShareModifiable(false)
            }
            viewModel.permissionState.value?.apply {
                save = it.rootEnableSave
            }
            viewModel.setSaveModifiable(false)
        }
    }

    private fun openPermissionPage() {
        val intent = Intent(activity, BuzzUgcPostPermissionActivity::class.java)
        // If the state is null, only the two modifiability extras are sent.
        viewModel.permissionState.value?.let {
            intent.apply {
                putExtra("allow_view", it.visibility)
                putExtra("allow_comment_and_repost", it.commentAndRepost)
                putExtra("allow_share", it.share)
                putExtra("allow_save", it.save)
            }
        }
        intent.apply {
            putExtra("allow_modify_share_permission", viewModel.isShareModifiable())
            putExtra("allow_modify_save_permission", viewModel.isSaveModifiable())
        }
        startActivityForResult(intent, REQUEST_CODE_POST_PERMISSION)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reply is applied only for this request code, with RESULT_OK and non-null data.
        if (REQUEST_CODE_POST_PERMISSION == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // A fresh default state is filled from the reply; missing extras fall back to 2, 2,
            // true and true.
            viewModel.permissionState.value = PermissionState.PermissionStateFactory.createDefault().apply{
                visibility = data.getIntExtra("allow_view", 2)
                commentAndRepost = data.getIntExtra("allow_comment_and_repost", 2)
                share = data.getBooleanExtra("allow_share", true)
                save = data.getBooleanExtra("allow_save", true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the permission screen's reply.
         */
        private const val REQUEST_CODE_POST_PERMISSION = 110
    }
}
