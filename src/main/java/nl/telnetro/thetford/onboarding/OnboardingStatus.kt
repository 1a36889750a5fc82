/*
 * States of the onboarding flow; the host fragment shows screens for five.
 */
package nl.telnetro.thetford.onboarding

enum class OnboardingStatus {
    UNKNOWN,
    WELCOME,
    TUTORIAL,
    LOCATION_PERMISSION,
    DISCOVER_DEVICE,
    COMPLETED,
    NOTIFICATION_PERMISSION
}
