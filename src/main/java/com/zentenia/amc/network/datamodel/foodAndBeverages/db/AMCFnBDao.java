/*
 * Declares the reads and writes for the tickets and fnbs tables kept by AMCFnBDatabase_Impl, whose
 * amcFnbDao method hands out one shared AMCFnBDao_Impl as the implementation. Every operation
 * returns Object and takes, as its last parameter, a Continuation typed with the result it
 * delivers: a list of rows, generated row ids, or Unit for writes. Ticket operations deal in
 * Tickets, RowsColumns and SeatsQuantity values, while the food operations deal in FnB rows.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db;

import com.zentenia.amc.network.datamodel.FNBItem;

import hj.Unit;

import java.util.List;

import kj.Continuation;

public interface AMCFnBDao {

    //Ticket table

    Object insertAllTicketTypes(List<Tickets> seatsQuantities, Continuation<? super List<Long>> continuation);

    Object getAllTicketList(Continuation<? super List<Tickets>> continuation);

    Object getAllSortedTicketList(Continuation<? super List<Tickets>> continuation);

    Object getItemByOfferTicketType(Boolean offerTicketType, Continuation<? super List<Tickets>> continuation);

    Object getItemByOfferTypeAndPosition(Boolean offerTicketType, Boolean isPackageChosen, Continuation<? super List<Tickets>> continuation);

    Object deleteAllTickets(Continuation<? super Unit> continuation);

    Object getAllSelectedRowColumn(Continuation<? super List<RowsColumns>> continuation);

    Object getAllLockCode(Continuation<? super List<String>> continuation);

    Object getItemByTicketType(String ticketType, Continuation<? super List<Tickets>> continuation);


    Object updateTicket(String ticketType, String ticketCode, String seats, String ticketIdentityType, String currency, String lockCode, Double ticketAmount, Integer ticketQuantity, Boolean isMaxReached, Boolean isPackageChosen, Continuation<? super Unit> continuation);


    Object getAllSeatsQty(Continuation<? super List<SeatsQuantity>> continuation);

    //Food and Beverage Table

    Object insertFnB(FnB fnBs, Continuation<? super Long> continuation);

    Object getAllFoodAndDrinks(Continuation<? super List<FnB>> continuation);

    Object updateIsSuggestiveSellById(String id,boolean isSuggestiveSell, Continuation<? super Unit> continuation);

    /**
     * The fnbs column suggestive_selling_item_list is TEXT, so a list like suggestionList has to
     * be held as a string; FnBListConverter provides a JSON form of List<FNBItem> for that.
     */
    Object updateFnbSuggestionListById(String id, List<FNBItem> suggestionList, Continuation<? super Unit> continuation);

    Object getItemByItemId(String itemId, Continuation<? super List<FnB>> continuation);

    Object getItemBySubItemId(String itemId, Continuation<? super List<FnB>> continuation);


    Object updateFnB(String itemId, String subItemId,int selectedCount, boolean isLastSelected, Continuation<? super Unit> continuation);

    Object updateIsLastSelected(Long id, boolean isLastSelected, Continuation<? super Unit> continuation);

    Object updateFnbById(String id, int selectedCount, Continuation<? super Unit> continuation);

    Object updateFnbByItemId(Long id, int selectedCount, Continuation<? super Unit> continuation);

    Object deleteFnbByItemId(String itemId, Continuation<? super Unit> continuation);

    Object deleteFnbById(Long id, Continuation<? super Unit> continuation);

    Object getLastItemSelected(String headerTabId, boolean isLastSelected, Continuation<? super List<FnB>> continuation);

    Object getItemById(Long id, Continuation<? super List<FnB>> continuation);

    /**
     * Pairs with deleteAllTickets; AMCFnBDatabase_Impl.clearAllTables empties both tables in one
     * transaction with its own DELETE statements.
     */
    Object deleteAllFnBs(Continuation<? super Unit> continuation);

    Object getTabId(String ticketType, Continuation<? super List<Integer>> continuation);


}
