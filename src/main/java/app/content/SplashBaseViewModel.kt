/*
 * Splash view model that passes its context to BaseViewModel and adds nothing.
 */
package app.content

import android.content.Context
import com.zentenia.amc.base.BaseViewModel

class SplashBaseViewModel(context: Context) : BaseViewModel(context)
