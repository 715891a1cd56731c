/*
 * Declares the suspend queries Room generates for two tables: tickets, with one row per ticket
 * type holding its price, seats, lock code, chosen row and column and quantity, and fnbs, with
 * food and beverage rows holding a selected count, a last-selected flag and suggestion data.
 * Inserts use the IGNORE strategy, so a row whose key already exists is skipped rather than
 * replaced, and the list insert returns one id per element. Several reads project tickets rows
 * onto smaller types ordered by ticket_type_position. Updates are keyed in different ways
 * (ticket_type, item_id, the row id, or both compare codes), and each one changes every row that
 * matches.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zentenia.amc.network.datamodel.FNBItem

/**
 * Room DAO for the tickets and fnbs tables, implemented by AMCFnBDao_Impl.
 */
@Dao
interface AMCFnBDao {

    //Ticket table

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllTicketTypes(ticketsList: List<Tickets>): List<Long>

    /**
     * Returns the new row id, or -1 when the IGNORE strategy skipped the row because of a
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTicket(tickets: Tickets): Long

    /**
     * Within one ticket_type_position, offer ticket types come first: Room stores a Boolean as 1
     * or 0, and DESC puts 1 before 0.
     */
    @Query("SELECT * from tickets ORDER BY ticket_type_position ASC, offer_ticket_type DESC")
    suspend fun getAllTicketList(): List<Tickets>

    @Query("SELECT * from tickets ORDER BY offer_ticket_type DESC")
    suspend fun getAllSortedTicketList(): List<Tickets>

    /**
     * A null argument makes the comparison "= NULL", which matches no row in SQLite, so the result
     * is an empty list.
     */
    @Query("SELECT * from tickets WHERE offer_ticket_type= :offerTicketType")
    suspend fun getItemByOfferTicketType(offerTicketType: Boolean?): List<Tickets>

    /**
     * Both flags must match; a null for either one gives an empty list, as with
     * getItemByOfferTicketType.
     */
    @Query("SELECT * from tickets WHERE offer_ticket_type= :offerTicketType AND is_package_chosen= :isPackageChosen")
    suspend fun getItemByOfferTypeAndPosition(offerTicketType: Boolean?, isPackageChosen: Boolean?): List<Tickets>

    @Query("DELETE from tickets")
    suspend fun deleteAllTickets()

    /**
     * Room fills RowsColumns from the tickets columns whose names match its fields and leaves the
     * other columns out.
     */
    @Query("SELECT * from tickets ORDER BY ticket_type_position ASC")
    suspend fun getAllSelectedRowColumn(): List<RowsColumns>

    /**
     * One lock code per row, in the same position order as getAllTicketList, so index i of both
     * lists refers to the same ticket type.
     */
    @Query("SELECT lock_code from tickets ORDER BY ticket_type_position ASC")
    suspend fun getAllLockCode(): List<String>

    /**
     * ticket_type is also the key that updateTicket matches on.
     */
    @Query("SELECT * from tickets WHERE ticket_type= :ticketType")
    suspend fun getItemByTicketType(ticketType: String?): List<Tickets>

    /**
     * Overwrites every listed column of the rows whose ticket_type equals ticketDescription at
     * once, so callers must pass current values for fields they do not mean to change.
     */
    @Query("UPDATE tickets SET ticket_amount = :price, seats = :dbSeats, lock_code = :dbLockSeats, selected_ticket_type = :dbSelection, selected_row = :dbRow, selected_column = :dbCol, ticket_quantity = :seatsQty, is_package_chosen = :ticketOfferTypeId, is_max_reached = :dbSelectedPackagePosition WHERE ticket_type = :ticketDescription")
    suspend fun updateTicket(
        ticketDescription: String?, dbSeats: String?, dbLockSeats: String?, dbSelection: String?,
        dbRow: String?, dbCol: String?, price: Double?, seatsQty: Int?,
        ticketOfferTypeId: Boolean?, dbSelectedPackagePosition: Boolean?
    )

    /**
     * Uses the same projection and position order as getAllSelectedRowColumn, this time into
     * SeatsQuantity.
     */
    @Query("SELECT * from tickets ORDER BY ticket_type_position ASC")
    suspend fun getAllSeatsQty(): List<SeatsQuantity>

    //Food and Beverage Table

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFnB(fnB: FnB): Long

    /**
     * There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * from fnbs")
    suspend fun getAllFoodAndDrinks(): List<FnB>

    @Query("UPDATE fnbs SET is_suggestive_sell_item = :isSuggestiveSell  WHERE item_id = :id")
    suspend fun updateIsSuggestiveSellById(id: String?, isSuggestiveSell: Boolean)

    @Query("UPDATE fnbs SET suggestive_selling_item_list = :suggestionList  WHERE item_id = :id")
    suspend fun updateFnbSuggestionListById(id: String?, suggestionList: List<FNBItem>?)

    /**
     * The result is a list because item_id can match several rows; getItemById reaches a single
     * row through the row id.
     */
    @Query("SELECT * from fnbs WHERE item_id= :itemId")
    suspend fun getItemByItemId(itemId: String?): List<FnB>

    @Query("SELECT * from fnbs WHERE subitem_id= :subItemId")
    suspend fun getItemBySubItemId(subItemId: String?): List<FnB>

    /**
     * Matches rows by both compare codes, unlike updateFnbById, which matches by item_id alone.
     */
    @Query("UPDATE fnbs SET item_selected_count = :selectedCount, is_last_selected = :isLastSelected WHERE compare_code = :compareCode AND modifier_compare_code = :modCompareCode")
    suspend fun updateFnB(compareCode: String?, modCompareCode: String?, selectedCount: Int, isLastSelected: Boolean)

    /**
     * Matches the row id, so only one row changes, unlike updateFnB, which can change several rows
     * at once.
     */
    @Query("UPDATE fnbs SET is_last_selected = :isLastSelected WHERE id = :id")
    suspend fun updateIsLastSelected(id: Long?, isLastSelected: Boolean)

    /**
     * Sets the count on every row with this item_id.
     */
    @Query("UPDATE fnbs SET item_selected_count = :selectedCount WHERE item_id = :id")
    suspend fun updateFnbById(id: String?, selectedCount: Int)

    /**
     * Despite the name, this matches the row id (the id column), not item_id.
     */
    @Query("UPDATE fnbs SET item_selected_count = :selectedCount WHERE id = :id")
    suspend fun updateFnbByItemId(id: Long?, selectedCount: Int)

    @Query("DELETE from fnbs WHERE item_id = :itemId")
    suspend fun deleteFnbByItemId(itemId: String?)

    @Query("DELETE from fnbs WHERE id = :id")
    suspend fun deleteFnbById(id: Long?)

    /**
     * An empty list means no row with this item_id currently has the given flag.
     */
    @Query("SELECT * from fnbs WHERE item_id= :itemId AND is_last_selected= :isLastSelected")
    suspend fun getLastItemSelected(itemId: String?, isLastSelected: Boolean): List<FnB>

    @Query("SELECT * from fnbs WHERE id= :id")
    suspend fun getItemById(id: Long?): List<FnB>

    /**
     * Clears every food and beverage row; the tickets table is emptied separately by
     * deleteAllTickets.
     */
    @Query("DELETE from fnbs")
    suspend fun deleteAllFnBs()

    /**
     * The selected count of each fnbs row under this header tab. An empty list means no row has
     * that tab id.
     */
    @Query("SELECT item_selected_count from fnbs WHERE header_tab_id= :tabId")
    suspend fun getTabId(tabId: String?): List<Int>

}
