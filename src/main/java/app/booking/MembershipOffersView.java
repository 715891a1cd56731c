/*
 * Callback contract a screen implements so that presentation logic can drive the membership offers
 * display: toggling refresh and loading indicators, hiding content or showing an empty state or
 * message, and handing over orders, offer items, rewards and membership info responses to render.
 */
package app.booking;

import com.zentenia.amc.network.datamodel.MembershipInfoData;
import com.zentenia.amc.network.datamodel.MembershipRewardsResp;
import com.zentenia.amc.network.datamodel.OffersItemListResp;
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseListener;

public interface MembershipOffersView extends BaseListener {

    void setRefreshing(boolean value);

    void setLoading(boolean value);

    void hideContent();

    void showMessage(String message);

    void onRetry();

    void onPageSelected(int i);

    void showOrders(OffersListOfOrderResp offersResp);

    void showEmpty();

    void showOfferItems(OffersItemListResp offersResp);

    void showItems(ArrayList items, boolean value);

    void showOffers(List offers);

    void showMembershipRewards(MembershipRewardsResp offersResp);

    void showMembershipInfo(MembershipInfoData offersResp);
}
