package com.zentenia.amc.utility.creditcardedittext;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableRes;

/**
 * The card brands the card field recognises from the digits typed so far (whole-string patterns,
 * first match wins): Visa numbers start with 4, Mastercard with 51-55 or 2221-2720.
 */
public class DefaultCardListProvider implements CreditCardEditText.CardListProvider {

    private final Context context;

    public DefaultCardListProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<CreditCardEditText.CreditCardType> getCardTypes(CreditCardEditText editText) {
        List<CreditCardEditText.CreditCardType> types = new ArrayList<>();
        types.add(new CreditCardEditText.CreditCardType("^4[0-9]*$",
                ContextCompat.getDrawable(context, DrawableRes.ic_visa), "Visa"));
        types.add(new CreditCardEditText.CreditCardType("^(5[1-5]|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]*$",
                ContextCompat.getDrawable(context, DrawableRes.ic_mastercard), "Mastercard"));
        return types;
    }
}
