/*
 * Shows one result-tracking item as tabbed pages, with an action bar offering an up arrow and a
 * settings action. onCreate takes the view model from TrackingCoordinator. onCreateView builds the
 * pager adapter on the child fragment manager and links the tab strip to it. onActivityCreated
 * turns on the options menu and binds the view model. The settings action hands the view model to
 * its own didSelectResultOptions callback. reloadResults fetches the item again and refreshes the
 * pages once the fetch reports back.
 */
package taldarel.application.tracking.resultsTracking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentResultTrackingDetailBinding
import taldarel.coordinators.TrackingCoordinator

class ResultTrackingDetailFragment: Fragment() {
    /**
     * This comes from TrackingCoordinator, not a view model provider. It is set in onCreate,
     * before any menu or reload code reads it.
     */
    private lateinit var viewModel: ResultTrackingDetailViewModel
    /**
     * adapter is only assigned in onCreateView, so reloadResults throws if it is called before the
     * view exists.
     */
    private lateinit var adapter: ResultTrackingDetailAdapter
    private lateinit var binding: FragmentResultTrackingDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = TrackingCoordinator.resultTrackingDetailViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_tracking_detail, container, false)
        // With this owner set, LiveData used in the layout updates along with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        // Uses the child fragment manager, so the tab fragments belong to this fragment, not
        // the activity.
        adapter = ResultTrackingDetailAdapter(childFragmentManager)
        val viewPager = binding.root.findViewById<ViewPager>(R.id.resultsViewPager)
        viewPager.adapter = adapter
        // The tabs are built from the adapter's pages and stay in step with swipes.
        binding.root.findViewById<TabLayout>(R.id.resultsTabs).setupWithViewPager(viewPager)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The view model is bound here, after onCreateView made the binding and onCreate fetched
        // the view model.
        binding.viewModel = viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settings_action, menu)
        (activity as AppCompatActivity).supportActionBar?.title = ""
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow acts as a back press. activity!! throws if the fragment is
                // detached.
                activity!!.onBackPressed()
                return true
            }
            R.id.action_settings -> {
                // The callback receives the view model itself, so the handler can read the current
                // item.
                viewModel.didSelectResultOptions.invoke(viewModel)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun reloadResults() {
        // The pages refresh only when fetchResultItem runs the completion lambda.
        // notifyDataSetChanged makes the pager rebuild its pages.
        viewModel.fetchResultItem { adapter.notifyDataSetChanged() }
    }

    companion object {
        /**
         * The arguments Bundle stays empty; the fragment takes all its data from the coordinator's
         * view model.
         */
        @JvmStatic
        fun newInstance() = ResultTrackingDetailFragment().apply {
            arguments = Bundle()
        }
    }
}
