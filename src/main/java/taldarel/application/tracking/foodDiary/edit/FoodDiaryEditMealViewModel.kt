package taldarel.application.tracking.foodDiary.edit

import android.content.Context
import com.taldarel.ptd.R
import org.json.JSONObject

/** A meal of the food diary, with the URL of its stored photo. */
class FoodDiaryEntry(val photo_url: String)

/** The meal that the edit form changes, read from res/raw/food_diary_entry.json. */
class FoodDiaryEditMealViewModel(context: Context) {
    /**
     * The file is read on the calling thread. getString throws JSONException when photo_url is
     * missing.
     */
    val entry = FoodDiaryEntry(JSONObject(context.resources.openRawResource(R.raw.food_diary_entry).reader().readText()).getString("photo_url"))
}
