/*
 * Sets up the image field on the add-progress-photo form and converts each picked photo into a
 * multipart part named progress_photo. Invoking the object on an element fixes the element's size,
 * padding, label and picker options, and installs an onSelectImage callback. The callback inserts
 * the file into the media store, reads it back through the activity's content resolver, and gives
 * the part to outer.fragment.setPhoto. A null pick only shows a toast.
 */
package taldarel.application.tracking.progressPhotos.add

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
 * outer is a public property here, so callers can reach the form this setup was built for.
 */
class ProgressPhotoAddImageElementSetup(val outer: ProgressPhotoAddSetupForm) : (FormImageElement) -> Unit {
    override fun invoke(element: FormImageElement) {
        element.apply {
            required = false
            changeImageLabel = "Select Image"
            defaultImage = R.drawable.icon_select_photo
            displayImageHeight = 200
            displayImageWidth = 200
            // An empty value starts the field with no photo attached.
            value = ""
            imageTransformation = null
            clickable = true
            padding = FormElementPadding(0, 16, 0, 8)
            imagePickerOptions = ProgressPhotoAddImagePickerOptions
            onSelectImage = {

                if (it != null) {
                    // Copy the picked file into the media store and read it back as the upload body
                    val imageUri = Uri.parse(MediaStore.Images.Media.insertImage(outer.context.contentResolver, it.absolutePath, null, null))
                    val inputStream = outer.fragment.activity!!.contentResolver.openInputStream(imageUri)
                    // When openInputStream yields null, no part is set and no error is shown.
                    if (inputStream != null) {
                        val imageBody = inputStream.use { it.readBytes() }.toRequestBody("image/jpeg".toMediaType())
                        // The field name progress_photo differs from the food diary forms. The
                        // filename comes from the picked file.
                        val part = MultipartBody.Part.createFormData("progress_photo", it.name, imageBody)
                        outer.fragment.setPhoto(part)
                    }
                } else {
                    Toast.makeText(outer.context, "Error selecting the image.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
