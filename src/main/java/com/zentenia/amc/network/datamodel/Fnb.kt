/*
 * All five fields are nullable, and every field except id can be reassigned after construction.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class Fnb(var quantity: Int?,
               val id: String?,
               var deliverytime: String?,
               var recognitionId: String?,
               var modifiers: ArrayList<Modifiers>?)
