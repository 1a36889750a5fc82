/*
 * Turns an integer status code into display text for the user: a message, a suggested solution, a
 * severity level and a severity label. Each function is a separate `when` lookup over the same set
 * of codes, so a code added to one table and not the others gets inconsistent output. For example,
 * it could get a specific message but a null level, or a level but only the generic solution. Only
 * getErrorLevel works without a Context. Its nullable result has the same type that
 * getErrorLevelMessage accepts, so the two can be chained.
 */
package nl.telnetro.thetford.bluetooth.util

import android.content.Context
import nl.telnetro.thetford.bluetooth.R

/**
 * Holds no state. Every function resolves its strings from the Context passed in on each call, so
 * the result follows that Context's current locale.
 */
object indusErrorCodes {
    /**
     * Returns null only for code 0. Any code not listed falls to the `else` branch and gets the
     * generic "other" text. So a non-null result does not mean the code is known. For example,
     * 1234 maps to indus_error_other, while 0 maps to null. Use getErrorLevel to tell known codes
     * from unknown ones.
     */
    fun getErrorCode(
        context: Context,
        code: Int,
    ): String? {
        return when (code) {
            //region No error
            0 -> null
            //endregion
            //region Info
            2060000 -> context.getString(R.string.indus_error_code_2060000)
            2060500 -> context.getString(R.string.indus_error_code_2060500)
            2070000 -> context.getString(R.string.indus_error_code_2070000)
            2070211 -> context.getString(R.string.indus_error_code_2070211)
            2070500 -> context.getString(R.string.indus_error_code_2070500)
            2070700 -> context.getString(R.string.indus_error_code_2070700)
            // 2110300 reuses the 2000300 string, as does 2050300 further down. All three codes
            // show the same text, and editing that one resource changes all of them.
            2110300 -> context.getString(R.string.indus_error_code_2000300)
            2140000 -> context.getString(R.string.indus_error_code_2140000)
            2150000 -> context.getString(R.string.indus_error_code_2150000)
            2160000 -> context.getString(R.string.indus_error_code_2160000)
            
            // These three codes share one string, named after the first of them. The same grouping
            // is repeated in getErrorCodeSolution and getErrorLevel.
            5000000, 5010000, 5020000 -> context.getString(R.string.indus_error_code_5000000)
            2000300 -> context.getString(R.string.indus_error_code_2000300)
            //endregion
            
            //region Warning
            2050208 -> context.getString(R.string.indus_error_code_2050208)
            // These two codes reuse the 2070700 text. However, getErrorLevel classes 2070700 as
            // INFO and these two as WARNING, so the same message can appear under different
            // severity labels.
            2070701, 2070702 -> context.getString(R.string.indus_error_code_2070700)
            
            4000100 -> context.getString(R.string.indus_error_code_4000100)
            4000200 -> context.getString(R.string.indus_error_code_4000200)
            4010100 -> context.getString(R.string.indus_error_code_4010100)
            4010200 -> context.getString(R.string.indus_error_code_4010200)
            
            5000100, 5010100, 5020100 -> context.getString(R.string.indus_error_code_5000100)
            // 5010200 is not part of this group. It has its own string a few lines below, so the
            // x0200 family is split across two branches.
            5000200, 5020200 -> context.getString(R.string.indus_error_code_5000200)
            5000300 -> context.getString(R.string.indus_error_code_5000300)
            5000400, 5010400, 5020400 -> context.getString(R.string.indus_error_code_5000400)
            5000500 -> context.getString(R.string.indus_error_code_5000500)
            5010200 -> context.getString(R.string.indus_error_code_5010200)
            5010300 -> context.getString(R.string.indus_error_code_5010300)
            5010500 -> context.getString(R.string.indus_error_code_5010500)
            5020500 -> context.getString(R.string.indus_error_code_5020500)
            
            9000100, 9010100, 9020100 -> context.getString(R.string.indus_error_code_9000100)
            //endregion
            
            //region Error
            2030100 -> context.getString(R.string.indus_error_code_2030100)
            2050100 -> context.getString(R.string.indus_error_code_2050100)
            2060210 -> context.getString(R.string.indus_error_code_2060210)
            2070210 -> context.getString(R.string.indus_error_code_2070210)
            2100600 -> context.getString(R.string.indus_error_code_2100600)
            
            3000100 -> context.getString(R.string.indus_error_code_3000100)
            3010100 -> context.getString(R.string.indus_error_code_3010100)
            3020100 -> context.getString(R.string.indus_error_code_3020100)
            
            // Unlike 5000300 and 5010300, which are in the Warning region, 5020300 has its own
            // string and is classed as ERROR in getErrorLevel.
            5020300 -> context.getString(R.string.indus_error_code_5020300)
            
            6010100 -> context.getString(R.string.indus_error_code_6010100)
            6020100 -> context.getString(R.string.indus_error_code_6020100)
            6030100 -> context.getString(R.string.indus_error_code_6030100)
            
            7000100 -> context.getString(R.string.indus_error_code_7000100)
            7010100 -> context.getString(R.string.indus_error_code_7010100)
            
            8000100, 8010100, 8020100 -> context.getString(R.string.indus_error_code_8000100)
            
            // These codes sit out of numeric order at the end of the region. Since every branch is
            // a constant and each code appears once, branch order does not change the result. If a
            // constant were duplicated, the first branch would win.
            1000800 -> context.getString(R.string.indus_error_code_1000800)
            1060500 -> context.getString(R.string.indus_error_code_1060500)
            2050300 -> context.getString(R.string.indus_error_code_2000300)
            2100601 -> context.getString(R.string.indus_error_code_2100601)
            2080100 -> context.getString(R.string.indus_error_code_2080100)
            2050106 -> context.getString(R.string.indus_error_code_2050106)
            //endregion
            else -> context.getString(R.string.indus_error_other)
        }
    }
    
