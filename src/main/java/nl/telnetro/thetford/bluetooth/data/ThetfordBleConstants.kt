/*
 * Converts a requested Parameter into an OperationParameter, which pairs a base code with the
 * parameter's item number; the parameter's type decides which base is used.
 */
package nl.telnetro.thetford.bluetooth.data

fun makeOperationParameter(parameter: Parameter): OperationParameter = when (parameter) {
    is SystemInfoGet -> {
        // For example, TNKU_SERIALNB yields the SYSTEM_INFO_GET base with item 6.
        OperationParameter(Base.SYSTEM_INFO_GET.base, parameter.item)
    }
    is IndusParaGet -> {
        OperationParameter(Base.INDUS_PARA_GET.base, parameter.item)
    }
    is IndusInfoGet -> {
        OperationParameter(Base.INDUS_INFO_GET.base, parameter.item)
    }
    is AppParaGet -> {
        OperationParameter(Base.APP_PARA_GET.base, parameter.item)
    }
    is ProcessInfoGet -> {
        OperationParameter(Base.PROCESS_INFO_GET.base, parameter.item)
    }
    is SwUploadInfo -> {
        OperationParameter(Base.TODO_6.base, parameter.item)
    }
    is SwUpdateCsmParaGet -> {
        OperationParameter(Base.TODO_7.base, parameter.item)
    }
    is ControlRequestGet -> {
        OperationParameter(Base.TODO_8.base, parameter.item)
    }
    else -> {
        OperationParameter(Base.NONE.base, 0)
    }
}
