package me.valvivex.papertrail.timber

import android.app.Application
import android.util.Log
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import outside.SyslogReceiver
import timber.log.Timber

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PapertrailTreeTest {
    private val receiver = SyslogReceiver()

    @After
    fun stop() {
        Timber.uprootAll()
        receiver.close()
    }

    @Test
    fun logsAtOrAboveThePriorityGoToTheSyslogServer() {
        Timber.plant(PapertrailTree.Builder().system("Android").program("1.9.1").logger("nl.thetford")
            .host("logs.papertrailapp.com").port(47111).priority(Log.INFO).build())
        Timber.tag("Sync").d("not sent")
        Timber.tag("Sync").w("tank almost full")
        val end = System.currentTimeMillis() + 10_000
        while (receiver.lines.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // the debug line, logged first, would have come first
        val line = receiver.lines.first()
        assertTrue(line, Regex("<\\d+>\\w{3} +\\d+ [\\d:]{8} Android 1\\.9\\.1: nl\\.thetford WARN  \\[Sync]: tank almost full").matches(line))
    }
}
