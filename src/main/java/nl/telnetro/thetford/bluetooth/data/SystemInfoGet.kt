/*
 * Defines the system-information items that can be requested, each carrying the item number that
 * makeOperationParameter pairs with the SYSTEM_INFO_GET base.
 */
package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers run from 0 to 19 in declaration order, so each one equals its constant's ordinal.
 */
enum class SystemInfoGet(val item: Int) : Parameter {
    DEVICE_NAME(0),
    TLTU_SOFTWARE(1),
    TLTU_HARDWARE(2),
    TLTU_SERIALNB(3),
    TNKU_SOFTWARE(4),
    TNKU_HARDWARE(5),
    TNKU_SERIALNB(6),
    CRTU_SOFTWARE(7),
    CRTU_HARDWARE(8),
    CRTU_SERIALNB(9),
    FLUSH_CART_SERIALNB(10),
    FLUSH_CART_BRAND(11),
    GREY_CART_SERIALNB(12),
    GREY_CART_BRAND(13),
    BLACK_CART_SERIALNB(14),
    BLACK_CART_BRAND(15),
    BTLE_SOFTWARE(16),
    FWLU_SOFTWARE(17),
    FWLU_HARDWARE(18),
    FWLU_SERIALNB(19),
}
