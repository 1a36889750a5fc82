/*
 * Registers the SDK's repositories, preference service, logging utility and managers as Koin
 * singletons, each built by its own definition function. Because every entry is single, the first
 * lookup creates the instance and later lookups reuse it, so parameters passed after that are
 * ignored.
 */
package pronto.sdk.di

import org.koin.dsl.module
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

/**
 * Defining how the objects are being created by koin dependency injection
 */
val componentModule = module {
    // `it` holds the parameters supplied at lookup and is handed unchanged to the definition
    // function.
    single<ProntoUserRepository> { userRepositoryDefinition(it)}
    single<ProntoAppVersionRepository> { appVersionRepositoryDefinition(it) }
    single<ProntoCollectionsRepository> { collectionsRepositoryDefinition(it) }
    single<ProntoPreferenceService> { preferenceServiceDefinition(it) }
    single<ProntoSegmentManager> { segmentManagerDefinition(it) }
    single<ProntoFirebaseLogUtil> { firebaseLogUtilDefinition(it) }
    // Koin creates these lazily on first request, so the order of these lines does not set
    // construction order.
    single<ProntoInternalCollectionsManager> { internalCollectionsManagerDefinition(it) }
    single<ProntoAppVersionManager> { appVersionManagerDefinition(it) }
    single<ProntoNotificationsManager> { notificationsManagerDefinition(it) }
    single<ProntoCollectionsManager> { collectionsManagerDefinition(it) }

}
