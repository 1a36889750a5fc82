/*
 * Inflates each listed layout through DataBindingUtil in a themed AppCompatActivity. For each one,
 * it checks the generated binding class name, that every public view field is set, and that the
 * maintenance items accept their variables and run their bindings. main_activity is inflated
 * without binding and must contain its container.
 */
package nl.telnetro.thetford.databinding

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.lang.reflect.Modifier
import nl.telnetro.thetford.BR
import nl.telnetro.thetford.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LayoutBindingTest {
    /**
     * Each name must resolve to a layout whose binding class is named after it.
     */
    private val layouts = listOf(
        "additives_fragment", "cleaning_fragment", "dashboard_error_item", "dashboard_fragment",
        "dashboard_tanklevel_item", "discover_device_fragment", "error_fragment", "firmware_update_fragment",
        "item_maintenance_button", "item_maintenance_description", "item_maintenance_header",
        "item_maintenance_image", "item_maintenance_link", "item_maintenance_text",
        "location_permission_fragment", "main_fragment", "notification_permission_fragment", "off_grid_fragment",
        "onboarding_fragment", "poi_detail_bottom_sheet_fragment", "poi_fragment", "poi_list_fragment",
        "poi_list_item", "poi_map_fragment", "preferences_fragment", "status_fragment", "storage_fragment",
        "support_fragment", "tank_levels_fragment", "tutorial_fragment", "warnings_fragment", "webview_activity",
        "welcome_fragment"
    )

    /** The variables the Epoxy models hand to the maintenance items by BR id. */
    private val itemVariables = mapOf(
        "item_maintenance_button" to mapOf(BR.buttonText to "Start", BR.loading to true, BR.onClickListener to View.OnClickListener {}),
        "item_maintenance_description" to mapOf(BR.descriptionMessage to "Done"),
        "item_maintenance_header" to mapOf(BR.headerText to "Cleaning", BR.imageIdRes to R.drawable.ic_cleaning),
        "item_maintenance_image" to mapOf(BR.imageIdRes to R.drawable.maintenance_storage),
        "item_maintenance_link" to mapOf(BR.message to "Clean first", BR.onClickListener to View.OnClickListener {}),
        "item_maintenance_text" to mapOf(BR.stepNr to "1", BR.stepMessage to "Empty the tank")
    )

    @Test
    fun everyLayoutInflatesIntoItsBindingWithAllItsViews() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views inflated later resolve the app theme's
        // attributes.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val parent = FrameLayout(activity)

        for (name in layouts) {
            // Resolves the layout by name in the app's package.
            val layoutId = activity.resources.getIdentifier(name, "layout", R::class.java.`package`!!.name)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layoutId, parent, false)
            // Builds the expected class name; for example, "poi_list_item" gives
            // "PoiListItemBindingImpl".
            val bindingClass = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(name, bindingClass, binding.javaClass.simpleName)
            // A view the layout lacks, or one tagged or numbered wrongly, leaves its field null.
            for (field in binding.javaClass.superclass.declaredFields.filter { Modifier.isPublic(it.modifiers) }) {
                assertNotNull("$name: ${field.name}", field.get(binding))
            }
            // setVariable returns false for a variable the layout does not declare, which fails
            // the assert.
            itemVariables[name]?.forEach { (id, value) -> assertTrue("$name: BR $id", binding.setVariable(id, value)) }
            // Runs the binding expressions now, so one that fails on these values throws here.
            binding.executePendingBindings()
        }

        // Inflated without data binding, and it must contain the container view.
        val main = activity.layoutInflater.inflate(R.layout.main_activity, parent, false)
        assertNotNull(main.findViewById(R.id.container))
    }
}
