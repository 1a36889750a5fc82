/*
 * Six named states for a firmware update, including COMPLETE and ERROR.
 */
package nl.telnetro.thetford.firmware

enum class UpdateStatus {
    WAITING,
    DOWNLOADING,
    UPLOADING,
    INSTALLING,
    COMPLETE,
    ERROR,
}
