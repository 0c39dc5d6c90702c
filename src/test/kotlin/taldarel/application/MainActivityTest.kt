/*
 * Drives MainActivity under Robolectric. Each test clicks a home button, answers the image picker
 * with a generated JPEG, and checks the uploaded part's field, its decoded size after scaling and
 * the shown image. The results test instead walks the results screen and back home.
 */
package taldarel.application

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taldarel.ptd.R
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import taldarel.application.tracking.PhotoFormFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val home = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    /**
     * The fragment now in the content container. The photo and image getters below assume a form
     * screen is showing.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
    private val photo get() = (screen as PhotoFormFragment).photo
    private val image get() = (screen.view as ViewGroup).getChildAt(0) as ImageView

    /**
     * Fragment commits and posted work run only when the main looper is drained.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Answers the picker with a JPEG of this size, or with none for 0. */
    private fun pick(width: Int, height: Int) {
        image.performClick()
        val file = File.createTempFile("photo", ".jpg")
        if (width > 0) file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A zero width sends no data URI, so the picker result is null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file).takeIf { width > 0 }))
    }

    private fun assertPhoto(field: String, width: Int, height: Int) {
        // The temp file's name starts with photo, and the element caches the pick under that name.
        assertEquals(true, photo!!.headers!!["Content-Disposition"]!!.contains("name=\"$field\"; filename=\"photo"))
        val bytes = Buffer().also { photo!!.body.writeTo(it) }.readByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Checks both the uploaded JPEG's size and the width the element shows.
        assertEquals(listOf(width, height, width), listOf(bitmap.width, bitmap.height, image.drawable.intrinsicWidth))
    }

    private fun open(button: Int, pickNone: Boolean) {
        home.getChildAt(button).performClick()
        idle()
        if (!pickNone) return
        pick(0, 0)
        // A pick with no image must show this toast.
        assertEquals("Error selecting the image.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addMeal() {
        open(0, true)
        assertEquals(null, photo)
        // Under the 1024 cap, 2048 by 1024 scales by 0.5.
        pick(2048, 1024)
        assertPhoto("food_diary_photo", 1024, 512)
    }

    @Test
    fun editMeal() {
        open(1, false)
        assertEquals(128, image.drawable.intrinsicWidth)
        pick(800, 1600)
        assertPhoto("food_diary_photo", 512, 1024)
    }

    @Test
    fun addProgressPhoto() {
        open(2, true)
        pick(640, 480)
        assertPhoto("progress_photo", 640, 480)
    }

    @Test
    fun results() {
        open(3, false)
        // Opens add-meal over results from the hidden home column, then Back returns. The checks
        // therefore run on a results screen that was covered and restored.
        open(0, false)
        activity.onBackPressed()
        idle()
        val tabs = screen.view!!.findViewById<TabLayout>(R.id.resultsTabs)
        val pager = screen.view!!.findViewById<ViewPager>(R.id.resultsViewPager)
        val page = pager.getChildAt(0) as TextView
        assertEquals(listOf("Weight", 2, "2026-11-01", "82.4 kg", View.GONE), listOf(activity.supportActionBar!!.title, tabs.tabCount, tabs.getTabAt(0)!!.text, page.text, home.visibility))
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        idle()
        // After the settings item, the first page must be a new view, as pages are when the pager
        // recreates them.
        assertNotSame(page, pager.getChildAt(0))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertEquals(View.VISIBLE, home.visibility)
    }
}
