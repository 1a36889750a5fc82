package pronto.sdk.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Koin component whose getKoin() method uses the isolated koin instance instead of the global one
 */
interface CustomKoinComponent : KoinComponent {
    /**
     * Members resolved through this component use the isolated container, so they never see
     * definitions registered globally.
     */
    override fun getKoin(): Koin = ProntoIsolatedKoin.koin
}
