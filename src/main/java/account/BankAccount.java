/*
 * Immutable holder and IBAN pair for a payment account, built from a JSON object, from another
 * instance or from a Parcel. Parcel writing and reading use the same field order, and equality
 * compares both fields through j_2.b.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.utils.j_2;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAccount implements Parcelable, Cloneable {

    private final String holder;
    private final String iban;

    /**
     * Reads the "holder" and "iban" keys through c_2.b; PaymentAccount.fromJson calls it when the
     * response carries a "bankAccount" object.
     */
    static BankAccount fromJson(JSONObject json) throws JSONException {
        String holder = com.oppwa.mobile.connect.utils.c_2.b(json, "holder");
        String iban = com.oppwa.mobile.connect.utils.c_2.b(json, "iban");
        return new BankAccount(holder, iban);
    }

    public String getHolder() {
        return holder;
    }

    public String getIban() {
        return iban;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BankAccount that = (BankAccount) o;

        return j_2.b(holder, that.holder) &&
                j_2.b(iban, that.iban);
    }

    @Override
    public int hashCode() {
        int result = holder.hashCode();
        result = 31 * result + iban.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(holder);
        dest.writeString(iban);
    }

    public BankAccount(String holder, String iban) {
        this.holder = holder;
        this.iban = iban;
    }

    /**
     * Reads holder, then iban, which is the order writeToParcel writes them; changing either side
     * alone would swap the two values on unparceling.
     */
    private BankAccount(Parcel in) {
        holder = in.readString();
        iban = in.readString();
    }

    public static final Parcelable.Creator<BankAccount> CREATOR = new Parcelable.Creator<BankAccount>() {

        public BankAccount createFromParcel(Parcel in) {
            return new BankAccount(in);
        }

        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };

    /**
     * Used by the PaymentAccount copy constructor; the strings are shared, which is fine because
     * both fields are final references to immutable values.
     */
    BankAccount(BankAccount bankAccount) {
        holder = bankAccount.getHolder();
        iban = bankAccount.getIban();
    }
}