    /**
     * Never returns null or an empty string. Code 0 and any unlisted code both map to "" and are
     * then replaced by the unknown-solution text. This differs from getErrorCode, which returns
     * null for 0. For example, both 0 and 1234 yield indus_error_code_unknown_solution.
     */
    fun getErrorCodeSolution(
        context: Context,
        code: Int,
    ): String {
        // An empty string marks "no specific solution" here. The check after this `when` relies on
        // every listed branch producing non-empty text.
        val errorCodeSolution = when (code) {
            //region No error
            0 -> ""
            //endregion
            //region Info
            2060000 -> context.getString(R.string.indus_error_code_2060000_solution)
            2060500 -> context.getString(R.string.indus_error_code_2060500_solution)
            2070000 -> context.getString(R.string.indus_error_code_2070000_solution)
            2070211 -> context.getString(R.string.indus_error_code_2070211_solution)
            2070500 -> context.getString(R.string.indus_error_code_2070500_solution)
            2070700 -> context.getString(R.string.indus_error_code_2070700_solution)
            // Mirrors getErrorCode: 2110300 and 2050300 share the 2000300 solution text.
            2110300 -> context.getString(R.string.indus_error_code_2000300_solution)
            2140000 -> context.getString(R.string.indus_error_code_2140000_solution)
            2150000 -> context.getString(R.string.indus_error_code_2150000_solution)
            2160000 -> context.getString(R.string.indus_error_code_2160000_solution)
            
            5000000, 5010000, 5020000 -> context.getString(R.string.indus_error_code_5000000_solution)
            2000300 -> context.getString(R.string.indus_error_code_2000300_solution)
            //endregion
            
            //region Warning
            2050208 -> context.getString(R.string.indus_error_code_2050208_solution)
            // 2070701 and 2070702 share the 2070700 solution, matching the message table.
            2070701, 2070702 -> context.getString(R.string.indus_error_code_2070700_solution)
            
            4000100 -> context.getString(R.string.indus_error_code_4000100_solution)
            4000200 -> context.getString(R.string.indus_error_code_4000200_solution)
            4010100 -> context.getString(R.string.indus_error_code_4010100_solution)
            4010200 -> context.getString(R.string.indus_error_code_4010200_solution)
            
            5000100, 5010100, 5020100 -> context.getString(R.string.indus_error_code_5000100_solution)
            5000200, 5020200 -> context.getString(R.string.indus_error_code_5000200_solution)
            5000300 -> context.getString(R.string.indus_error_code_5000300_solution)
            5000400, 5010400, 5020400 -> context.getString(R.string.indus_error_code_5000400_solution)
            5000500 -> context.getString(R.string.indus_error_code_5000500_solution)
            5010200 -> context.getString(R.string.indus_error_code_5010200_solution)
            5010300 -> context.getString(R.string.indus_error_code_5010300_solution)
            5010500 -> context.getString(R.string.indus_error_code_5010500_solution)
            5020500 -> context.getString(R.string.indus_error_code_5020500_solution)
            
            9000100, 9010100, 9020100 -> context.getString(R.string.indus_error_code_9000100_solution)
            
            //endregion
            
            //region Error
            2030100 -> context.getString(R.string.indus_error_code_2030100_solution)
            2050100 -> context.getString(R.string.indus_error_code_2050100_solution)
            2060210 -> context.getString(R.string.indus_error_code_2060210_solution)
            2070210 -> context.getString(R.string.indus_error_code_2070210_solution)
            2100600 -> context.getString(R.string.indus_error_code_2100600_solution)
            
            3000100 -> context.getString(R.string.indus_error_code_3000100_solution)
            3010100 -> context.getString(R.string.indus_error_code_3010100_solution)
            3020100 -> context.getString(R.string.indus_error_code_3020100_solution)
            
            5020300 -> context.getString(R.string.indus_error_code_5020300_solution)
            
            6010100 -> context.getString(R.string.indus_error_code_6010100_solution)
            6020100 -> context.getString(R.string.indus_error_code_6020100_solution)
            6030100 -> context.getString(R.string.indus_error_code_6030100_solution)
            
            7000100 -> context.getString(R.string.indus_error_code_7000100_solution)
            7010100 -> context.getString(R.string.indus_error_code_7010100_solution)
            
            8000100, 8010100, 8020100 -> context.getString(R.string.indus_error_code_8000100_solution)
            
            1000800 -> context.getString(R.string.indus_error_code_1000800_solution)
            1060500 -> context.getString(R.string.indus_error_code_1060500_solution)
            2050300 -> context.getString(R.string.indus_error_code_2000300_solution)
            2100601 -> context.getString(R.string.indus_error_code_2100601_solution)
            2080100 -> context.getString(R.string.indus_error_code_2080100_solution)
            2050106 -> context.getString(R.string.indus_error_code_2050106_solution)
            //endregion
            else -> ""
        }
        
        // Any resource that resolves to an empty string is also replaced here, not only the ""
        // branches above.
        return if (errorCodeSolution.isEmpty()) {
            context.getString(R.string.indus_error_code_unknown_solution)
        } else {
            errorCodeSolution
        }
    }
    
