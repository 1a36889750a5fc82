/*
 * Declares an empty package-private interface with no methods or constants.
 */
package nl.telnetro.thetford;

interface EpoxyDataBindingConfig {
}
