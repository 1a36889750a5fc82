package nl.telnetro.thetford

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app as a phone would, with every stand-in running, and performs the user
 * actions given in the system property "actions" (separated by ";"):
 *   tap:<view id or text>   type:<view id>=<text>   up (the toolbar's menu/up button)   back
 *   grant (what the app asked for last)   wait:<seconds>
 * After each action it prints the screen's visible texts and saves a PNG screenshot in
 * target/start/. The system property "location" (<latitude>,<longitude>) sets the phone's last
 * known location. Run: mvn -B test -Dtest=Start -Dactions="tap:Get started;wait:2"
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start : AppRun() {
    @Test
    fun start() {
        System.getProperty("location")?.split(',')?.let { located(it[0].toDouble(), it[1].toDouble()) }
        launch()
        show(0, "start")
        val actions = System.getProperty("actions", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        actions.forEachIndexed { i, action ->
            val (verb, argument) = action.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> tap(argument)
                "type" -> argument.split('=', limit = 2).let { type(it[0], it[1]) }
                "up" -> up()
                "back" -> back()
                "grant" -> grant()
                "wait" -> waitFor(argument.toInt()) { false }
                else -> error("unknown action \"$action\"")
            }
            show(i + 1, action)
        }
    }

    private fun show(step: Int, action: String) {
        println("[$step] $action\n    " + texts().joinToString(" | "))
        val screen = windows()
        val first = screen.first()
        val bitmap = Bitmap.createBitmap(first.width, first.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.forEach { window ->
            canvas.save()
            canvas.translate((first.width - window.width) / 2f, (first.height - window.height).toFloat().coerceAtLeast(0f) / 2)
            window.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start", "%02d.png".format(step)).apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: ${file.path}")
    }
}
