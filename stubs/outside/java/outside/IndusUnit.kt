package outside

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import java.util.Properties
import java.util.UUID
import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.ControlRequestGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.IndusParaGet
import nl.telnetro.thetford.bluetooth.data.OperationParameter
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.SwUpdateCsmParaGet
import nl.telnetro.thetford.bluetooth.data.SwUploadInfo
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueListError
import nl.telnetro.thetford.bluetooth.data.getAction
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.robolectric.Shadows.shadowOf

/**
 * Stands in for the Indus unit, the caravan toilet and tank unit the app talks to over BLE: a
 * peripheral on Robolectric's Bluetooth shadows. start() makes a scan find it (it advertises the
 * Indus service) and lets the app connect: service ...0001 with the write characteristic ...0002
 * and the notify characteristic ...0003 and its descriptor, MTU up to 256.
 *
 * It answers each request record written to it ("[<base><action>,n,fields]", see the app's
 * Operation) from [table], by notifications in the same format: GET gives the item's record, SET
 * stores the value and gives the new record, COUNT gives the number of items of the base, several
 * GETs in one write give one record per item. An item not in the table gets no answer. The table
 * holds every item the app's Parameter enums name, seeded from indus-unit.properties.
 */
class IndusUnit(val address: String = "00:00:5E:00:53:01") {

    /** The unit's values by base and item: numbers, or texts for SYSTEM_INFO_GET. */
    val table = LinkedHashMap<OperationParameter, String>()
    private val names = HashMap<OperationParameter, String>()
    private val handler = Handler(Looper.getMainLooper())

    init {
        val seed = Properties()
        IndusUnit::class.java.getResourceAsStream("/indus-unit.properties")!!.use { seed.load(it) }
        listOf(
            SystemInfoGet.values(), IndusParaGet.values(), IndusInfoGet.values(),
            AppParaGet.values(), ProcessInfoGet.values(), SwUploadInfo.values(),
            SwUpdateCsmParaGet.values(), ControlRequestGet.values(),
        ).flatMap { it.asList() }.forEach {
            val key = it.makeOperationParameter()
            names[key] = it.name
            table[key] = seed.getProperty("${it.javaClass.simpleName}.${it.name}")
                ?: if (key.base == Base.SYSTEM_INFO_GET.base) "" else "0"
        }
    }

    fun start() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, 0L)
        )
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
    }

    /** Flags, the complete list of 128-bit service UUIDs (the Indus service), the name. */
    private fun advertisement(): ByteArray {
        val uuid = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE.leastSignificantBits).putLong(SERVICE.mostSignificantBits).array()
        val name = "Indus".toByteArray()
        return byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid + byteArrayOf((name.size + 1).toByte(), 0x09) + name
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val rx = BluetoothGattCharacteristic(
            uuid(2), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        val tx = BluetoothGattCharacteristic(uuid(3), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        tx.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(tx)

        val app = shadow.gattCallback
        var mtu = 23
        var notifying = false
        val received = StringBuilder()
        shadow.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
                app.onServicesDiscovered(gatt, status)

            override fun onMtuChanged(gatt: BluetoothGatt, requested: Int, status: Int) {
                mtu = minOf(requested, MAX_MTU)
                app.onMtuChanged(gatt, mtu, status)
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                notifying = d.value?.firstOrNull() == 1.toByte()
                app.onDescriptorWrite(gatt, d, status)
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int
            ) {
                val packet = String(c.value, Charsets.US_ASCII)
                app.onCharacteristicWrite(gatt, c, status)
                // a request may come in several packets; each complete record is answered
                received.append(packet)
                val records = Regex("\\[[^\\[\\]]*]").findAll(received).map { it.value }.toList()
                received.delete(0, received.lastIndexOf("]") + 1)
                records.forEach { requests += it; carryOut(it) }
                val answer = records.mapNotNull { answer(it) }.joinToString("")
                if (answer.isEmpty() || !notifying) return
                handler.post {
                    answer.toByteArray(Charsets.US_ASCII).asList().chunked(mtu - 3).forEach {
                        app.onCharacteristicChanged(gatt, tx, it.toByteArray())
                    }
                }
            }
        }
        handler.post { shadow.notifyConnection(address) }
    }

    /** Every request record the unit received, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * What the unit does on a request besides answering it: a pump-over (SET PUMPOVER_REQUEST)
     * pumps the bowl's water into the black tank, whose level rises by PUMPOVER_RISE.
     */
    private fun carryOut(request: String) {
        val pumpOver = ControlRequestGet.PUMPOVER_REQUEST.makeOperationParameter()
        if (!request.startsWith("[${pumpOver.base}${Action.SET_REQUEST.number},2,${pumpOver.item},")) return
        val black = IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()
        table[black] = "${minOf(100, table.getValue(black).toInt() + PUMPOVER_RISE)}"
    }

    private fun answer(request: String): String? = runCatching {
        val fields = request.removeSurrounding("[", "]").split(",")
        val base = fields[0][0].digitToInt()
        when (getAction(fields[0][1].digitToInt())) {
            Action.COUNT_REQUEST ->
                "[$base${Action.COUNT_RESPONSE.number},1,${table.keys.count { it.base == base }}]"
            Action.GET_REQUEST -> OperationParameter(base, fields[2].toInt())
                .takeIf { it in table }?.let { record(it, Action.GET_RESPONSE) }
            Action.SET_REQUEST -> OperationParameter(base, fields[2].toInt())
                .takeIf { it in table }?.let { table[it] = fields[3]; record(it, Action.SET_RESPONSE) }
            else -> null
        }
    }.getOrNull()

    private fun record(key: OperationParameter, action: Action): String {
        val value = table.getValue(key)
        val fields = if (key.base == Base.SYSTEM_INFO_GET.base) "\"${names[key]}\",\"$value\""
        else "$value,${ValueListError.NO_ERROR.error}"
        return "[${key.base}${action.number},3,${key.item},$fields]"
    }

    companion object {
        private const val MAX_MTU = 256
        const val PUMPOVER_RISE = 5
        private fun uuid(n: Int) = UUID.fromString("a6b8000$n-ac25-4f3c-aaf5-9121ab9c5d18")
        private val SERVICE = uuid(1)
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
