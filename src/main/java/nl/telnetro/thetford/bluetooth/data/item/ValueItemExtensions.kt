/*
 * Builds the OperationParameter for a ValueItem from its base and item.
 */
package nl.telnetro.thetford.bluetooth.data.item

import nl.telnetro.thetford.bluetooth.data.OperationParameter

val ValueItem.operationParameter: OperationParameter
    get() {
        return OperationParameter(this.base, this.item)
    }
