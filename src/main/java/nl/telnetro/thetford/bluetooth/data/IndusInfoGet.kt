/*
 * Each constant carries the item number that addresses it within its base; the numbers run from 0
 * to 19 in declaration order with no gap or repeat.
 */
package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of the INDUS_INFO_GET base: what the unit measures and reports.
 */
enum class IndusInfoGet(val item: Int) : Parameter {
    TNKU_PRESENT(0),
    CRTU_PRESENT(1),
    FWLU_PRESENT(2),
    FRESH_WATER_LEVEL(3),
    GREY_WATER_LEVEL(4),
    BLACK_WATER_LEVEL(5),
    FLUSHADD_PRESENT(6),
    FLUSHADD_LEVEL(7),
    GREYADD_PRESENT(8),
    GREYADD_LEVEL(9),
    BLACKADD_PRESENT(10),
    BLACKADD_LEVEL(11),
    TLTU_VOLTAGE(12),
    TLTU_TEMPERATURE(13),
    FWLURELAY_ERROR(14),
    ERROR_WARNING_1(15),
    ERROR_WARNING_2(16),
    ERROR_WARNING_3(17),
    ERROR_WARNING_4(18),
    ERROR_WARNING_5(19),
}
