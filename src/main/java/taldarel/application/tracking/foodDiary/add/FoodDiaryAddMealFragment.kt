/*
 * Shows the add-meal form: the fragment's view is a single image element, built by
 * FoodDiaryAddMealSetupForm and configured by FoodDiaryAddMealImageElementSetup.
 */
package taldarel.application.tracking.foodDiary.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.thejuki.kformmaster.model.FormImageElement
import com.thejuki.kformmaster.model.ImagePickerOptions
import taldarel.application.tracking.PhotoFormFragment

/** The form for adding a meal. */
class FoodDiaryAddMealFragment : PhotoFormFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FoodDiaryAddMealSetupForm(this).view
}

/** Builds the add-meal form's view. */
class FoodDiaryAddMealSetupForm(val fragment: FoodDiaryAddMealFragment) {
    val context = fragment.requireActivity()
    val view = FormImageElement().apply(FoodDiaryAddMealImageElementSetup(this)).createView(context)
}

/**
 * Used as the element's imagePickerOptions, this caps a pick at 1024 by 1024. The element scales
 * by min(1, 1024/width, 1024/height), so 2048 by 1024 becomes 1024 by 512.
 */
val FoodDiaryAddMealImagePickerOptions: (ImagePickerOptions) -> Unit = { it.maxWidth = 1024; it.maxHeight = 1024 }
