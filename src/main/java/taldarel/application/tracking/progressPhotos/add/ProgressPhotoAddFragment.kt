/*
 * Shows the progress-photo form as one image element, built by ProgressPhotoAddSetupForm from the
 * activity when the fragment creates its view.
 */
package taldarel.application.tracking.progressPhotos.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.thejuki.kformmaster.model.FormImageElement
import com.thejuki.kformmaster.model.ImagePickerOptions
import taldarel.application.tracking.PhotoFormFragment

/** The form for adding a progress photo. */
class ProgressPhotoAddFragment : PhotoFormFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ProgressPhotoAddSetupForm(this).view
}

/** Builds the progress photo form's view. */
class ProgressPhotoAddSetupForm(val fragment: ProgressPhotoAddFragment) {
    val context = fragment.requireActivity()
    val view = FormImageElement().apply(ProgressPhotoAddImageElementSetup(this)).createView(context)
}

/**
 * The cap only shrinks: a 640 by 480 pick gives min(1, 1.6, 2.13) = 1, so it keeps its size.
 */
val ProgressPhotoAddImagePickerOptions: (ImagePickerOptions) -> Unit = { it.maxWidth = 1024; it.maxHeight = 1024 }
