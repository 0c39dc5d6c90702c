/*
 * Feeds a pager one page per result entry. Each page shows the entry's value and is titled with
 * the entry's date.
 */
package taldarel.application.tracking.resultsTracking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import taldarel.coordinators.TrackingCoordinator

/** The result's pages: one per entry, titled by its date. */
class ResultTrackingDetailAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * A getter, so each call reads the coordinator's current view model and list, including a
     * replaced list. It throws if the coordinator has not yet created the view model.
     */
    private val entries get() = TrackingCoordinator.resultTrackingDetailViewModel.entries

    override fun getCount() = entries.size

    override fun getItem(position: Int): Fragment = ResultTrackingEntryFragment().apply { arguments = Bundle().apply { putString("value", entries[position].getString("value")) } }

    override fun getPageTitle(position: Int) = entries[position].getString("date")

    /**
     * POSITION_NONE makes the pager drop and recreate every page on each data-set change, so
     * reloaded values appear.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE
}

/** One entry's page: its value. */
class ResultTrackingEntryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(context).apply { text = requireArguments().getString("value") }
}
