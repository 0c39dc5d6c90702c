// Stand-in for the androidx data binding runtime (not served here).
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/** A layout's binding: its root view and the lifecycle it observes with. */
abstract class ViewDataBinding(val root: View) {
    /**
     * Only stored here; data binding observes LiveData through it.
     */
    var lifecycleOwner: LifecycleOwner? = null
}

/** Inflates a layout into the binding class named after it, as data binding's generated mapper does. */
object DataBindingUtil {
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val context = inflater.context
        val name = context.resources.getResourceEntryName(layoutId).split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        @Suppress("UNCHECKED_CAST")
        return Class.forName("${context.packageName}.databinding.${name}Binding").getConstructor(View::class.java).newInstance(inflater.inflate(layoutId, parent, attachToParent)) as T
    }
}
