/*
 * Sets up the image field on the edit-meal form. It starts from the entry's stored photo URL, and
 * each new pick becomes a multipart part that replaces that photo. Invoking the object on an
 * element sets its display and picker options and installs onSelectImage. The callback routes the
 * picked file through the media store and the activity's content resolver, then hands the part to
 * outer.fragment.setPhoto. A null pick only shows a toast.
 */
package taldarel.application.tracking.foodDiary.edit

import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.taldarel.ptd.R
import com.thejuki.kformmaster.model.FormImageElement
import com.thejuki.kformmaster.widget.FormElementPadding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class FoodDiaryEditMealImageElementSetup(private val outer: FoodDiaryEditMealSetupForm) : (FormImageElement) -> Unit {

    override fun invoke(element: FormImageElement) {

        element.apply {
            required = false
            changeImageLabel = "Select Image"
            defaultImage = R.drawable.icon_select_photo
            displayImageHeight = 200
            displayImageWidth = 200
            imageTransformation = null
            // Unlike the add form, the initial value is read from
            // outer.fragment.viewModel.entry.photo_url, so the view model's entry must be loaded
            // before this setup runs.
            value = outer.fragment.viewModel.entry.photo_url
            clickable = true
            padding = FormElementPadding(0, 16, 0, 8)
            imagePickerOptions = FoodDiaryEditMealImagePickerOptions
            onSelectImage = {
                if (it != null) {
                    // Copy the picked file into the media store and read it back as the upload body
                    val imageUri = Uri.parse(MediaStore.Images.Media.insertImage(outer.context.contentResolver, it.absolutePath, null, null))
                    val inputStream = outer.fragment.activity!!.contentResolver.openInputStream(imageUri)
                    // A null stream skips setPhoto with no message, so the stored URL stays the
                    // entry's photo.
                    if (inputStream != null) {
                        val imageBody = inputStream.use { it.readBytes() }.toRequestBody("image/jpeg".toMediaType())
                        // The field name food_diary_photo and the file's own name go into the
                        // part. The body is the fully read bytes, typed as image/jpeg.
                        val part = MultipartBody.Part.createFormData("food_diary_photo", it.name, imageBody)
                        outer.fragment.setPhoto(part)
                    }
                } else {
                    Toast.makeText(outer.context, "Error selecting the image.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
