package nl.telnetro.thetford.util

import android.content.res.Resources
import android.util.TypedValue

class PixelUtil{
    companion object {
        /**
         * Calculates the Spacing in EM based on the system display metrics.
         * @param textSize the textSize in SP
         * @param sketchCharacterSpacing the DP in Sketch
         * @return CharacterSpacing in EM
         */
        @JvmStatic fun characterSpacing(textSize: Float, sketchCharacterSpacing: Float): Float{
            // Both values go through the system display metrics, so the result is unitless.
            // Example: at density 2 with font scale 1, 16 sp is 32 px and 1.6 dp is 3.2 px, giving
            // 0.1 em.
            val wantedTextSizeInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize,
                Resources.getSystem().displayMetrics)
            val wantedCharacterPaddingInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sketchCharacterSpacing, Resources.getSystem().displayMetrics)
            return wantedCharacterPaddingInPx / wantedTextSizeInPx
        }
    }
}

/**
 * Truncates toward zero, so 3 dp at density 1.5 gives 4 px, not 4.5.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dpToPx: Float
    get() = (this * Resources.getSystem().displayMetrics.density)

/**
 * Applies the user's font scale as well as density, and truncates like dpToPx.
 */
val Int.spToPx: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Float.spToPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
