// Stand-in for the class that data binding's compiler generates from fragment_result_tracking_detail.xml.
package com.taldarel.ptd.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel

class FragmentResultTrackingDetailBinding(root: View) : ViewDataBinding(root) {
    /**
     * Plain field here; the generated setter rebinds the layout.
     */
    var viewModel: ResultTrackingDetailViewModel? = null
}
