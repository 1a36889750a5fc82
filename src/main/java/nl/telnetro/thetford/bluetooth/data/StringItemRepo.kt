package nl.telnetro.thetford.bluetooth.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import nl.telnetro.thetford.bluetooth.data.db.StringItemDao
import nl.telnetro.thetford.bluetooth.data.item.StringItem

/**
 * Thin wrapper over StringItemDao, keyed by OperationParameter.
 */
class StringItemRepo(private val stringItemDao: StringItemDao) {

    fun getValue(parameter: OperationParameter): LiveData<StringItem> {
        // distinctUntilChanged drops repeats of an equal item. The query reruns on every change to
        // string_items, not only when this row changes.
        return stringItemDao.getItem(parameter.base, parameter.item).distinctUntilChanged()
    }

    /**
     * The unit's serial number as last read (TLTU_SERIALNB), or null before it was read. This is
     * a blocking database read.
     */
    fun getSerialNumber(): String? {
        val parameter = makeOperationParameter(SystemInfoGet.TLTU_SERIALNB)
        return stringItemDao.getStringItem(parameter.base, parameter.item)?.value
    }

    fun deleteAll() {
        stringItemDao.deleteAll()
    }
}
