/*
 * Callbacks for the food ordering screen: refresh and retry hooks, and rendering of food and
 * beverage menus and one order.
 */
package app.booking;

import com.zentenia.amc.network.datamodel.OrderData;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp;

import app.base.BaseListener;

public interface OrderFoodView extends BaseListener {

    void setRefreshing(boolean value);

    void hideContent();

    void onRetry();

    void showFoodAndBeverages(FoodAndBeveragesResp foodAndBeveragesResp);

    void showOrder(OrderData orderData);

    /**
     * foodOrder is a boxed Boolean and may arrive as null.
     */
    void onOrderResult(boolean cancelOrder, Boolean foodOrder, String showMessage);
}
