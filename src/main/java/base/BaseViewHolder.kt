package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the list view holders.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
