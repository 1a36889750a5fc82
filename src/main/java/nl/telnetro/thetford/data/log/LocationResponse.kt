package nl.telnetro.thetford.data.log

/**
 * Has no members, so it maps no fields and holds no state.
 */
class LocationResponse {
}
