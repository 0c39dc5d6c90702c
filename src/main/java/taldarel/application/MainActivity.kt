/*
 * Builds the home screen as a vertical column of buttons, one per tracking screen, each calling
 * TrackingCoordinator. A back-stack listener hides that column while any screen is stacked. Once
 * the stack empties, it shows the column again and resets the action bar.
 */
package taldarel.application

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import taldarel.coordinators.TrackingCoordinator

/** The start: a home of one button per tracking screen, hidden while a screen is open. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, because every coordinator show call commits through this activity's fragment
        // manager.
        TrackingCoordinator.activity = this
        val home = LinearLayout(this)
        home.orientation = LinearLayout.VERTICAL
        // The list order fixes each button's child index, and the tests click buttons by that
        // index.
        for ((label, show) in listOf(
            "Add meal" to TrackingCoordinator::showAddMeal,
            "Edit meal" to TrackingCoordinator::showEditMeal,
            "Add progress photo" to TrackingCoordinator::showAddProgressPhoto,
            "Results" to TrackingCoordinator::showResults
        )) home.addView(Button(this).apply { text = label; setOnClickListener { show() } })
        setContentView(home)
        supportFragmentManager.addOnBackStackChangedListener {
            val atHome = supportFragmentManager.backStackEntryCount == 0
            home.visibility = if (atHome) View.VISIBLE else View.GONE
            if (atHome) supportActionBar!!.run { setDisplayHomeAsUpEnabled(false); title = applicationInfo.loadLabel(packageManager) }
        }
    }
}
