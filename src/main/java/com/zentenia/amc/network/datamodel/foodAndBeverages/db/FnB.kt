/*
 * Room entity for one food-and-beverage row in the fnbs table. It locates the item by header tab,
 * item and sub-item position and id, and holds its amount, counts, names and details. The modifier
 * and suggested-item list fields are stored through the converters registered on AMCFnBDatabase.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentenia.amc.network.datamodel.FNBItem

@Entity(tableName = AMCFnBDatabase.FNB_TABLE_NAME)
class FnB {
    /**
     * The blank line does not detach this annotation, so it still marks id; an id of 0 lets Room
     * assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)

    @ColumnInfo(name = "id")
    var id: Long = 0
    @ColumnInfo(name = "header_tab_position")
    var headerTabPosition: Int = 0
    @ColumnInfo(name = "item_position")
    var itemPosition: Int = 0
    @ColumnInfo(name = "sub_item_position")
    var subItemPosition: Int = 0
    @ColumnInfo(name = "header_tab_id")
    var headerTabId: String = ""
    @ColumnInfo(name = "item_id")
    var itemId: String = ""
    @ColumnInfo(name = "subitem_id")
    var subItemId: String = ""
    @ColumnInfo(name = "item_amount")
    var itemAmount: String = ""
    @ColumnInfo(name = "compare_code")
    var compareCode: String = ""
    @ColumnInfo(name = "item_selected_count")
    var itemSelectedCount: Int = 0
    @ColumnInfo(name = "item_max_count")
    var itemMaxCount: Int = 0
    @ColumnInfo(name = "is_last_selected")
    var isLastSelected: Boolean = false
    @ColumnInfo(name = "item_name")
    var itemName: String = ""
    @ColumnInfo(name = "item_details")
    var itemDetails: String = ""
    @ColumnInfo(name = "subitem_name")
    var subItemName: String = ""
    @ColumnInfo(name = "subitem_details")
    var subItemDetails: String = ""
    @ColumnInfo(name = "is_suggestive_sell_item")
    var isSuggestiveSellItem: Boolean = false
    /**
     * Room cannot store a list in a column by itself, so this field and the other list fields rely
     * on the registered type converters to turn them into a storable value.
     */
    @ColumnInfo(name = "modifiers")
    var modifiers: List<Modifiers> = ArrayList()
    @ColumnInfo(name = "alternate_item_modifiers")
    var alternateItemsModifiers: List<Modifiers> = ArrayList()
    @ColumnInfo(name = "modifier_compare_code")
    var modifierCompareCode: String = ""
    @ColumnInfo(name = "recognition_id")
    var recognitionId: String = ""
    @ColumnInfo(name = "currency")
    var currency: String = ""
    @ColumnInfo(name = "suggestive_selling_item_list")
    var suggestiveSellingItemList: List<FNBItem> = ArrayList()
}
