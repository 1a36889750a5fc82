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
 *
 * A software update: HEX records carry the image in blocks, each kept when its CRC-16 holds
 * (UPLOAD_REVISION counts the blocks kept); SW_UPLOAD_COMPLETE answers 1 when the image is whole
 * (IMAGE_SIZE bytes, first line "<MODULE> <version>"); SWUPDATE_REQUEST then installs it:
 * SWUPDATE_SUBSTATE is busy for [INSTALL_MILLIS] on the main looper's clock, then idle, with the
 * module's software item at the image's version.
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
                // The app is told the capped value, not the one it asked for; 256 is this unit's
                // limit, below the 517 an Android link allows.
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
                // a request may come in several packets; each complete record is answered (the
                // app writes the next packet from within onCharacteristicWrite)
                received.append(packet)
                app.onCharacteristicWrite(gatt, c, status)
                val records = Regex("\\[[^\\[\\]]*]").findAll(received).map { it.value }.toList()
                received.delete(0, received.lastIndexOf("]") + 1)
                requests += records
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

    private fun answer(request: String): String? = runCatching {
        val fields = request.removeSurrounding("[", "]").split(",")
        val base = fields[0][0].digitToInt()
        when (getAction(fields[0][1].digitToInt())) {
            Action.COUNT_REQUEST ->
                "[$base${Action.COUNT_RESPONSE.number},1,${table.keys.count { it.base == base }}]"
            Action.GET_REQUEST -> OperationParameter(base, fields[2].toInt())
                .takeIf { it in table }?.let { record(it, Action.GET_RESPONSE) }
            Action.SET_REQUEST -> OperationParameter(base, fields[2].toInt())
                .takeIf { it in table }?.let { table[it] = fields[3]; update(it); record(it, Action.SET_RESPONSE) }
            Action.HEX_REQUEST -> receiveBlock(fields)
            else -> null
        }
    }.getOrNull()

    /** The image blocks kept since the last SW_UPLOAD_BUFFER_CLEAR, in order. */
    val blocks = mutableListOf<ByteArray>()
    /** The software item and version of the image that SW_UPLOAD_COMPLETE accepted. */
    private var image: Pair<OperationParameter, String>? = null

    /** "[<base>7,4,item,block,HEX,crc16]": a block that holds its CRC goes at its index, dropping any after it. */
    private fun receiveBlock(fields: List<String>): String? {
        val index = fields[3].toInt()
        val bytes = fields[4].chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        if (index <= blocks.size && crc16(bytes) == fields[5].toInt()) {
            while (blocks.size > index) blocks.removeAt(blocks.size - 1)
            blocks += bytes
            table[SwUploadInfo.UPLOAD_REVISION.makeOperationParameter()] = "${blocks.size}"
        }
        return null
    }

    /**
     * What a SET sets going: a software-update step, or a pump-over, which pumps the bowl's water
     * into the black tank, whose level rises by PUMPOVER_RISE.
     */
    private fun update(key: OperationParameter) {
        val substate = ProcessInfoGet.SWUPDATE_SUBSTATE.makeOperationParameter()
        when (key) {
            SwUpdateCsmParaGet.SW_UPLOAD_BUFFER_CLEAR.makeOperationParameter() -> {
                blocks.clear()
                table[SwUploadInfo.UPLOAD_REVISION.makeOperationParameter()] = "0"
            }
            SwUpdateCsmParaGet.SW_UPLOAD_COMPLETE.makeOperationParameter() -> {
                image = uploadedImage()
                table[key] = if (image == null) "0" else "1"
            }
            ControlRequestGet.PUMPOVER_REQUEST.makeOperationParameter() -> {
                val black = IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()
                table[black] = "${minOf(100, table.getValue(black).toInt() + PUMPOVER_RISE)}"
            }
            ControlRequestGet.SWUPDATE_REQUEST.makeOperationParameter() -> image?.let { (item, version) ->
                image = null
                table[substate] = "1"
                handler.postDelayed({ table[item] = version; table[substate] = "0" }, INSTALL_MILLIS)
            }
        }
    }

    private fun uploadedImage(): Pair<OperationParameter, String>? = runCatching {
        val bytes = blocks.fold(ByteArray(0)) { all, block -> all + block }
        check(bytes.size == table[SwUpdateCsmParaGet.IMAGE_SIZE.makeOperationParameter()]?.toInt())
        val (module, version) = String(bytes, Charsets.US_ASCII).lineSequence().first().split(" ")
        SystemInfoGet.valueOf("${module}_SOFTWARE").makeOperationParameter() to version
    }.getOrNull()

    /** CRC-16 with polynomial 0x1021, starting at 0. */
    private fun crc16(bytes: ByteArray) = bytes.fold(0) { start, byte ->
        (0 until 8).fold(start xor ((byte.toInt() and 0xFF) shl 8)) { crc, _ ->
            if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
        } and 0xFFFF
    }

    private fun record(key: OperationParameter, action: Action): String {
        val value = table.getValue(key)
        val fields = if (key.base == Base.SYSTEM_INFO_GET.base) "\"${names[key]}\",\"$value\""
        else "$value,${ValueListError.NO_ERROR.error}"
        return "[${key.base}${action.number},3,${key.item},$fields]"
    }

    companion object {
        private const val MAX_MTU = 256
        private const val INSTALL_MILLIS = 8_000L
        private const val PUMPOVER_RISE = 5
        private fun uuid(n: Int) = UUID.fromString("a6b8000$n-ac25-4f3c-aaf5-9121ab9c5d18")
        private val SERVICE = uuid(1)
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
