/*
 * Draws a vertical bar view into a bitmap with native graphics so its pixels can be read, and
 * checks the fill colour with and without a warning.
 */
package nl.telnetro.thetford.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerticalBarViewTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /** The fill turns error red while a warning shows, and only over the filled part. */
    @Test
    fun warningFillsTheBarRed() {
        val bar = VerticalBarView(context)
        // The view is laid out by hand at 20 by 220 pixels, because no window measures it.
        bar.layout(0, 0, 20, 220)
        bar.present = true
        // At half full, the sample at y 180 lies in the filled lower part and the sample at y 40
        // in the empty upper part, which draws grey.
        bar.percentage = 0.5f
        val red = context.getColor(R.color.error_red)

        bar.showWarning = true
        val bitmap = Bitmap.createBitmap(20, 220, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        assertEquals(red, bitmap.getPixel(10, 180))
        assertEquals(context.getColor(R.color.grey), bitmap.getPixel(10, 40))

        bar.showWarning = false
        // The view is redrawn onto the same bitmap, and the filled pixel must then be some colour
        // other than red.
        bar.draw(Canvas(bitmap))
        assertNotEquals(red, bitmap.getPixel(10, 180))
    }
}
