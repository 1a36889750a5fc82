/*
 * Each get() resolves one constructor argument from the Koin graph by its expected type, so each
 * definition works only if those types are declared in a loaded module. None of the definitions
 * reads params. androidContext() needs Koin to have been started with an Android context.
 */
package pronto.sdk.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pronto.sdk.collections.ProntoCollectionsManager
import pronto.sdk.collections.ProntoInternalCollectionsManager
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.data.repos.ProntoAppVersionRepository
import pronto.sdk.data.repos.ProntoCollectionsRepository
import pronto.sdk.data.repos.ProntoUserRepository
import pronto.sdk.notifications.ProntoNotificationsManager
import pronto.sdk.notifications.segment.ProntoSegmentManager
import pronto.sdk.util.ProntoFirebaseLogUtil
import pronto.sdk.version.ProntoAppVersionManager

// How componentModule builds each of its singles.

internal fun Scope.userRepositoryDefinition(params: ParametersHolder) = ProntoUserRepository(get(), get())

/**
 * Takes the Android context as well as two resolved dependencies.
 */
internal fun Scope.appVersionRepositoryDefinition(params: ParametersHolder) =
    ProntoAppVersionRepository(androidContext(), get(), get())

internal fun Scope.collectionsRepositoryDefinition(params: ParametersHolder) = ProntoCollectionsRepository(get())

/**
 * Built only from the Android context, with nothing resolved from the graph.
 */
internal fun Scope.preferenceServiceDefinition(params: ParametersHolder) = ProntoPreferenceService(androidContext())

internal fun Scope.segmentManagerDefinition(params: ParametersHolder) = ProntoSegmentManager(get(), get())

internal fun Scope.firebaseLogUtilDefinition(params: ParametersHolder) = ProntoFirebaseLogUtil(get(), get())

internal fun Scope.internalCollectionsManagerDefinition(params: ParametersHolder) =
    ProntoInternalCollectionsManager(get())

internal fun Scope.appVersionManagerDefinition(params: ParametersHolder) = ProntoAppVersionManager(get(), get())

/**
 * This manager and the collections manager take nothing through their constructors.
 */
internal fun Scope.notificationsManagerDefinition(params: ParametersHolder) = ProntoNotificationsManager()

internal fun Scope.collectionsManagerDefinition(params: ParametersHolder) = ProntoCollectionsManager()
