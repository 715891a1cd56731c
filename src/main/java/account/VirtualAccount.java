/*
 * Immutable holder and account-id pair for a virtual payment account, created from JSON, from a
 * Parcel or from another instance. Writing and reading a Parcel both use the order holder, then
 * accountId.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.utils.j_2;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualAccount implements Parcelable, Cloneable {

    private final String holder;
    private final String accountId;

    public VirtualAccount(String holder, String accountId) {
        this.holder = holder;
        this.accountId = accountId;
    }

    /**
     * Reads "accountId" and "holder" through c_2.b and passes them in the constructor's (holder,
     * accountId) order; PaymentAccount.fromJson calls it for a "virtualAccount" object.
     */
    static VirtualAccount fromJson(JSONObject json) throws JSONException {
        String accountId = com.oppwa.mobile.connect.utils.c_2.b(json, "accountId");
        String holder = com.oppwa.mobile.connect.utils.c_2.b(json, "holder");
        return new VirtualAccount(holder, accountId);
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VirtualAccount that = (VirtualAccount) o;

        return j_2.b(accountId, that.accountId) &&
                j_2.b(holder, that.holder);
    }

    @Override
    public int hashCode() {
        // holder may be null here and then hashes as 0; accountId is hashed directly.
        int result = accountId.hashCode();
        result = 31 * result + (holder != null ? holder.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(holder);
        dest.writeString(accountId);
    }

    /**
     * The field order must stay aligned with writeToParcel, or holder and accountId would swap
     * after unparceling.
     */
    public VirtualAccount(Parcel in) {
        holder = in.readString();
        accountId = in.readString();
    }

    public static final Parcelable.Creator<VirtualAccount> CREATOR = new Parcelable.Creator<VirtualAccount>() {

        public VirtualAccount createFromParcel(Parcel in) {
            return new VirtualAccount(in);
        }

        public VirtualAccount[] newArray(int size) {
            return new VirtualAccount[size];
        }
    };

    /**
     * Reads the other instance's private fields directly; both are immutable strings, so sharing
     * them keeps the copies independent.
     */
    public VirtualAccount(VirtualAccount virtualAccount) {
        holder = virtualAccount.holder;
        accountId = virtualAccount.accountId;
    }
}
