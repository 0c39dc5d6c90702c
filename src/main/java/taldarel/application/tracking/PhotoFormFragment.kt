package taldarel.application.tracking

import androidx.fragment.app.Fragment
import okhttp3.MultipartBody

/** A form whose image element hands it the picked photo, kept as the part to upload. */
abstract class PhotoFormFragment : Fragment() {
    /**
     * This is null until a photo is picked, and only setPhoto changes it.
     */
    var photo: MultipartBody.Part? = null
        private set

    fun setPhoto(part: MultipartBody.Part) {
        photo = part
    }
}
