/*
 * Holds one result's title and entries, loaded synchronously from a raw JSON resource. It also
 * holds an options callback that the coordinator sets.
 */
package taldarel.application.tracking.resultsTracking.detail

import android.content.Context
import com.taldarel.ptd.R
import org.json.JSONObject

/** One result: its title and dated entries, read from res/raw/result_item.json. */
class ResultTrackingDetailViewModel(private val context: Context) {
    var title = ""
    var entries = listOf<JSONObject>()
    var didSelectResultOptions: (ResultTrackingDetailViewModel) -> Unit = {}

    fun fetchResultItem(done: () -> Unit) {
        // Runs on the caller's thread, so done runs before this returns. A missing key throws and
        // done is skipped.
        val item = JSONObject(context.resources.openRawResource(R.raw.result_item).reader().readText())
        val list = item.getJSONArray("entries")
        title = item.getString("title")
        entries = List(list.length()) { list.getJSONObject(it) }
        done()
    }
}
