/*
 * Data-binding adapters: "android:src" sets an ImageView image from a resource id, and "nrSteps"
 * copies a page count onto an OnboardingProgressView.
 */
package nl.telnetro.thetford.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import nl.telnetro.thetford.view.OnboardingProgressView

@BindingAdapter("android:src")
fun setImageViewResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}

@BindingAdapter("nrSteps")
fun setNrSteps(view: OnboardingProgressView, numberPages: Int) {
    view.numberPages = numberPages
}
