/*
 * Reduces Android's TextWatcher to a single callback. On each onTextChanged it passes the whole
 * current text, as a String, together with the stored EditText to the listener. The before and
 * after hooks do nothing.
 */
package com.zentenia.amc.utility.creditcardedittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CreditCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private final TextChangeListener listener;

    public CreditCardTextWatcher(EditText editText, TextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires during the edit, before afterTextChanged, and also for programmatic setText unless
        // the watcher has been removed.
        listener.onCardNumberChanged(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface TextChangeListener{
        void onCardNumberChanged(EditText editText, String newText);
    }
}
