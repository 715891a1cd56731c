/*
 * A numeric text field for card numbers. Every text change reaches onCardNumberChanged through
 * CreditCardTextWatcher. That method strips the separator, matches the digits against the card
 * types' regex patterns, swaps the compound icon, and regroups the digits into blocks of four when
 * text was added. The icon sits on the left when the stored "lang" preference is "ar-SA" and on
 * the right otherwise. The constructor runs initViews before readAttributes, so the separator is
 * only known once construction finishes.
 */
package com.zentenia.amc.utility.creditcardedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.DrawableRes;
import resources.StyleableRes;

import java.util.List;

import app.text2.PrefixUtils;
import app.util.PreferenceStore;

public class CreditCardEditText extends AppCompatEditText implements CreditCardTextWatcher.TextChangeListener {

    private static int defaultIconResId = DrawableRes.defaultCardIcon;
    private CardListProvider cardListProvider;
    /**
     * Raw list of CreditCardType, cast when iterated in updateCardType.
     */
    private List cardTypes;
    private CreditCardTextWatcher textWatcher;
    private Drawable noMatchFoundDrawable,  matchedCardDrawable;
    private int maximumCreditCardLength, minimumCreditCardLength;
    private String separator, previousText;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * passed context here.
     */
    private PreferenceStore preferences = new PreferenceStore(getContext());
    private CreditCardType selectedCardType;

