package nl.telnetro.thetford.onboarding

import androidx.lifecycle.ViewModel

/**
 * [WelcomeViewModel] backs the welcome screen.
 */
class WelcomeViewModel : ViewModel()
