/*
 * Opens each tracking screen by replacing the activity's content with its fragment on the back
 * stack, so Back returns to the previous screen or home. For results, it first builds and loads a
 * fresh view model, then shows the detail fragment.
 */
package taldarel.coordinators

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealFragment
import taldarel.application.tracking.foodDiary.edit.FoodDiaryEditMealFragment
import taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddFragment
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailFragment
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel

/** Shows the tracking screens in the activity and holds the result view model that the detail reads. */
object TrackingCoordinator {
    lateinit var activity: AppCompatActivity
    /**
     * Replaced on every showResults call; the detail adapter always reads the current instance.
     */
    lateinit var resultTrackingDetailViewModel: ResultTrackingDetailViewModel

    fun showAddMeal() = show(FoodDiaryAddMealFragment())

    fun showEditMeal() = show(FoodDiaryEditMealFragment())

    fun showAddProgressPhoto() = show(ProgressPhotoAddFragment())

    fun showResults() {
        val detail = ResultTrackingDetailFragment.newInstance()
        resultTrackingDetailViewModel = ResultTrackingDetailViewModel(activity)
        resultTrackingDetailViewModel.didSelectResultOptions = { detail.reloadResults() }
        // The load is synchronous, so the title and entries are in place before the fragment is
        // shown.
        resultTrackingDetailViewModel.fetchResultItem { show(detail) }
    }

    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
    }
}
