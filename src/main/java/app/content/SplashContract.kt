package app.content

import app.base.BaseListener

/**
 * The view side of the onboarding and redirection screens: they need only the common callbacks.
 */
interface SplashContract : BaseListener
