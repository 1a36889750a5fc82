/*
 * Chooses the Firebase Remote Config key for the webshop URL from the device's default language
 * and returns that key's string value. Eight languages have keys. Any other language falls back to
 * the English key.
 */
package nl.telnetro.thetford.util

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Locale

const val KEY_WEBSHOP_URL_NL = "webshop_url_nl"
const val KEY_WEBSHOP_URL_EN = "webshop_url_en"
const val KEY_WEBSHOP_URL_FR = "webshop_url_fr"
const val KEY_WEBSHOP_URL_DE = "webshop_url_de"
const val KEY_WEBSHOP_URL_IT = "webshop_url_it"
const val KEY_WEBSHOP_URL_SL = "webshop_url_sl"
const val KEY_WEBSHOP_URL_ES = "webshop_url_es"
const val KEY_WEBSHOP_URL_SV = "webshop_url_sv"

fun getWebshopUrl(): String {
    // Each Locale("xx").language is compared in the same normalised form that
    // Locale.getDefault().language returns.
    val remoteConfigKey = when(Locale.getDefault().language){
        Locale("en").language -> KEY_WEBSHOP_URL_EN
        Locale("nl").language-> KEY_WEBSHOP_URL_NL
        Locale("fr").language-> KEY_WEBSHOP_URL_FR
        Locale("de").language-> KEY_WEBSHOP_URL_DE
        Locale("it").language-> KEY_WEBSHOP_URL_IT
        Locale("sl").language-> KEY_WEBSHOP_URL_SL
        Locale("es").language-> KEY_WEBSHOP_URL_ES
        Locale("sv").language-> KEY_WEBSHOP_URL_SV
        else -> KEY_WEBSHOP_URL_EN
    }
    // Whatever config values are currently active are returned. No fetch is started here.
    return Firebase.remoteConfig.getString(remoteConfigKey)
}
