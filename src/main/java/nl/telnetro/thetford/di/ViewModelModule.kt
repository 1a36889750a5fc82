/*
 * Registers every screen's ViewModel with Koin so views can obtain them by type. Each `viewModel`
 * block is a factory that Koin runs when an Android ViewModel store owner first asks for that
 * class. `get()` resolves each remaining constructor argument from other Koin modules by the
 * parameter's declared type. `androidApplication()` supplies the Application, so Koin must be
 * started with an Android context before any of these are requested.
 */
package nl.telnetro.thetford.di

import nl.telnetro.thetford.additives.AdditivesViewModel
import nl.telnetro.thetford.dashboard.DashboardViewModel
import nl.telnetro.thetford.firmware.FirmwareUpdateViewModel
import nl.telnetro.thetford.main.MainActivityViewModel
import nl.telnetro.thetford.main.MainFragmentViewModel
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.offgrid.OffGridViewModel
import nl.telnetro.thetford.onboarding.DiscoverDeviceViewModel
import nl.telnetro.thetford.onboarding.LocationPermissionViewModel
import nl.telnetro.thetford.onboarding.OnboardingViewModel
import nl.telnetro.thetford.onboarding.WelcomeViewModel
import nl.telnetro.thetford.poi.PoiDetailViewModel
import nl.telnetro.thetford.poi.PoiListViewModel
import nl.telnetro.thetford.poi.PoiMapViewModel
import nl.telnetro.thetford.poi.PoiViewModel
import nl.telnetro.thetford.preferences.PreferencesViewModel
import nl.telnetro.thetford.status.CleaningViewModel
import nl.telnetro.thetford.status.StatusViewModel
import nl.telnetro.thetford.status.StorageViewModel
import nl.telnetro.thetford.support.SupportViewModel
import nl.telnetro.thetford.tanklevels.TankLevelsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * A `get()` whose type has no matching definition fails only when that ViewModel is first
 * requested, not when the module loads.
 */
val viewModelModule = module {
    // The order of `get()` and `androidApplication()` follows each constructor's parameter order,
    // which differs between classes; reordering a constructor means updating its line here.
    viewModel { MainFragmentViewModel(get(), androidApplication()) }
    viewModel { NavigationViewModel(androidApplication(), get()) }
    viewModel { WelcomeViewModel() }
    viewModel { OnboardingViewModel(get(), androidApplication()) }
    viewModel { LocationPermissionViewModel(get(), androidApplication()) }
    // Seven arguments: the Application first, then six dependencies each resolved separately by
    // parameter type.
    viewModel {
        DiscoverDeviceViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { StatusViewModel(get(), get(), androidApplication(), get()) }
    viewModel { DashboardViewModel(androidApplication(), get(), get(), get()) }
    viewModel { AdditivesViewModel(get(), androidApplication(), get()) }
    viewModel { MainActivityViewModel(androidApplication(), get(), get()) }
    viewModel { TankLevelsViewModel(get(), androidApplication(), get()) }
    viewModel { OffGridViewModel(get(), androidApplication()) }
    viewModel {
        PoiListViewModel(get(), androidApplication())
    }
    viewModel {
        PoiMapViewModel(get(), androidApplication())
    }
    // Needs no other dependencies from the graph, only the Application.
    viewModel {
        PoiDetailViewModel(androidApplication())
    }
    viewModel {
        PoiViewModel(androidApplication())
    }
    viewModel {
        SupportViewModel(get(), get(), get(), androidApplication())
    }
    viewModel {
        PreferencesViewModel(get(), get(), androidApplication(), get())
    }
    viewModel {
        FirmwareUpdateViewModel(androidApplication(), get(), get(), get(), get())
    }
    // Takes one resolved dependency and no Application.
    viewModel {
        CleaningViewModel(get())
    }
    viewModel {
        StorageViewModel(get())
    }
}
