/*
 * Turns an inflated view plus a layout resource id into the matching data-binding object, and
 * answers the reverse and naming lookups that a data-binding mapper must serve. A resource id is
 * first narrowed through a static table to an internal number from 1 to 33. That number's switch
 * case checks the root view's tag before building that layout's binding class. getLayoutId goes
 * the other way, from tag string to resource id, through a hash table whose keys must equal the
 * tags the switch tests. Property ids map to names through a third table, and two library mappers
 * are returned as dependencies.
 */
package nl.telnetro.thetford;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.telnetro.thetford.databinding.AdditivesFragmentBindingImpl;
import nl.telnetro.thetford.databinding.CleaningFragmentBindingImpl;
import nl.telnetro.thetford.databinding.DashboardErrorItemBindingImpl;
import nl.telnetro.thetford.databinding.DashboardFragmentBindingImpl;
import nl.telnetro.thetford.databinding.DashboardTanklevelItemBindingImpl;
import nl.telnetro.thetford.databinding.DiscoverDeviceFragmentBindingImpl;
import nl.telnetro.thetford.databinding.ErrorFragmentBindingImpl;
import nl.telnetro.thetford.databinding.FirmwareUpdateFragmentBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceButtonBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceDescriptionBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceHeaderBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceImageBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceLinkBindingImpl;
import nl.telnetro.thetford.databinding.ItemMaintenanceTextBindingImpl;
import nl.telnetro.thetford.databinding.LocationPermissionFragmentBindingImpl;
import nl.telnetro.thetford.databinding.MainFragmentBindingImpl;
import nl.telnetro.thetford.databinding.NotificationPermissionFragmentBindingImpl;
import nl.telnetro.thetford.databinding.OffGridFragmentBindingImpl;
import nl.telnetro.thetford.databinding.OnboardingFragmentBindingImpl;
import nl.telnetro.thetford.databinding.PoiDetailBottomSheetFragmentBindingImpl;
import nl.telnetro.thetford.databinding.PoiFragmentBindingImpl;
import nl.telnetro.thetford.databinding.PoiListFragmentBindingImpl;
import nl.telnetro.thetford.databinding.PoiListItemBindingImpl;
import nl.telnetro.thetford.databinding.PoiMapFragmentBindingImpl;
import nl.telnetro.thetford.databinding.PreferencesFragmentBindingImpl;
import nl.telnetro.thetford.databinding.StatusFragmentBindingImpl;
import nl.telnetro.thetford.databinding.StorageFragmentBindingImpl;
import nl.telnetro.thetford.databinding.SupportFragmentBindingImpl;
import nl.telnetro.thetford.databinding.TankLevelsFragmentBindingImpl;
import nl.telnetro.thetford.databinding.TutorialFragmentBindingImpl;
import nl.telnetro.thetford.databinding.WarningsFragmentBindingImpl;
import nl.telnetro.thetford.databinding.WebviewActivityBindingImpl;
import nl.telnetro.thetford.databinding.WelcomeFragmentBindingImpl;

