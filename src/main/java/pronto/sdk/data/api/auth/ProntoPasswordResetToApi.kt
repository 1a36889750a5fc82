/*
 * The body of the password reset request, carrying only the account's email.
 */
package pronto.sdk.data.api.auth

data class ProntoPasswordResetToApi(val email: String)
