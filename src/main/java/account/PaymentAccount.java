/*
 * Describes a stored payment account as an id, a payment brand and one of three detail kinds: card
 * Details, a BankAccount or a VirtualAccount. fromJson chooses the kind from the response keys.
 * Each public constructor sets exactly one kind and leaves the other two null, and the private
 * copy constructor duplicates the nested objects. Parceling writes the id, the brand and then the
 * three nested objects in a fixed order, which the Parcel constructor reads back in the same
 * order.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.utils.j_2;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAccount implements Parcelable, Cloneable {

    private final String id;
    private final String paymentBrand;
    /**
     * These fields are not final because each public constructor assigns only one of the three;
     * the unassigned ones stay null.
     */
    private Details card;
    private BankAccount bankAccount;
    private VirtualAccount virtualAccount;

    /**
     * Keys are checked in the order card, bankAccount, virtualAccount, so a response holding both
     * "card" and "bankAccount" yields a card account. A missing "id" or "paymentBrand" makes
     * getString throw JSONException. A response with none of the three detail keys returns null,
     * so callers must handle a null result.
     */
    public static PaymentAccount fromJson(JSONObject responseJson) throws JSONException {
        String accountId = responseJson.getString("id");
        String paymentBrand = responseJson.getString("paymentBrand");

        if (responseJson.has("card")) {
            Details cardDetails = Details.fromJson(responseJson.getJSONObject("card"));
            return new PaymentAccount(accountId, paymentBrand, cardDetails);
        } else if (responseJson.has("bankAccount")) {
            BankAccount bankAccount = BankAccount.fromJson(responseJson.getJSONObject("bankAccount"));
            return new PaymentAccount(accountId, paymentBrand, bankAccount);
        } else if (responseJson.has("virtualAccount")) {
            VirtualAccount virtualAccount = VirtualAccount.fromJson(responseJson.getJSONObject("virtualAccount"));
            return new PaymentAccount(accountId, paymentBrand, virtualAccount);
        }
        return null;
    }

    /**
     * Copies the argument rather than the receiver, using the private copy constructor, which also
     * copies the nested detail object.
     */
    public PaymentAccount copy(PaymentAccount account) {
        return new PaymentAccount(account);
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Details getCard() {
        return card;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentAccount that = (PaymentAccount) o;

        return j_2.b(id, that.id) &&
                j_2.b(paymentBrand, that.paymentBrand) &&
                j_2.b(card, that.card) &&
                j_2.b(bankAccount, that.bankAccount) &&
                j_2.b(virtualAccount, that.virtualAccount);
    }

    public String getPaymentBrand() {
        return paymentBrand;
    }

    public String getId() {
        return id;
    }

    public VirtualAccount getVirtualAccount() {
        return virtualAccount;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + paymentBrand.hashCode();
        // Detail fields may be null, so each contributes 0 when absent; id and paymentBrand are
        // hashed directly.
        result = 31 * result + (card != null ? card.hashCode() : 0);
        result = 31 * result + (bankAccount != null ? bankAccount.hashCode() : 0);
        result = 31 * result + (virtualAccount != null ? virtualAccount.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(paymentBrand);
        // writeParcelable records a marker for an absent detail, which lets the reader restore
        // null in the matching slot.
        dest.writeParcelable(card, flags);
        dest.writeParcelable(bankAccount, flags);
        dest.writeParcelable(virtualAccount, flags);
    }

    public PaymentAccount(String id, String paymentBrand, Details card) {
        this.id = id;
        this.paymentBrand = paymentBrand;
        this.card = card;
    }

    public PaymentAccount(String id, String paymentBrand, BankAccount bankAccount) {
        this.id = id;
        this.paymentBrand = paymentBrand;
        this.bankAccount = bankAccount;
    }

    public PaymentAccount(String id, String paymentBrand, VirtualAccount virtualAccount) {
        this.id = id;
        this.paymentBrand = paymentBrand;
        this.virtualAccount = virtualAccount;
    }

    private PaymentAccount(Parcel in) {
        id = in.readString();
        paymentBrand = in.readString();
        // Each nested type is read with its own class loader, in the same order writeToParcel
        // uses: card, bankAccount, virtualAccount.
        card = in.readParcelable(Details.class.getClassLoader());
        bankAccount = in.readParcelable(BankAccount.class.getClassLoader());
        virtualAccount = in.readParcelable(VirtualAccount.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentAccount> CREATOR = new Parcelable.Creator<PaymentAccount>() {

        public PaymentAccount createFromParcel(Parcel in) {
            return new PaymentAccount(in);
        }

        public PaymentAccount[] newArray(int size) {
            return new PaymentAccount[size];
        }
    };

    private PaymentAccount(PaymentAccount account) {
        id = account.getId();
        paymentBrand = account.getPaymentBrand();
        // Nested objects are rebuilt through their copy constructors so the copy does not share
        // them; a null detail stays null.
        card = account.getCard() != null ? new Details(account.getCard()) : null;
        bankAccount = account.getBankAccount() != null ? new BankAccount(account.getBankAccount()) : null;
        virtualAccount = account.getVirtualAccount() != null ? new VirtualAccount(account.getVirtualAccount()) : null;
    }
}
