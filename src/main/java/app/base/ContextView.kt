package app.base

import android.content.Context
import com.zentenia.amc.base.AmcBaseViewModel

/**
 * Adds nothing to AmcBaseViewModel and only passes the context through.
 */
class ContextView(context: Context) : AmcBaseViewModel<BaseListener>(context)
