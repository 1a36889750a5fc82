package pronto.sdk.data.firebaseapi

/** One log entry: its type in plain text, the payload encrypted and base64 encoded, and its IV. */
class LogToApi {
    /**
     * The field names are the JSON keys: type, data and iv.
     */
    var type: String? = null
    var data: String? = null
    var iv: String? = null
}
