/*
 * Holds app-wide constants: support contact details, a preference key, a motion-detection error
 * code, and warning thresholds for tanks, additives and fresh water.
 */
package nl.telnetro.thetford

class C {
    companion object {
        const val PRIVACY_STATEMENT = "https://www.company.example/international/en-001/privacy-statement-disclaimer?style=embed"
        const val SUPPORT_EMAIL = "support@company.example"
        const val SUPPORT_PHONE = "+31 20 0000000"
        const val KEY_URL = "key_pronto_url"

        // Motion detection
        const val MOTION_ERROR_NOT_AVAILABLE = 7

        // Warnings
        const val WARNING_TANKS_PERCENTAGE = 0.8f
        const val WARNING_ADDITIVES_PERCENTAGE = 0.2f
        const val WARNING_FRESH_WATER_DEFAULT_WARN_LEVEL = 10
    }
}
