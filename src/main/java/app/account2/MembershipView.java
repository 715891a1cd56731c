/*
 * Callbacks a membership screen implements so the code driving it can render results: membership
 * info and detail, rewards and reward detail, car, flight, hotel and pending bookings, booking
 * history and detail, and addresses. It also receives calls to hide progress, select tabs, show
 * errors and messages, and start an Intent handed over by the caller. Most show methods receive
 * their data together with a string id and title.
 */
package app.account2;

import android.content.Intent;

import com.zentenia.amc.network.datamodel.BookingHistoryData;
import com.zentenia.amc.network.datamodel.MembershipInfoData;
import com.zentenia.amc.network.datamodel.MembershipRewardsResp;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseListener;

public interface MembershipView extends BaseListener {
    void hideProgress();

    void openIntent(Intent intent);

    void setTabSelected(int index, boolean selected);

    void showAddresses(String id, String title, List addresses);

    void showBookingDetail(BookingHistoryData bookingHistory);

    void showBookingHistory(BookingHistoryData bookingHistory, String newId, String newTitle);

    void showCarBookings(String id, String title, ArrayList items, String customId);

    void showError(String message, String string2);

    void showFlightBookings(String id, String title, ArrayList items, String customId);

    void showHotelBookings(String id, String title, ArrayList items, String customId);

    void showMembershipDetail(MembershipInfoData membershipInfoData, String id, String title);

    void showMembershipInfo(MembershipInfoData membershipInfoData, String id, String title, ArrayList items, String customId);

    void showMessage(String id, String message);

    /**
     * Unlike the other booking lists, this one also receives a separate List beside the ArrayList.
     */
    void showPendingBookings(String id, String title, ArrayList items, String customId, List flightItems);

    void showRewards(MembershipRewardsResp rewardsResp, String id, String title, ArrayList items, String customId);

    void showRewardsDetail(MembershipRewardsResp rewardsResp, String id, String title);
}
