/*
 * Numeric input that keeps up to eight digits, shows them as two groups of four and, once all
 * eight are in, adds a fixed masked tail. A text watcher records in isDeleting whether each edit
 * removes characters, then rebuilds the text through formatCardNumber. onKeyDown removes the mask
 * together with the last digit.
 */
package com.zentenia.amc.utility

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class BankOfferCardEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var isDeleting = false
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The full formatted value, eight digits with separators plus the 14-character mask, is
        // exactly 25 characters.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25));
        isLongClickable = false
        setTextIsSelectable(false)
        customInsertionActionModeCallback = null
        this.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO;
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Detached while reformatting so the setText inside formatCardNumber does not
                // re-enter this watcher.
                this@BankOfferCardEditText.removeTextChangedListener(this)
                reformat(this@BankOfferCardEditText)
                this@BankOfferCardEditText.addTextChangedListener(this)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // True when the edit replaces more characters than it inserts, which keeps the
                // mask from coming back right after a deletion.
                setDeleting(this@BankOfferCardEditText, count > after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    companion object{

        private fun reformat(txt: BankOfferCardEditText) {
            txt.formatCardNumber()
        }

        private fun setDeleting(txt: BankOfferCardEditText, deleting: Boolean) {
            txt.isDeleting = deleting
        }

    }

    private fun formatCardNumber() {
        val hint = " - XXXX - XXXX"
        val str = this.text.toString()
        // Dropping non-digits also removes the separators and the mask's X characters, and digits
        // past the eighth are ignored, so "12345678" yields "1234 - 5678 - XXXX - XXXX".
        val oldText = str.replace("[^\\d]".toRegex(), "")

        val ret = StringBuilder()
        var i = 0
        while (i < oldText.length && i < 8){
            if(i == 4){
                ret.append(" - ")
            }
            ret.append(oldText[i])
            i++
        }

        // Show the masked remainder once the first eight digits are in, unless the user is deleting
        if(oldText.length >= 8){
            if(!isDeleting){
                ret.append(hint)
            }
        }

        val newText = ret.toString()

        if (newText != str) {
            this.setText(newText)
            this.setSelection(newText.length)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val hint = " - XXXX - XXXX"
            val str = this.text.toString()
            // With eight digits the mask starts at index 11, and cutting one character before it
            // turns "1234 - 5678 - XXXX - XXXX" into "1234 - 567", so one key press clears both
            // the mask and the last digit.
            if(str.contains(hint) && this.selectionStart > 13){
                val oldText = str.substring(0, str.indexOf(hint) - 1)
                this.setText(oldText)
                this.setSelection(oldText.length)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