    public CreditCardEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
    }

    // Inserts the separator after every group of four digits
    private void insertSeparators() {
        // Works on bare digits; at 16 or more digits the text is left as typed.
        String cardNumber = getText().toString().replace(separator, "");
        if(cardNumber.length() >= 16)
            return;

        // Only the separator's first character is inserted, though the whole separator string is
        // what gets stripped.
        char separatorChar = separator.charAt(0);
        StringBuilder cardNumberBuilder = new StringBuilder(cardNumber);
        for(int i = 0; i < cardNumber.length() / 4; i++){
            // The + i skips separators already inserted: for "41112222" inserts go at 4 and then
            // 9, giving "4111-2222-", so a digit count divisible by four ends with a separator.
            cardNumberBuilder.insert((i + 1) * 4 + i, separatorChar);
        }
        // Detaching the watcher keeps setText from re-entering onCardNumberChanged, so
        // previousText still holds the text from before regrouping.
        removeTextChangedListener(textWatcher);
        setText(cardNumberBuilder.toString());
        setSelection(getText().length());
        addTextChangedListener(textWatcher);
    }

    private void initViews(){
        minimumCreditCardLength = 13;
        maximumCreditCardLength = 19;

        noMatchFoundDrawable = getResources().getDrawable(defaultIconResId);
        noMatchFoundDrawable.setBounds(0, 0, noMatchFoundDrawable.getIntrinsicWidth(), noMatchFoundDrawable.getIntrinsicHeight());
        if(preferences.getString("lang").equals("ar-SA")) {
            // getCompoundDrawables() is ordered left, top, right, bottom; only the left slot is
            // replaced and the others are kept.
            setCompoundDrawables(noMatchFoundDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
        }
        else{
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], noMatchFoundDrawable, getCompoundDrawables()[3]);
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);

        // cardListProvider is still null during construction, so cardTypes is filled by the
        // provider installed below instead.
        if(cardListProvider != null) {
            cardTypes = cardListProvider.getCardTypes(this);
        }

        textWatcher = new CreditCardTextWatcher(this, this);
        addTextChangedListener(textWatcher);

        setCreditCardEditTextListener(new DefaultCardListProvider(getContext()));
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.creditCardEditTextAttrs);
        if(typedArray != null){
            separator = typedArray.getString(StyleableRes.creditCardEditTextSeparator);
            // Without the attribute, "-" is used.
            if(separator == null)
                separator = "-";

            typedArray.recycle();
        }
    }

    private void updateCardType(String cardNumber) {
        // With no card types, the icon and the selected type are left untouched.
        if(cardTypes == null || cardTypes.size() <= 0)
            return;

        matchedCardDrawable = null;
        selectedCardType = null;
        // The first pattern that matches the whole digit string wins, so list order decides
        // between overlapping patterns.
        for(CreditCardType cardType : (List<CreditCardType>) cardTypes){
            if(cardNumber.matches(cardType.getPattern())){
                selectedCardType = cardType;
                matchedCardDrawable = cardType.getIcon();
                break;
            }
        }
        updateIcon(cardNumber.length());
    }

    private void updateIcon(int comparedLength) {
        // Literal 13, not minimumCreditCardLength; with no match the no-match icon is shown.
        if( comparedLength >= 13 && matchedCardDrawable != null) {
            this.matchedCardDrawable.setBounds(0, 0, matchedCardDrawable.getIntrinsicWidth(), matchedCardDrawable.getIntrinsicHeight());
            if(preferences.getString("lang").equals("ar-SA")) {
                setCompoundDrawables(matchedCardDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
            }
            else{
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], matchedCardDrawable, getCompoundDrawables()[3]);
            }
        }else {
            // Below 13 digits a matched type is dropped too, so getTypeOfSelectedCreditCard
            // returns null until the number is long enough.
            selectedCardType = null;
            noMatchFoundDrawable.setBounds(0, 0, noMatchFoundDrawable.getIntrinsicWidth(), noMatchFoundDrawable.getIntrinsicHeight());
            if(preferences.getString("lang").equals("ar-SA")) {
                setCompoundDrawables(noMatchFoundDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
            }else{
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], noMatchFoundDrawable, getCompoundDrawables()[3]);
            }
        }
    }

    @Override
    public void onCardNumberChanged(EditText editText, String number) {
        // Type detection always sees the number without separators.
        updateCardType(number.replace(separator, ""));


        if(previousText != null){
            // Only growth triggers regrouping; deletions keep the text as it is.
            if(number.length() > previousText.length()){
                String remainderAfterCommonPrefix = PrefixUtils.remainderAfterCommonPrefix(number, previousText);
                // When the added part is exactly the separator, the user typed it, so no
                // regrouping happens.
                if(!remainderAfterCommonPrefix.equals(separator)){
                    insertSeparators();
                }
            }
        }

        previousText = number;
    }

    public String getCreditCardNumber(){
        String cardNumber = getText().toString().replace(separator, "");

        // Returns the bare digits only when their count lies between min and max, 13 to 19 by
        // default; 12 digits give null.
        if(cardNumber.length() < minimumCreditCardLength || cardNumber.length() > maximumCreditCardLength)
            return null;

        return cardNumber;
    }

    public int getMaximumCreditCardLength() {
        return maximumCreditCardLength;
    }

    public int getMinimumCreditCardLength() {
        return minimumCreditCardLength;
    }

    public Drawable getNoMatchFoundDrawable() {
        return noMatchFoundDrawable;
    }

    public String getTypeOfSelectedCreditCard(){
        if(selectedCardType != null)
            return selectedCardType.getName();
        return null;
    }

    /**
     * A null provider keeps the current cardTypes; the shown icon is not re-evaluated until the
     * next text change.
     */
    public void setCreditCardEditTextListener(CardListProvider listener){
        this.cardListProvider = listener;
        if(cardListProvider != null)
            cardTypes = listener.getCardTypes(this);
    }

    public void setMaximumCreditCardLength(int maximumCreditCardLength) {
        this.maximumCreditCardLength = maximumCreditCardLength;
    }

    public void setMinimumCreditCardLength(int minimumCreditCardLength) {
        this.minimumCreditCardLength = minimumCreditCardLength;
    }

    public void setNoMatchFoundDrawable(Drawable drawable){
        if(drawable != null){
            this.noMatchFoundDrawable = drawable;
            this.noMatchFoundDrawable.setBounds(0, 0, noMatchFoundDrawable.getIntrinsicWidth(), noMatchFoundDrawable.getIntrinsicHeight());
            // updateIcon(0) forces the no-match branch, showing the new drawable and clearing the
            // selected type.
            updateIcon(0);
        }
    }

    /**
     * Supplies the card types for the given field; it is queried when a provider is installed.
     */
    public interface CardListProvider{
        List<CreditCardType> getCardTypes(CreditCardEditText editText);
    }

    /**
     * No setters; the constructor rejects any null argument with IllegalArgumentException.
     */
    public static class CreditCardType{

        private String pattern;
        private Drawable icon;
        private String name;

        public CreditCardType(String pattern, Drawable icon, String name){

            if(pattern == null || icon == null || name == null)
                throw new IllegalArgumentException();

            this.pattern = pattern;
            this.icon = icon;
            this.name = name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getPattern() {
            return pattern;
        }

        public String getName() {
            return name;
        }
    }
}
