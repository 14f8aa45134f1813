/*
 * Shows a pull-to-refresh list of profiles that visited the user whose id is stored in the
 * fragment arguments. onViewCreated reads the id, wires the list to a RecentVisitsAdapter, and
 * gets a RecentVisitsViewModel. Setting refreshLiveData to true shows the spinner and starts
 * loadVisits. The view model then posts the profiles and false, which fills the list or shows the
 * empty layout and stops the spinner.
 */
package com.ss.android.buzz.profile.header.visits

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.visits.binder.RecentVisitsAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

class RecentVisitsFragment : BuzzBaseFragment() {

    companion object {

        /**
         * Stores the uid under "UID". onViewCreated reads it back from there, so a fragment built
         * any other way loads with uid 0.
         */
        fun newInstance(uid: Long): RecentVisitsFragment {
            val fragment = RecentVisitsFragment()

            val args = Bundle()
            args.putLong("UID", uid)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var viewModel: RecentVisitsViewModel
    /**
     * Stays 0 until onViewCreated reads the arguments. If the arguments or the key are missing, it
     * stays 0 and the load uses 0.
     */
    var uid: Long = 0L
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The BuzzProfile binder is registered in onViewCreated, before any items are set on this
     * adapter.
     */
    val adapter = SafeMultiTypeAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            uid = it.getLong("UID", 0L)
        }

        // These params go into the helper before it is handed to RecentVisitsAdapter, so every
        // row's click and follow binding gets them.
        eventParamHelper.addParam("enter_from", "click_home_page_list")
        eventParamHelper.addParam("enter_profile_click_by", "recent_visit")
        eventParamHelper.addParam("follow_source", "recent_visit")
        eventParamHelper.addParam("enter_profile_position", "user_homepage")

        adapter.register(
            BuzzProfile::class.java, RecentVisitsAdapter(eventParamHelper),
        )

        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        recyclerView?.apply {
            // With no item animator, the whole-list notifyDataSetChanged below redraws without
            // item animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@RecentVisitsFragment.context)
            adapter = this@RecentVisitsFragment.adapter
        }

        val factory = RecentVisitsViewModelFactory()
        // The view model is scoped to the fragment, and the factory builds a RecentVisitsViewModel
        // only when none exists yet.
        viewModel = ViewModelProviders.of(this, factory)[RecentVisitsViewModel::class.java]

        // Setting the refresh flag to true triggers a reload
        viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer {
            // A null value is ignored. False only hides the spinner, and that is the value the
            // view model posts when a load ends.
            if (it != null) {
                swipeRefreshLayout?.isRefreshing = it

                if (it) {
                    viewModel.loadVisits(uid)
                }
            }
        })

        viewModel.profilesLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // A non-empty result hides the empty layout and replaces all items with a copy of
                // the array. An empty result shows the empty layout but keeps any rows that are
                // already set.
                if (it.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.recent_visits_empty_layout).visibility =
                        View.GONE
                    adapter.setItems(it.toMutableList())
                    adapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.recent_visits_empty_layout).visibility =
                        View.VISIBLE
                }
            }
        })

        // A swipe calls the load directly, without going through refreshLiveData. The false posted
        // after the load clears the spinner.
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel.loadVisits(uid)
        }

        // This is set only after both observers are registered. The refresh observer then shows
        // the spinner and starts the first load once the view lifecycle is active.
        viewModel.refreshLiveData.value = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework.
        return inflater.inflate(R.layout.profile_buzz_recent_visits_fragment, container, false)
    }

    override fun setEventParamHelper(eventParamHelper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
