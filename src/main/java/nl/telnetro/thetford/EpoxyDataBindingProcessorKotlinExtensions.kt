/*
 * Extensions that let an Epoxy model-building block declare each maintenance list item by name.
 * Each one creates a new generated binding model, configures it with the caller's lambda and adds
 * it to the collector.
 */
package nl.telnetro.thetford

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.itemMaintenanceButton(modelInitializer: ItemMaintenanceButtonBindingModelBuilder.() -> Unit) {
    // apply runs the lambda on the new model and returns that same model, so the configured
    // instance is the one added.
    add(ItemMaintenanceButtonBindingModel_().apply(modelInitializer))
}

fun ModelCollector.itemMaintenanceDescription(modelInitializer: ItemMaintenanceDescriptionBindingModelBuilder.() -> Unit) {
    add(ItemMaintenanceDescriptionBindingModel_().apply(modelInitializer))
}

fun ModelCollector.itemMaintenanceHeader(modelInitializer: ItemMaintenanceHeaderBindingModelBuilder.() -> Unit) {
    add(ItemMaintenanceHeaderBindingModel_().apply(modelInitializer))
}

fun ModelCollector.itemMaintenanceImage(modelInitializer: ItemMaintenanceImageBindingModelBuilder.() -> Unit) {
    add(ItemMaintenanceImageBindingModel_().apply(modelInitializer))
}

fun ModelCollector.itemMaintenanceLink(modelInitializer: ItemMaintenanceLinkBindingModelBuilder.() -> Unit) {
    add(ItemMaintenanceLinkBindingModel_().apply(modelInitializer))
}

fun ModelCollector.itemMaintenanceText(modelInitializer: ItemMaintenanceTextBindingModelBuilder.() -> Unit) {
    add(ItemMaintenanceTextBindingModel_().apply(modelInitializer))
}
