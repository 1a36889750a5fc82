/*
 * Maps each kind of logged event to the string value it carries.
 */
package pronto.sdk.data.firebaseapi

internal enum class LogType(val value: String) {
    RECEIVED("notification_received"),
    OPENED("notification_opened"),
    SIGN_IN("signin")
}
