/*
 * Sets up the image field on the add-meal form and turns each photo the user picks into a
 * multipart upload part. Invoking the object on an element sets the element's labels, size,
 * padding and picker options, and installs an onSelectImage callback. That callback copies the
 * picked file through the media store, reads its bytes back via the activity's content resolver,
 * and passes the result to outer.fragment.setPhoto. A null pick only shows a toast.
 */
package taldarel.application.tracking.foodDiary.add

import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.taldarel.ptd.R
import com.thejuki.kformmaster.model.FormImageElement
import com.thejuki.kformmaster.widget.FormElementPadding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Because it implements (FormImageElement) -> Unit, an instance can be passed wherever a setup
 * function for an image element is expected.
 */
class FoodDiaryAddMealImageElementSetup(private val outer: FoodDiaryAddMealSetupForm) : (FormImageElement) -> Unit {
    override fun invoke(element: FormImageElement) {
        element.apply {

            required = false
            changeImageLabel = "Select Image"
            imageTransformation = null
            defaultImage = R.drawable.icon_select_photo
            displayImageHeight = 200
            displayImageWidth = 200
            // The add form starts with an empty value, so no earlier photo is attached.
            value = ""
            clickable = true
            padding = FormElementPadding(0, 16, 0, 8)
            imagePickerOptions = FoodDiaryAddMealImagePickerOptions
            onSelectImage = {
                if(it != null) {
                        // Copy the picked file into the media store and read it back as the upload body
                        val imageUri = Uri.parse(MediaStore.Images.Media.insertImage(outer.context.contentResolver, it.absolutePath, null, null))
                        val inputStream = outer.fragment.activity!!.contentResolver.openInputStream(imageUri)
                        // If the stream cannot be opened, the callback ends silently: no part is
                        // set and no toast is shown.
                        if (inputStream != null) {
                            // use closes the stream after reading it. The whole image is held in
                            // memory and is always labelled image/jpeg, whatever format the picked
                            // file has.
                            val imageBody = inputStream.use { it.readBytes() }.toRequestBody("image/jpeg".toMediaType())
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
