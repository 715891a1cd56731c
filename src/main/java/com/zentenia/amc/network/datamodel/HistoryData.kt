/*
 * Splits payment-success records into two lists, one held as lastsseen and one as upcoming.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class HistoryData(val lastsseen: ArrayList<PaymentSuccessData>,val upcoming:ArrayList<PaymentSuccessData>)
