/*
 * Shows one web page in a WebView under a toolbar with an up arrow. Callers start it through
 * start(), which passes the URL under C.KEY_URL. onCreate configures the WebView, hides the
 * progress view when a page finishes, and loads the URL only if its scheme is http or https;
 * otherwise it closes at once.
 */
package nl.telnetro.thetford.util.pronto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import nl.telnetro.thetford.C
import nl.telnetro.thetford.R
import nl.telnetro.thetford.databinding.WebviewActivityBinding
import timber.log.Timber

class WebviewActivity : AppCompatActivity() {

    private lateinit var binding: WebviewActivityBinding

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(C.KEY_URL, url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setSupportActionBar, because the toolbar comes from it.
        binding = DataBindingUtil.setContentView(this, R.layout.webview_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Wide viewport and overview mode fit the page to the screen width. Pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.builtInZoomControls = true
        binding.webview.settings.displayZoomControls = false
        binding.webview.settings.allowFileAccess = false

        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.e("onPageFinished")
                // The progress view is only ever hidden, never shown again, so later navigations
                // run without it.
                binding.progress.visibility = View.GONE
            }
        }

        if (intent.hasExtra(C.KEY_URL)) {
            // A null extra is replaced so isWebUrl still runs and rejects it, closing the
            // activity.
            val url = intent.getStringExtra(C.KEY_URL) ?: ""
            if (isWebUrl(url)) {
                binding.webview.loadUrl(url)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * The up arrow closes the activity. Every item reports as handled because this always returns
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
