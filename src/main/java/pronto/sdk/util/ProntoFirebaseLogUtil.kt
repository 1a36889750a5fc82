/*
 * Builds sign-in and notification-opened events, turns each payload into JSON with Gson, encrypts
 * it with a fixed key, and sends the ciphertext and IV to the log API. Both log methods take the
 * same path: fill a payload, encrypt it, wrap it in a LogToApi with its type, then call log.
 * Outcomes only reach Timber; nothing is returned or retried.
 */
package pronto.sdk.util

import com.google.gson.Gson
import com.jaredrummler.android.device.DeviceName
import pronto.sdk.callback
import pronto.sdk.data.FirebaseApiClient
import pronto.sdk.data.firebaseapi.FirebaseDeviceToApi
import pronto.sdk.data.firebaseapi.LogToApi
import pronto.sdk.data.firebaseapi.LogType
import pronto.sdk.data.firebaseapi.NotificationActionToApi
import pronto.sdk.data.persistence.ProntoPreferenceService
import timber.log.Timber

private const val ENCRYPTION_KEY = "REPLACE_WITH_32_BYTE_SECRET_KEY_"

class ProntoFirebaseLogUtil constructor(
    private val firebaseApiClient: FirebaseApiClient,
    private val preferences: ProntoPreferenceService
) {
    private val tag = "FirebaseLogUtil"

    fun logSignIn() {
        val firebaseDeviceToApi = FirebaseDeviceToApi()
        // The device, the token and the settings can all be unset; Gson leaves null fields out of
        // the JSON by default.
        firebaseDeviceToApi.deviceIdentifier = preferences.device().get()?.identifier
        firebaseDeviceToApi.token = preferences.fcmToken()
        firebaseDeviceToApi.name = DeviceName.getDeviceName()
        firebaseDeviceToApi.extraData = preferences.prontoSettings.get()?.extraData

        val encrypted = encrypt(Gson().toJson(firebaseDeviceToApi))

        val firebaseLogToApi = LogToApi()
        firebaseLogToApi.type = LogType.SIGN_IN.value

        firebaseLogToApi.data = encrypted.data
        firebaseLogToApi.iv = encrypted.iv

        log(firebaseLogToApi)
    }

    fun logOpened(notificationIdentifier: String) {
        val notificationActionToApi = NotificationActionToApi()
        notificationActionToApi.deviceIdentifier = preferences.device().get()?.identifier
        notificationActionToApi.notificationIdentifier = notificationIdentifier



        val encrypted = encrypt(Gson().toJson(notificationActionToApi))

        val firebaseLogToApi = LogToApi()
        firebaseLogToApi.type = LogType.OPENED.value

        firebaseLogToApi.data = encrypted.data
        firebaseLogToApi.iv = encrypted.iv

        log(firebaseLogToApi)

    }

    fun encrypt(jsonString: String): Encrypted {
        // The key is the UTF-8 bytes of the constant; encryptCbc returns the ciphertext together
        // with the IV it used, and both are needed to decrypt.
        val cipherText = encryptCbc(
            jsonString.toByteArray(Charsets.UTF_8),
            ENCRYPTION_KEY.toByteArray(Charsets.UTF_8)
        )

        val encrypted = Encrypted()
        // Base64 without line breaks, so the binary ciphertext can travel as a single JSON string
        // field.
        encrypted.data = Encoding().base64(cipherText.ciphertext)
        encrypted.iv = cipherText.iv.toString(Charsets.UTF_8)

        Timber.d("Encrypted data: ${encrypted.data} with iv: ${encrypted.iv}")

        return encrypted
    }

    /**
     * Inner class, so each instance keeps a reference to the enclosing util; the fields stay null
     * until encrypt fills them.
     */
    inner class Encrypted(
        var data: String? = null,
        var iv: String? = null
    )


    fun log(logToApi: LogToApi) {
        /**
         * enqueue does not block the caller; the first lambda sorts responses by isSuccessful, and
         * the second receives thrown failures.
         */
        firebaseApiClient.log(logToApi).enqueue(callback(
            { response ->
                if (response.isSuccessful) {
                    Timber.d("Yay successful")
                } else {
                    Timber.e("Error not successful")
                }
            },
            { throwable ->
                Timber.e(throwable, "Error: ${throwable.message}")
            }
        ))
    }
}
