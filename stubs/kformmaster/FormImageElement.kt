// Stand-in for the KFormMaster form library (not served here): the image element that the setups configure.
package com.thejuki.kformmaster.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.thejuki.kformmaster.widget.FormElementPadding
import java.io.File

/** The largest size that a picked image is scaled down to. */
class ImagePickerOptions {
    var maxWidth = Int.MAX_VALUE
    var maxHeight = Int.MAX_VALUE
}

/** A form element that shows an image and lets the user pick a new one. */
class FormImageElement {
    var required = false
    var changeImageLabel = ""
    var imageTransformation: ((Bitmap) -> Bitmap)? = null
    var defaultImage = 0
    var displayImageHeight = 0
    var displayImageWidth = 0
    var value: String? = null
    var clickable = false
    var padding = FormElementPadding(0, 0, 0, 0)
    var imagePickerOptions: ((ImagePickerOptions) -> Unit)? = null
    var onSelectImage: (File?) -> Unit = {}

    /** Draws the image over its label; a click opens the system image picker. */
    fun createView(activity: ComponentActivity): View {
        fun px(dp: Int) = (dp * activity.resources.displayMetrics.density).toInt()
        val image = ImageView(activity)
        if (value.isNullOrEmpty()) image.setImageResource(defaultImage) else image.setImageURI(Uri.parse(value))
        val picker = activity.activityResultRegistry.register("image", ActivityResultContracts.GetContent()) { uri ->
            onSelectImage(uri?.let {
                val options = ImagePickerOptions().apply { imagePickerOptions?.invoke(this) }
                var bitmap = activity.contentResolver.openInputStream(it).use(BitmapFactory::decodeStream)
                val scale = minOf(1f, options.maxWidth.toFloat() / bitmap.width, options.maxHeight.toFloat() / bitmap.height)
                bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
                image.setImageBitmap(bitmap)
                File(activity.cacheDir, it.lastPathSegment!!.substringAfterLast('/')).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            })
        }
        if (clickable) image.setOnClickListener { picker.launch("image/*") }
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(px(padding.left), px(padding.top), px(padding.right), px(padding.bottom))
            addView(image, LinearLayout.LayoutParams(px(displayImageWidth), px(displayImageHeight)))
            addView(TextView(activity).apply { text = changeImageLabel })
        }
    }
}
