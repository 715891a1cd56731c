/*
 * Binds AmcBaseViewModel to BaseListener, adding nothing beyond passing the context through.
 */
package app.sellario

import android.content.Context

import app.base.BaseListener
import com.zentenia.amc.base.AmcBaseViewModel

class BaseContextView(private val contextt: Context) : AmcBaseViewModel<BaseListener>(contextt)
