/*
 * Fragment that inflates a view binding in onCreateView and fills it from a DetailItem: a summary
 * line of title, masked last digits and month/year, plus a button that forwards clicks to the
 * item. bindItem must run after onCreateView has set the binding.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.p_2;

import fh.DetailBinding;
import form.FormView;
import account.Details;
import vg.DetailItem;
import vg.DetailView;

public class DetailFragment extends p_2 implements DetailView {
   private DetailBinding binding;

   private static void performAction( DetailItem item, View view) {
      item.onActionClick();
   }

   @Override
   public void bindItem( FormView item ) {
      // Throws ClassCastException if item is not a DetailItem.
      this.bindDetails((DetailItem) item );
   }

   public void bindDetails( DetailItem item ) {
      Details details = item.getDetails();
      // With title Card, last digits 1234, month 07 and year 26, this yields "Card   **** 1234
      // 07/26".
      String infoText = String.format( "%s   **** %s   %s/%s",
            item.getTitle(),
            details.getLastDigits(),
            details.getMonth(),
            details.getYear() );

      this.binding.summaryText.setText( infoText );
      this.binding.actionButton.setOnClickListener( new View.OnClickListener() {
         public final void onClick( View v ) {
            DetailFragment.performAction( item, v );
         }
      } );
   }

   @Override
   public EditText getInputField() {
      return this.binding.inputField;
   }

   @Override
   public void showError( EditText inputField, String errorMessage ) {
      inputField.setError( errorMessage );
   }

   @Override
   public void setViewVisibility( View view, int visibility ) {
      view.setVisibility( visibility );
   }

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
      // Passing false leaves attaching to the fragment manager, which adds the returned root to
      // the container itself.
      this.binding = DetailBinding.inflate( inflater, container, false );
      return this.binding.getRoot();
   }
}
