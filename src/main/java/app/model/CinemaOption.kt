package app.model

import com.zentenia.amc.network.datamodel.OrderData

/**
 * An order as it came back from the server, with the step (isFrom) whose request changed it.
 */
data class CinemaOption(val isFrom: String, val orderData: OrderData)
