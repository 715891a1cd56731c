package app.base

import android.content.Context
import com.zentenia.amc.base.BaseViewModel

/**
 * Adds nothing to BaseViewModel and only passes the context through.
 */
class ContextView(context: Context) : BaseViewModel(context)
