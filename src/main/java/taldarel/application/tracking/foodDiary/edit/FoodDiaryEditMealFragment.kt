/*
 * Shows the edit-meal form as one image element built by FoodDiaryEditMealSetupForm. The fragment
 * also holds a lazily created view model with the meal being edited.
 */
package taldarel.application.tracking.foodDiary.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.thejuki.kformmaster.model.FormImageElement
import com.thejuki.kformmaster.model.ImagePickerOptions
import taldarel.application.tracking.PhotoFormFragment

/** The form for changing a meal. */
class FoodDiaryEditMealFragment : PhotoFormFragment() {
    /**
     * Lazy, so requireContext runs only after the fragment is attached, not when it is
     * constructed.
     */
    val viewModel by lazy { FoodDiaryEditMealViewModel(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FoodDiaryEditMealSetupForm(this).view
}

/** Builds the edit-meal form's view. */
class FoodDiaryEditMealSetupForm(val fragment: FoodDiaryEditMealFragment) {
    val context = fragment.requireActivity()
    val view = FormImageElement().apply(FoodDiaryEditMealImageElementSetup(this)).createView(context)
}

/**
 * With this 1024 cap, an 800 by 1600 pick scales by min(1, 1.28, 0.64) = 0.64, giving 512 by 1024.
 */
val FoodDiaryEditMealImagePickerOptions: (ImagePickerOptions) -> Unit = { it.maxWidth = 1024; it.maxHeight = 1024 }
