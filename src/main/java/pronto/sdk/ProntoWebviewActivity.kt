/*
 * Shows a web page whose address comes from the launching intent's "KEY_URL" extra, under an
 * untitled toolbar whose up arrow closes the screen. JavaScript, wide viewport and pinch zoom
 * without on-screen buttons are turned on before loading.
 */
package pronto.sdk

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import pronto.sdk.databinding.ActivityProntoWebviewBinding

class ProntoWebviewActivity: AppCompatActivity()  {
    private lateinit var binding: ActivityProntoWebviewBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProntoWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            title = ""
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.webview.apply {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
        }


        // Without the extra the activity closes at once. If the extra is present but null, it
        // stays open on an empty web view.
        if (intent.hasExtra("KEY_URL")) {
            val url = intent.getStringExtra("KEY_URL")
            if (url != null) {
                binding.webview.loadUrl(url)
            }
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        // Returns true for every item, so each selection is reported as handled.
        return true
    }

}
