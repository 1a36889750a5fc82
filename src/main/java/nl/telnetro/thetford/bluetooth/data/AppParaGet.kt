package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of the APP_PARA_GET base: the settings the app reads and writes.
 */
enum class AppParaGet(val item: Int) : Parameter {
    /**
     * Items run 0 to 17 with no gaps. Each constant's number is kept in item, apart from its
     * ordinal.
     */
    MANUAL_MODE(0),
    DAYTIME_START_HOUR(1),
    DAYTIME_START_MINUTE(2),
    DAYTIME_PERIOD_HOUR(3),
    DAYTIME_PERIOD_MINUTE(4),
    RINSING_SMALL_TIME(5),
    RINSING_LARGE_TIME(6),
    RINSING_PULSE_FREQ(7),
    FLUSHFILL_ALLOW_GREY(8),
    ENABLE_GREYTANK_PROTECTION(9),
    FRESH_TANK_WARN_LEVEL(10),
    GREY_TANK_VOLUME(11),
    GREY_TANK_ERROR_LEVEL(12),
    BLACK_TANK_VOLUME(13),
    BLACK_TANK_ERROR_LEVEL(14),
    SYSTEM_W__FLUSH_WATER_TANK(15),
    SYSTEM_W__TANK_UNIT(16),
    SYSTEM_W__FW_LEVEL_UNIT(17),
}