/**
 * Holds no instance state: all three tables are static and filled once during class
 * initialization, so every instance shares the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 33 with no gaps or repeats. They must stay above zero
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout
   * this mapper does not know. A new layout needs four things: a fresh number here, an entry in
   * the lookup below, a switch case, and a tag key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ADDITIVESFRAGMENT = 1;

  private static final int LAYOUT_CLEANINGFRAGMENT = 2;

  private static final int LAYOUT_DASHBOARDERRORITEM = 3;

  private static final int LAYOUT_DASHBOARDFRAGMENT = 4;

  private static final int LAYOUT_DASHBOARDTANKLEVELITEM = 5;

  private static final int LAYOUT_DISCOVERDEVICEFRAGMENT = 6;

  private static final int LAYOUT_ERRORFRAGMENT = 7;

  private static final int LAYOUT_FIRMWAREUPDATEFRAGMENT = 8;

  private static final int LAYOUT_ITEMMAINTENANCEBUTTON = 9;

  private static final int LAYOUT_ITEMMAINTENANCEDESCRIPTION = 10;

  private static final int LAYOUT_ITEMMAINTENANCEHEADER = 11;

  private static final int LAYOUT_ITEMMAINTENANCEIMAGE = 12;

  private static final int LAYOUT_ITEMMAINTENANCELINK = 13;

  private static final int LAYOUT_ITEMMAINTENANCETEXT = 14;

  private static final int LAYOUT_LOCATIONPERMISSIONFRAGMENT = 15;

  private static final int LAYOUT_MAINFRAGMENT = 16;

  private static final int LAYOUT_NOTIFICATIONPERMISSIONFRAGMENT = 17;

  private static final int LAYOUT_OFFGRIDFRAGMENT = 18;

  private static final int LAYOUT_ONBOARDINGFRAGMENT = 19;

  private static final int LAYOUT_POIDETAILBOTTOMSHEETFRAGMENT = 20;

  private static final int LAYOUT_POIFRAGMENT = 21;

  private static final int LAYOUT_POILISTFRAGMENT = 22;

  private static final int LAYOUT_POILISTITEM = 23;

  private static final int LAYOUT_POIMAPFRAGMENT = 24;

  private static final int LAYOUT_PREFERENCESFRAGMENT = 25;

  private static final int LAYOUT_STATUSFRAGMENT = 26;

  private static final int LAYOUT_STORAGEFRAGMENT = 27;

  private static final int LAYOUT_SUPPORTFRAGMENT = 28;

  private static final int LAYOUT_TANKLEVELSFRAGMENT = 29;

  private static final int LAYOUT_TUTORIALFRAGMENT = 30;

  private static final int LAYOUT_WARNINGSFRAGMENT = 31;

  private static final int LAYOUT_WEBVIEWACTIVITY = 32;

  /**
   * Highest internal number, equal to the entry count of both layout tables, which is why 33 is
   * passed as their initial capacity.
   */
  private static final int LAYOUT_WELCOMEFRAGMENT = 33;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above; its initial capacity
   * of 33 covers every entry put into it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id appears once; a repeated put would overwrite the earlier mapping rather
    // than add a second one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.additives_fragment, LAYOUT_ADDITIVESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cleaning_fragment, LAYOUT_CLEANINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_error_item, LAYOUT_DASHBOARDERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_fragment, LAYOUT_DASHBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_tanklevel_item, LAYOUT_DASHBOARDTANKLEVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discover_device_fragment, LAYOUT_DISCOVERDEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_fragment, LAYOUT_ERRORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_update_fragment, LAYOUT_FIRMWAREUPDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_button, LAYOUT_ITEMMAINTENANCEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_description, LAYOUT_ITEMMAINTENANCEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_header, LAYOUT_ITEMMAINTENANCEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_image, LAYOUT_ITEMMAINTENANCEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_link, LAYOUT_ITEMMAINTENANCELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_text, LAYOUT_ITEMMAINTENANCETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_permission_fragment, LAYOUT_LOCATIONPERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_permission_fragment, LAYOUT_NOTIFICATIONPERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_grid_fragment, LAYOUT_OFFGRIDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_fragment, LAYOUT_ONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_detail_bottom_sheet_fragment, LAYOUT_POIDETAILBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_fragment, LAYOUT_POIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_list_fragment, LAYOUT_POILISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_list_item, LAYOUT_POILISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_map_fragment, LAYOUT_POIMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferences_fragment, LAYOUT_PREFERENCESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_fragment, LAYOUT_STATUSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.storage_fragment, LAYOUT_STORAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_fragment, LAYOUT_SUPPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tank_levels_fragment, LAYOUT_TANKLEVELSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_fragment, LAYOUT_TUTORIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warnings_fragment, LAYOUT_WARNINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_activity, LAYOUT_WEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment, LAYOUT_WELCOMEFRAGMENT);
  }
  /**
   * Builds the binding for a single-root layout. The resource id is narrowed to an internal
   * number, and the root's tag must be non-null. The tag must also equal the exact string for that
   * layout, or an IllegalArgumentException names the layout and the tag received. Example:
   * R.layout.main_fragment maps to 16, case LAYOUT_MAINFRAGMENT accepts only
   * "layout/main_fragment_0", and a MainFragmentBindingImpl is then constructed over the view with
   * the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table yields 0 here, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts this mapper knows are checked; any other id skips straight to returning null,
    // even when the view has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so an untagged view fails with the same message for every known
      // layout instead of reaching a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number the lookup table can return has a case here, and every case either returns or
      // throws, so control does not fall out of the switch for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDITIVESFRAGMENT: {
          // The constant string is the receiver of equals, so a tag that is not a String simply
          // compares unequal and reaches the throw rather than failing on a cast.
          if("layout/additives_fragment_0".equals(tag)) {
            return new AdditivesFragmentBindingImpl(component, view);
          }
          // A tag from a different layout, such as "layout/poi_fragment_0" arriving on this case,
          // lands here; the message carries the received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for additives_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CLEANINGFRAGMENT: {
          if("layout/cleaning_fragment_0".equals(tag)) {
            return new CleaningFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cleaning_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDERRORITEM: {
          if("layout/dashboard_error_item_0".equals(tag)) {
            return new DashboardErrorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_error_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDFRAGMENT: {
          if("layout/dashboard_fragment_0".equals(tag)) {
            return new DashboardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDTANKLEVELITEM: {
          if("layout/dashboard_tanklevel_item_0".equals(tag)) {
            return new DashboardTanklevelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_tanklevel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERDEVICEFRAGMENT: {
          if("layout/discover_device_fragment_0".equals(tag)) {
            return new DiscoverDeviceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_device_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORFRAGMENT: {
          if("layout/error_fragment_0".equals(tag)) {
            return new ErrorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRMWAREUPDATEFRAGMENT: {
          if("layout/firmware_update_fragment_0".equals(tag)) {
            return new FirmwareUpdateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_update_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEBUTTON: {
          if("layout/item_maintenance_button_0".equals(tag)) {
            return new ItemMaintenanceButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEDESCRIPTION: {
          if("layout/item_maintenance_description_0".equals(tag)) {
            return new ItemMaintenanceDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEHEADER: {
          if("layout/item_maintenance_header_0".equals(tag)) {
            return new ItemMaintenanceHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEIMAGE: {
          if("layout/item_maintenance_image_0".equals(tag)) {
            return new ItemMaintenanceImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCELINK: {
          if("layout/item_maintenance_link_0".equals(tag)) {
            return new ItemMaintenanceLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCETEXT: {
          if("layout/item_maintenance_text_0".equals(tag)) {
            return new ItemMaintenanceTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONPERMISSIONFRAGMENT: {
          if("layout/location_permission_fragment_0".equals(tag)) {
            return new LocationPermissionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_permission_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONPERMISSIONFRAGMENT: {
          if("layout/notification_permission_fragment_0".equals(tag)) {
            return new NotificationPermissionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_permission_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFGRIDFRAGMENT: {
          if("layout/off_grid_fragment_0".equals(tag)) {
            return new OffGridFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for off_grid_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGFRAGMENT: {
          if("layout/onboarding_fragment_0".equals(tag)) {
            return new OnboardingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POIDETAILBOTTOMSHEETFRAGMENT: {
          if("layout/poi_detail_bottom_sheet_fragment_0".equals(tag)) {
            return new PoiDetailBottomSheetFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_detail_bottom_sheet_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POIFRAGMENT: {
          if("layout/poi_fragment_0".equals(tag)) {
            return new PoiFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POILISTFRAGMENT: {
          if("layout/poi_list_fragment_0".equals(tag)) {
            return new PoiListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POILISTITEM: {
          if("layout/poi_list_item_0".equals(tag)) {
            return new PoiListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POIMAPFRAGMENT: {
          if("layout/poi_map_fragment_0".equals(tag)) {
            return new PoiMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCESFRAGMENT: {
          if("layout/preferences_fragment_0".equals(tag)) {
            return new PreferencesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preferences_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSFRAGMENT: {
          if("layout/status_fragment_0".equals(tag)) {
            return new StatusFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for status_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STORAGEFRAGMENT: {
          if("layout/storage_fragment_0".equals(tag)) {
            return new StorageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for storage_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTFRAGMENT: {
          if("layout/support_fragment_0".equals(tag)) {
            return new SupportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for support_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TANKLEVELSFRAGMENT: {
          if("layout/tank_levels_fragment_0".equals(tag)) {
            return new TankLevelsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tank_levels_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALFRAGMENT: {
          if("layout/tutorial_fragment_0".equals(tag)) {
            return new TutorialFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WARNINGSFRAGMENT: {
          if("layout/warnings_fragment_0".equals(tag)) {
            return new WarningsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warnings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if("layout/webview_activity_0".equals(tag)) {
            return new WebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEFRAGMENT: {
          if("layout/welcome_fragment_0".equals(tag)) {
            return new WelcomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, telling the caller this
    // mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload for layouts given as several root views. It checks that the first root carries a tag
   * when the layout is known, but has no switch of its own. Every input that does not throw
   * therefore returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the table is read, so index 0 below is in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first root is tagged.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string to its R.layout resource id, not
   * to the internal 1 to 33 number. Example: "layout/poi_list_item_0" yields
   * R.layout.poi_list_item, while a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly without touching the table.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer, so the hash table is built
    // on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the missing-key case is turned
    // into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric property id to its name; for example 14 gives "viewModel" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No default is passed to get, so any id outside 0 to 14 comes back as null rather than as a
    // placeholder name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mappers, one from the androidx data-binding base adapters and one from the
   * Epoxy data-binding library. A new list and new mapper instances are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is filled only when convertBrIdToString first reads it,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized 15 for the contiguous ids 0 through 14. After "_all", the names run in ascending
     * character order, uppercase before lowercase, which is why "onClickListener" precedes
     * "onboardingViewModel".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all", the entry the data-binding library reserves for all properties at once
      // rather than a single named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "descriptionMessage");
      sKeys.put(3, "headerText");
      sKeys.put(4, "imageIdRes");
      sKeys.put(5, "loading");
      sKeys.put(6, "message");
      sKeys.put(7, "navigationViewModel");
      sKeys.put(8, "onClickListener");
      sKeys.put(9, "onboardingViewModel");
      sKeys.put(10, "poiItem");
      sKeys.put(11, "shareLocation");
      sKeys.put(12, "stepMessage");
      sKeys.put(13, "stepNr");
      sKeys.put(14, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId, built on first access. Each key must equal, character for
   * character, the tag string its matching switch case tests, or getLayoutId and getDataBinder
   * would disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 33 makes HashMap allocate 64 buckets with a resize threshold of 48 at
     * the default 0.75 load factor, so the 33 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Every key carries the "_0" suffix, as the tags tested in getDataBinder do. The values are
      // resource ids, so this map lines up with INTERNAL_LAYOUT_ID_LOOKUP only through R.layout.
      sKeys.put("layout/additives_fragment_0", R.layout.additives_fragment);
      sKeys.put("layout/cleaning_fragment_0", R.layout.cleaning_fragment);
      sKeys.put("layout/dashboard_error_item_0", R.layout.dashboard_error_item);
      sKeys.put("layout/dashboard_fragment_0", R.layout.dashboard_fragment);
      sKeys.put("layout/dashboard_tanklevel_item_0", R.layout.dashboard_tanklevel_item);
      sKeys.put("layout/discover_device_fragment_0", R.layout.discover_device_fragment);
      sKeys.put("layout/error_fragment_0", R.layout.error_fragment);
      sKeys.put("layout/firmware_update_fragment_0", R.layout.firmware_update_fragment);
      sKeys.put("layout/item_maintenance_button_0", R.layout.item_maintenance_button);
      sKeys.put("layout/item_maintenance_description_0", R.layout.item_maintenance_description);
      sKeys.put("layout/item_maintenance_header_0", R.layout.item_maintenance_header);
      sKeys.put("layout/item_maintenance_image_0", R.layout.item_maintenance_image);
      sKeys.put("layout/item_maintenance_link_0", R.layout.item_maintenance_link);
      sKeys.put("layout/item_maintenance_text_0", R.layout.item_maintenance_text);
      sKeys.put("layout/location_permission_fragment_0", R.layout.location_permission_fragment);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/notification_permission_fragment_0", R.layout.notification_permission_fragment);
      sKeys.put("layout/off_grid_fragment_0", R.layout.off_grid_fragment);
      sKeys.put("layout/onboarding_fragment_0", R.layout.onboarding_fragment);
      sKeys.put("layout/poi_detail_bottom_sheet_fragment_0", R.layout.poi_detail_bottom_sheet_fragment);
      sKeys.put("layout/poi_fragment_0", R.layout.poi_fragment);
      sKeys.put("layout/poi_list_fragment_0", R.layout.poi_list_fragment);
      sKeys.put("layout/poi_list_item_0", R.layout.poi_list_item);
      sKeys.put("layout/poi_map_fragment_0", R.layout.poi_map_fragment);
      sKeys.put("layout/preferences_fragment_0", R.layout.preferences_fragment);
      sKeys.put("layout/status_fragment_0", R.layout.status_fragment);
      sKeys.put("layout/storage_fragment_0", R.layout.storage_fragment);
      sKeys.put("layout/support_fragment_0", R.layout.support_fragment);
      sKeys.put("layout/tank_levels_fragment_0", R.layout.tank_levels_fragment);
      sKeys.put("layout/tutorial_fragment_0", R.layout.tutorial_fragment);
      sKeys.put("layout/warnings_fragment_0", R.layout.warnings_fragment);
      sKeys.put("layout/webview_activity_0", R.layout.webview_activity);
      sKeys.put("layout/welcome_fragment_0", R.layout.welcome_fragment);
    }
  }
}
