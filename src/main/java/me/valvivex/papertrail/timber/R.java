package me.valvivex.papertrail.timber;

/**
 * R class
 */
public final class R {
    /**
     * Private constructor
     */
    private R() {
    }
}
