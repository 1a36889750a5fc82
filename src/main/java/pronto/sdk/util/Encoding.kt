/*
 * Base64-encodes a string (as UTF-8 bytes) or raw bytes with NO_WRAP, so the result has no line
 * breaks, and returns it as a string.
 */
package pronto.sdk.util

import android.util.Base64
import kotlin.text.Charsets

class Encoding {

    fun base64(target: String): String {
        return Base64.encode(target.toByteArray(Charsets.UTF_8), Base64.NO_WRAP).toString(Charsets.UTF_8)
    }

    fun base64(target: ByteArray): String {
        return Base64.encode(target, Base64.NO_WRAP).toString(Charsets.UTF_8)
    }

}
