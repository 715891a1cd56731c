package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentenia.amc.network.datamodel.FNBItem

@Entity(tableName = AMCFnBDatabase.FNB_TABLE_NAME)
class FnB {
    /**
     * Leaving id at 0 makes Room assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)

    var id: Long = 0
    var headerTabPosition: Int = 0
    var itemPosition: Int = 0
    var subItemPosition: Int = 0
    var headerTabId: String = ""
    var itemId: String = ""
    var subItemId: String = ""
    var itemAmount: String = ""
    var compareCode: String = ""
    var itemSelectedCount: Int = 0
    var itemMaxCount: Int = 0
    var isLastSelected: Boolean = false
    var itemName: String = ""
    var itemDetails: String = ""
    var subItemName: String = ""
    var subItemDetails: String = ""
    var isSuggestiveSellItem: Boolean = false
    /**
     * SQLite has no list type, so these List fields are stored only through the registered
     * TypeConverter.
     */
    var modifiers: List<Modifiers> = ArrayList()
    var alternateItemsModifiers: List<Modifiers> = ArrayList()
    var modifierCompareCode: String = ""
    var recognitionId: String = ""
    var currency: String = ""
    var suggestiveSellingItemList: List<FNBItem> = ArrayList()
}
