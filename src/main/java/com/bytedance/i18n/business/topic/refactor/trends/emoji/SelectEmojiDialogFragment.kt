/*
 * Shows a bottom dialog where the user picks an emoji for a topic from a three-column grid that
 * TopicEmojiViewModel loads. newInstance stores the parameters in the arguments, and onCreate,
 * onViewCreated and every emoji click read them back from there. onCreate gets an activity-scoped
 * view model. onViewCreated enters the transition scene, then sets up the observer and the grid,
 * and starts the load. The observer switches between the list, progress and retry views by status.
 * A click counts guest clicks toward a login prompt and submits the emoji; on success it updates
 * both view models, closes the dialog and broadcasts an EmojiActionEvent.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Scene
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.topic.refactor.trends.events.EmojiPanelShownEvent
import com.bytedance.i18n.business.topic.refactor.trends.events.EmojiShownEvent
import com.bytedance.i18n.business.topic.refactor.trends.emoji.event.EmojiActionEvent
import com.bytedance.i18n.business.topic.refactor.trends.model.SelectEmojiDialogParams
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.viewmodel.TopicEmojiViewModel as TrendsTopicViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.settings.TopicEmojiSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class SelectEmojiDialogFragment : DialogFragmentBase() {

  /**
   * Click handler for a grid cell: it does nothing if the emoji has no id, the host is not an
   * AbsActivity or the arguments hold no params.
   */
  private val emojiAdapter = TopicEmojiAdapter(
    clickEmojiAction = { topicEmoji ->
      val emojiId = topicEmoji.emojiId ?: return@TopicEmojiAdapter
      val scene = requireActivity() as? AbsActivity ?: return@TopicEmojiAdapter
      val params = arguments?.getParcelable<SelectEmojiDialogParams>("fragment_params") ?: return@TopicEmojiAdapter
      launch(ThreadPools.mainDispatcher()){
        // The stored guest click count and the configured login threshold for this dialog's
        // configKey are read again on every click.
        var reqDebounceLeft = ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).getEmojiClickCount()
        val reqDebounceMax = ClassRegistry.require(TopicEmojiSettings::class.java, 513, 2).getEmojiBarConfig(params.configKey).loginCount
        // Guests are asked to log in once their click count reaches the configured threshold
        if( !ClassRegistry.require(AccountService::class.java, 299, 1).isLogin() ) {
          // Example with threshold 3: a stored count of 2 becomes 3, so the click is recorded now
          // and the login prompt is awaited before submitting. A stored count of 0 becomes 1,
          // which skips this branch.
          if (++reqDebounceLeft == reqDebounceMax) {
            // The click is recorded before the prompt, so it counts whether or not the submit
            // later succeeds.
            ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).increaseEmojiClickCount()

            AccountUtils.checkLoginAsync(
              scene,
              "topic_emoji"
            ).await()
          }
        }
        // Runs whether or not the guest logged in at the prompt.
        val submitRet = viewModel.submitEmojiAction(params.topicId, emojiId)
        if(submitRet) {
          // Below the threshold, a guest click is recorded only after a successful submit. At the
          // threshold it was already recorded above, and past it (for example 4 against 3) nothing
          // is recorded, so the count stops growing.
          if( !ClassRegistry.require(AccountService::class.java, 299, 1).isLogin() ) {
            if (reqDebounceLeft < reqDebounceMax) {
              ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).increaseEmojiClickCount()
            }
          }
          // Updates the activity's TrendsTopicViewModel, a different class from this dialog's
          // TopicEmojiViewModel, before the dialog closes.
          selectEmoji(topicEmoji)
          viewModel.updateEmoji(topicEmoji)
          dismissAllowingStateLoss()
          GlobalActions.dispatch(EmojiActionEvent(params.topicId, topicEmoji))
        }
        else{
          // A failed submit keeps the dialog open so the user can pick again.
          ToastUtils.showResource(R.string.bgp, Toast.LENGTH_SHORT)
        }

      }
      sendEvent(
        EmojiShownEvent(
          params.topicId.toString(), params.source, topicEmoji.emojiId?:-1
        )
      )
    }
  )

  /**
   * The view lookups here depend on the scene layout, so this must run after scene.enter().
   */
  private fun observeViewModel() {
    viewModel.panelLiveData.observe(
      viewLifecycleOwner,
      Observer { resp ->
        when (resp.status) {
          // While loading, only the progress view is shown.
          Status.LOADING -> {
            requireView().findViewById<RecyclerView>(R.id.emoji_select_rlv).visibility = View.GONE
            requireView().findViewById<CircularProgressView>(R.id.loading_progress).visibility = View.VISIBLE
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_retry_title).visibility = View.GONE
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_btn_retry).visibility = View.GONE
          }
          // The error text depends on whether the network is available at the moment the error
          // arrives.
          Status.ERROR -> {
            requireView().findViewById<RecyclerView>(R.id.emoji_select_rlv).visibility = View.GONE
            requireView().findViewById<CircularProgressView>(R.id.loading_progress).visibility = View.GONE
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_retry_title).apply {
              text = getString(if( CoreUtils.network.isNetworkAvailable() ){
                R.string.ace
              }
              else{
                R.string.aco
              })
              visibility = View.VISIBLE
            }
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_btn_retry).visibility = View.VISIBLE
          }
          else -> {
            // Any status other than LOADING or ERROR is treated as loaded.
            requireView().findViewById<RecyclerView>(R.id.emoji_select_rlv).visibility = View.VISIBLE
            // A null or empty emoji list leaves the adapter's earlier items in place rather than
            // clearing them.
            resp.data?.emojis?.takeIf { it.isNotEmpty() }?.let {
              emojiAdapter.setItems2(it)
            }
            requireView().findViewById<CircularProgressView>(R.id.loading_progress).visibility = View.GONE
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_retry_title).visibility = View.GONE
            requireView().findViewById<SSTextView>(R.id.emoji_select_panel_btn_retry).visibility = View.GONE
          }
        }
      }
    )
    requireView().findViewById<SSTextView>(R.id.emoji_select_panel_btn_retry).setOnClickListener(
      object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(view: View?) {
          view ?: return
          // A reload sends LOADING and then its result through the same observer, which switches
          // the views again.
          viewModel.refreshPanel()
        }
      }
    )
  }

  private fun setupRecyclerView() {
    requireView().findViewById<RecyclerView>(R.id.emoji_select_rlv).apply {
      layoutManager = GridLayoutManager(requireContext(), 3)
      adapter = emojiAdapter
      // Without an item animator, replacing the items does not animate the cells.
      itemAnimator = null
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Makes the dialog window full width, only as tall as its content, and pinned to the bottom of
    // the screen.
    dialog?.window?.apply {
      attributes = attributes.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM
      }
    }

  }

  private fun selectEmoji(emoji: TopicEmoji) {
    val activity = requireActivity() as? AbsActivity ?: return
    // Gets or creates the view model scoped to the host activity, so the activity's own screens
    // see the updated emoji.
    val vm = activity.viewModels<TrendsTopicViewModel>().value
    vm.updateEmojiShowInfo(activity, emoji)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without params this returns before the style and viewModel are set.
    val params = arguments?.getParcelable<SelectEmojiDialogParams>("fragment_params") ?: return
    setStyle(DialogFragment.STYLE_NORMAL, R.style.uu)
    // The instance is scoped to the activity. If one already exists for this class, it is returned
    // and the factory is not called, so its topicId stays as it was first created.
    viewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.NewInstanceFactory() {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TopicEmojiViewModel(params.topicId) as T
      }
    }).get(TopicEmojiViewModel::class.java)

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val params = arguments?.getParcelable<SelectEmojiDialogParams>("fragment_params") ?: return
    super.onViewCreated(view, savedInstanceState)
    val sceneRoot = requireView().findViewById<FrameLayout>(R.id.scene_root)
    // Scene.enter() inflates this layout into sceneRoot. The grid, progress and retry views can
    // therefore only be looked up inside the coroutine, after enter.
    val scene = Scene.getSceneForLayout(sceneRoot, R.layout.trendstopic_scene_emoji_select_panel, requireContext())
    launch(ThreadPools.mainDispatcher()) {
      scene.enter()
      observeViewModel()
      setupRecyclerView()
    }

    // The close button belongs to the dialog's own layout, so it can be wired here before the
    // scene is entered.
    requireView().findViewById<SimpleImageView>(R.id.btn_close).setOnClickListener(
      object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(view: View?) {
          view ?: return
          dismissAllowingStateLoss()
        }
      }
    )

    sendEvent(
      EmojiPanelShownEvent(params.topicId.toString(), params.source)
    )
    // The load can start before observeViewModel runs in the coroutine. When the observer is
    // attached, LiveData hands it the latest value, so the status is not lost.
    viewModel.loadPanel()
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // The layout holds the scene root and the close button, and the emoji panel is added into it
    // by the scene.
    return inflater.inflate(R.layout.trendstopic_fragment_select_emoji_dialog, container)

  }

  /**
   * Set in onCreate. It is used by the click handler, observeViewModel and onViewCreated.
   */
  lateinit var viewModel: TopicEmojiViewModel
  companion object {
    /**
     * The "fragment_params" key must match the key that onCreate, onViewCreated and the click
     * handler read.
     */
    fun newInstance(params: SelectEmojiDialogParams): SelectEmojiDialogFragment{
      return SelectEmojiDialogFragment().apply {
        val bundle = Bundle()
        bundle.putParcelable("fragment_params", params)
        arguments = bundle
      }
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
