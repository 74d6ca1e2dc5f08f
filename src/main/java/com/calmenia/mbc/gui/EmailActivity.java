/*
 * Builds a prefilled email to another user about buying, selling or exchanging one catalogue
 * object, from names, per-type counts and prices passed as intent extras, and shows the title and
 * body in editable fields. onCreate derives three flags from the counts and uses them both to name
 * the actions in the title and to choose between a single inline sentence and a dash list in the
 * body. The send menu item checks connectivity and the addresses, then asks for confirmation and
 * hands the send to ConfirmSendListener.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.calmenia.mbc_numis.R;

import compat.CompatActionBar;
import compat.CompatActivity;

import dialog.ConfirmSendListener;
import dialog.DialogListeners;

import java.util.Objects;

import util.AppUtils;

public class EmailActivity extends CompatActivity  {
	public static final int zero = 0;
	
	public String senderEmail, senderPseudo, recipientEmail, recipientPseudo;
	public EditText titleField, messageField;

  /*****************************************************************************************/
   /********************************  onCreate                 ******************************/
   /*****************************************************************************************/
   @Override
   public void onCreate (Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_email);
      senderEmail = getIntent().getStringExtra("com.calmenia.mbc.EMAIL_SENDER");
      senderPseudo = getIntent().getStringExtra("com.calmenia.mbc.PSEUDO_SENDER");
      recipientEmail = getIntent().getStringExtra("com.calmenia.mbc.EMAIL_RECIPIENT");
      recipientPseudo = getIntent().getStringExtra("com.calmenia.mbc.PSEUDO_RECIPIENT");
      String cata = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");
      String subLevel = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME");
      String object = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME");
      // Every count extra must be present and numeric: a missing one makes requireNonNull throw
      // and a non-numeric one makes parseInt throw, either of which ends onCreate.
      int  nb1 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_BUY_T1")));
      int  nb2 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_BUY_T2")));
      int  nb3 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_BUY_T3")));
      int  nb4 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_BUY_T4")));
      int  sold1 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_SOLD_T1")));
      int  sold2 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_SOLD_T2")));
      int  sold3 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_SOLD_T3")));
      int  sold4 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_SOLD_T4")));
      int  change1 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T1")));
      int  change2 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T2")));
      int  change3 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T3")));
      int  change4 = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T4")));
      String priceToBuy = getIntent().getStringExtra("com.calmenia.mbc.PRICE_TO_BUY");
      String priceToSold = getIntent().getStringExtra("com.calmenia.mbc.PRICE_TO_SOLD");
      String endLine = getString(R.string.end_line);
      String appName = getString(R.string.app_name);
      
      // A section is written only if the sum of its four per-type counts is positive, e.g. sold
      // counts 0,0,2,0 make toSold true.
      boolean toBuy = (nb1 + nb2 + nb3 + nb4 > 0); 
      boolean toSold = (sold1 + sold2 + sold3 + sold4 > 0); 
      boolean toChange = (change1 + change2 + change3 + change4 > 0); 
      
      // generate title
      String title = "";
      if (toBuy) title = appName + " - " + getString(R.string.email_buy);
      // The first action present adds the app name prefix and each later one is joined with "/",
      // so buy and exchange give "<app> - <buy>/<exchange>"; with no action the title starts with
      // just a space before the catalogue path.
      if (toSold) title = (title.isEmpty() ? appName + " - " : title+ "/") + getString(R.string.email_sell);
      if (toChange) title = (title.isEmpty() ? appName + " - " : title+ "/") + getString(R.string.email_exchange);
      title = title + " " + cata + " / " + subLevel +" / " + object;
      
      // generate content message  
      String content = "";    
      content = content + getString(R.string.email_hello,recipientPseudo);
      content =  content + endLine + endLine + getString(R.string.email_i_send_you,appName);
      // With more than one action each section starts on its own line prefixed "- "; with only
      // buying, the lowercased label continues the intro sentence on the same line.
      if (toBuy && (toSold || toChange))  content = content + endLine + "- " + getString(R.string.email_to_buy);
       else if (toBuy) content = content + " " + getString(R.string.email_to_buy).toLowerCase();
      if (toBuy) { 
         content = content + " " + cata + " / " + subLevel +" / " + object + " (";
         if (nb1 > 0) content = content + nb1 + " " + Session.typeLabels[0];
         // A comma goes in front only if an earlier type count was positive, e.g. nb1=0, nb2=2,
         // nb3=1 gives "(2 <type 2>, 1 <type 3>)" with labels from Session.typeLabels.
         if (nb2 > 0) content = (nb1>0 ? content + ", " : content) + nb2 + " " + Session.typeLabels[1];
         if (nb3 > 0) content = (nb1+nb2>0 ? content + ", " : content) + nb3 + " " + Session.typeLabels[2];
         if (nb4 > 0) content = (nb1+nb2+nb3>0 ? content + ", " : content) + nb4 + " " + Session.typeLabels[3];
         content = content + ")";
         // Commas are turned into dots before parsing so "12,50" reads as 12.5; any parse failure
         // leaves price at 0.
         double price = 0; try { price = Double.parseDouble(priceToBuy.replace(",","."));} catch(Exception e1) {};
         // The price is appended only when non-empty and above zero, and is shown as the user
         // typed it (comma kept) followed by the euro sign.
         content = (!priceToBuy.isEmpty() && price>0d ? content + " " + getString(R.string.email_for_price) + " " + priceToBuy + "\u20ac" : content);
         content = content + ".";
      } 
      // The sell section follows the same layout rules as the buy section, with its own counts and
      // price.
      if (toSold && (toBuy || toChange))  content = content + endLine + "- " + getString(R.string.email_to_sell);
      else if (toSold)  content = content + " " + getString(R.string.email_to_sell).toLowerCase();
      if (toSold) { 
         content = content + " " + cata + " / " + subLevel +" / " + object + " (";
         if (sold1 > 0) content = content + sold1 + " " + Session.typeLabels[0];
         if (sold2 > 0) content = (sold1>0 ? content + ", " : content) + sold2 + " " + Session.typeLabels[1];
         if (sold3 > 0) content = (sold1+sold2>0 ? content + ", " : content) + sold3 + " " + Session.typeLabels[2];
         if (sold4 > 0) content = (sold1+sold2+sold3>0 ? content + ", " : content) + sold4 + " " + Session.typeLabels[3];
         content = content + ")";
         double price = 0; try { price = Double.parseDouble(priceToSold.replace(",","."));} catch(Exception e2) {};
         content = (!priceToSold.isEmpty() && price>0d ? content + " " + getString(R.string.email_for_price) + " " + priceToSold + "\u20ac" : content);
         content = content + ".";
      } 
      // The exchange section lists counts like the others but never carries a price, closing with
      // ")." directly.
      if (toChange && (toBuy || toSold))  content = content + endLine + "- " + getString(R.string.email_to_exchange);
      else if (toChange)  content = content + " " + getString(R.string.email_to_exchange).toLowerCase();
      if (toChange) { 
         content = content + " " + cata + " / " + subLevel +" / " + object + " (";
         if (change1 > 0) content = content + change1 + " " + Session.typeLabels[0];
         if (change2 > 0) content = (change1>0 ? content + ", " : content) + change2 + " " + Session.typeLabels[1];
         if (change3 > 0) content = (change1+change2>0 ? content + ", " : content) + change3 + " " + Session.typeLabels[2];
         if (change4 > 0) content = (change1+change2+change3>0 ? content + ", " : content) + change4 + " " + Session.typeLabels[3];
         content = content + ").";
      } 
      // The body ends with a thank-you line and a signature made of the sender's pseudonym and
      // email.
      content = content + endLine + endLine;
      content = content + getString(R.string.email_thank_you);
      content = content + endLine;
      content = content + senderPseudo + " / " + senderEmail;
                 
      setTitle(getString(R.string.contact));
      CompatActionBar actionBar = getCompatActionBar();
      if (actionBar != null) {
         actionBar.showHomeAsUp();
         actionBar.setElevation(2.0f);  
         // The recipient's pseudonym is shown under the action bar title.
         actionBar.setSubtitle(recipientPseudo);
      }
      titleField = (EditText)findViewById(R.id.edt_title);
      messageField = (EditText)findViewById(R.id.edt_message);
      // Both texts go into editable fields, so the user can change them before sending.
      titleField.setText(title);
      messageField.setText(content);
   }
      
   /*****************************************************************************************/
   /****************************************  onSupportNavigateUp    ************************/
   /*****************************************************************************************/
   @Override
   public boolean onSupportNavigateUp () {
      finish();
      return true;   
   }
   
   /*****************************************************************************************/
   /********************************  onCreateOptionsMenu      ******************************/
   /*****************************************************************************************/
   @Override
   public boolean onCreateOptionsMenu (Menu menu) {
      getMenuInflater().inflate(R.menu.email_actions, menu);
      super.onCreateOptionsMenu(menu);
      return true;
   }
   
   /*****************************************************************************************/
   /********************************  onOptionsItemSelected    ******************************/
   /*****************************************************************************************/
   @Override
   public boolean onOptionsItemSelected (MenuItem item) {
      int getItemId = item.getItemId();
      // The connectivity and sender checks only show warnings; whether a confirmation appears
      // depends on the combined test below.
      if (getItemId == R.id.menu_send_email_id) {
          // check connection
  	      if (!AppUtils.isInternetAvailable()) {
            // A long toast warns that there is no connection, but processing continues to the
            // following checks.
            Context ctx = getApplicationContext(); 
            CharSequence text = getString(R.string.internet_not_available);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(ctx, text, duration);
            toast.show();
         }
         
         // check sender email
         if (!senderEmail.contains("@")) {
            // The sender address is judged valid only by whether it contains "@".
            Context ctx = getApplicationContext(); 
            CharSequence text = getString(R.string.warning_user_email_not_valid);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(ctx, text, duration);
            toast.show();
         } 

         // confirm if everything ok
         if (AppUtils.isInternetAvailable() && recipientEmail.contains("@") && senderEmail.contains("@")) {
            // The dialog appears only if the connection is up and both addresses contain "@";
            // otherwise the earlier toasts are all the user sees.
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
            confirmDialog.setIcon(R.drawable.ic_launcher);
            confirmDialog.setTitle(getString(R.string.app_name));
            confirmDialog.setMessage(getString(R.string.email_confirm,recipientPseudo));
            // Being non-cancelable, the dialog can only be closed through Yes, which calls
            // ConfirmSendListener with this activity and 1, or through No.
            confirmDialog.setCancelable(false);
            confirmDialog.setPositiveButton(R.string.yes, new ConfirmSendListener(this,1));
            confirmDialog.setNegativeButton(R.string.no, DialogListeners.NEGATIVE_BUTTON);
            confirmDialog.create().show();
         }  
         // The item is reported handled whether or not a confirmation was shown.
         return true;
		
      
      } 
      return super.onOptionsItemSelected(item);
   }       
}