    /**
     * Returns null for 0 and for every code not listed. For example, 2070700 gives INFO, 2070701
     * gives WARNING and 1234 gives null. The three lists have to be kept in step with the branches
     * of getErrorCode and getErrorCodeSolution.
     */
    fun getErrorLevel(
        code: Int,
    ): ErrorLevel? {
        // Each branch lists its codes with a trailing comma, which Kotlin allows in `when`
        // conditions. A new code can therefore be appended to a group without editing the previous
        // line.
        val errorCodeLevel = when (code) {
            //region Info
            2060000,
            2060500,
            2070000,
            2070211,
            2070500,
            2070700,
            2110300,
            2140000,
            2150000,
            2160000,
            
            2000300,
            5000000,
            5010000,
            5020000,
            -> ErrorLevel.INFO
            //endregion
            
            //region Warning
            2050208,
            2070701,
            2070702,
            
            4000100,
            4000200,
            4010100,
            4010200,
            
            5000100,
            5000200,
            5000300,
            5000400,
            5000500,
            5010100,
            5010200,
            5010300,
            5010400,
            5010500,
            5020100,
            5020200,
            5020400,
            5020500,
            
            9000100,
            9010100,
            9020100,
            -> ErrorLevel.WARNING
            //endregion
            
            //region Error
            1000800,
            1060500,
            
            2030100,
            2050100,
            2050106,
            
            2050300,
            2060210,
            2070210,
            
            2080100,
            2100600,
            2100601,
            
            3000100,
            3010100,
            3020100,
            
            5020300,
            
            6010100,
            6020100,
            6030100,
            
            7000100,
            7010100,
            
            8000100,
            8010100,
            8020100,
            -> ErrorLevel.ERROR
            //endregion
            
            else -> null
        }
        // A null here covers both code 0 and unknown codes, so callers cannot tell those two cases
        // apart from this value alone.
        return errorCodeLevel
    }
    
    /**
     * The nullable parameter matches getErrorLevel's return type. Null and any value other than
     * WARNING or INFO fall to the `else` branch and get the same label as ERROR. For example,
     * getErrorLevel(0) returns null, which maps to R.string.dashboard_error.
     */
    fun getErrorLevelMessage(
        context: Context,
        level: ErrorLevel?,
    ): String {
        return when (level) {
            ErrorLevel.ERROR -> context.getString(R.string.dashboard_error)
            ErrorLevel.WARNING -> context.getString(R.string.dashboard_warning)
            ErrorLevel.INFO -> context.getString(R.string.dashboard_info)
            else -> context.getString(R.string.dashboard_error)
        }
    }
}
