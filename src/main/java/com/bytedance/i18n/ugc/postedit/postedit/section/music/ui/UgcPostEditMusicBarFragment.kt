/*
 * Shows the selected music title in a bar on the post edit page, and lets the user pick new music
 * from the music store. onCreate takes the params and music view models from the activity, records
 * whether the flow is an article edit, and seeds the shared music LiveData from the procedure
 * params or with null. onViewCreated attaches the picker only outside article edit. A successful
 * pick writes into the same LiveData, and its observer then updates the title and the bar's
 * visibility.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.music.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.music.viewmodel.UgcPostEditMusicViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.IUgcMusicParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 编辑页音乐bar
 */
public class UgcPostEditMusicBarFragment  : AbsUgcFragment() {

    /**
     * Starts true and is set in onCreate; a missing trace param gives a null ugcType, which is not
     * ARTICLE_EDIT, so the flag stays true.
     */
    private var isNotArticleEdit = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a1h, container, false)
    }

    private lateinit var paramsViewModel: UgcPostEditParamsViewModel
    private lateinit var viewModel: UgcPostEditMusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity!!
        // The view models are scoped to the activity, so the music value is shared with the other
        // edit sections of the same activity.
        ViewModelProviders.of(activity).also {
            paramsViewModel = it.get(UgcPostEditParamsViewModel::class.java)
            viewModel = it.get(UgcPostEditMusicViewModel::class.java)
        }
        isNotArticleEdit = PassThroughHelper.get(this, TraceKeys.traceParams)?.ugcType != UgcType.ARTICLE_EDIT
        (paramsViewModel.procedureParams as? IUgcMusicParams)?.let {
            it.music?.let { music ->
                viewModel.getMusicData().value = music
                // This return leaves onCreate early, so the null reset below runs only when the
                // params carry no music or do not implement IUgcMusicParams.
                return
            }
        }
        viewModel.getMusicData().value = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In article edit no click listener is set, so the bar only displays the music.
        if (isNotArticleEdit) {
            view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(clickedView: View?) {
                    if (clickedView == null) return
                    launch {
                        // Inside the coroutine, a missing trace param or a detached activity
                        // throws instead of opening the store.
                        val traceParam = PassThroughHelper.get(this@UgcPostEditMusicBarFragment, TraceKeys.traceParams) ?: throw RuntimeException()
                        // These event params are handed to the music store together with the trace
                        // id.
                        eventParamHelper.put("position", "edit_page")
                        eventParamHelper.put("publish_type", traceParam.publishType)
                        val musicStoreService: MusicStoreService = ServiceLocator.get(MusicStoreService::class.java)
                        val pickResult = musicStoreService
                            .openMusicStore(activity
                                ?: throw IllegalStateException(), MusicStoreParam((traceParam.traceId)), eventParamHelper).await()

                        // Only a successful pick with RESULT_OK and non-null data replaces the
                        // music; a cancel keeps the current selection.
                        if (pickResult.isSuccess) {
                            if (pickResult.resultCode == Activity.RESULT_OK) {
                                pickResult.data?.let {
                                    viewModel.getMusicData().value = it
                                }
                            }
                        }
                    }
                }
            })
        }
        // The initial visibility comes from the value seeded in onCreate, before the observer
        // first runs.
        view.visibility = computeMusicVisibility(viewModel.getMusicData().value)
        viewModel.getMusicData().observe(viewLifecycleOwner, Observer {
            // Clearing the music sets the title to null, and the visibility check below then hides
            // the bar.
            requireView().findViewById<TextView>(R.id.txt_music_title)!!.text = it?.title
            view?.visibility = computeMusicVisibility(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bar is visible only when music is set and the params are picture-post params; for
     * example, music with any other params type gives GONE.
     */
    private fun computeMusicVisibility(buzzMusic: BuzzMusic?) = if (buzzMusic != null && paramsViewModel.procedureParams != null && paramsViewModel.procedureParams is UgcPostEditPicturesParams) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
