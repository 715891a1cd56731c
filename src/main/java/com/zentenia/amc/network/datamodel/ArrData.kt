/*
 * Holds an item with its id, code, name, experience attributes and a flag that defaults to false.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

class ArrData(var id: String, var code: String, var name: String, var flagBoolean: Boolean = false, val experiences_attributes:ArrayList<ExperiencesAttr>) {
}
