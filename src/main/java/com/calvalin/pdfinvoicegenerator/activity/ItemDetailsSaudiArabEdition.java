/*
 * Adds or edits an invoice line item that has a single VAT value, kept in the shared
 * Helper.itemDetailsArrayList. Any start action other than ACTION_INSERT loads the entry at the
 * "Edit_Position" extra into the name, quantity, cost and VAT fields. On done, name, quantity and
 * cost are required and an empty VAT becomes "0". After the numeric check, a new ItemSQLITE
 * replaces that entry or is appended. The activity then finishes with RESULT_OK and an ACTION_EDIT
 * intent carrying the position, which is -1 for an insert. Back and up both ask for confirmation
 * first.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

public class ItemDetailsSaudiArabEdition extends AppCompatActivity {

    private EditText Item;
    private EditText ItemQuantity;
    private EditText ItemCost;
    private EditText ItemVAT;
    /**
     * Stays -1 for an insert, and that -1 is what the result intent then carries.
     */
    private int position = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details_saudi_arab_edition);
        Item = findViewById(R.id.itemName);
        ItemQuantity = findViewById(R.id.qnt);
        ItemCost = findViewById(R.id.cost);
        ItemVAT = findViewById(R.id.itemVAT);
        if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {
            position = getIntent().getExtras().getInt("Edit_Position");
            ItemSQLITE itemSQLITE = Helper.itemDetailsArrayList.get(position);
            Item.setText(itemSQLITE.getItemName());
            ItemQuantity.setText(itemSQLITE.getItemQnt());
            ItemCost.setText(itemSQLITE.getItemCost());
            // VAT is held as a number; appending "" turns it into text such as "15.0".
            ItemVAT.setText(itemSQLITE.getVAT() + "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            // The first empty required field, checked in the order name, quantity, cost, gets the
            // error and focus. Returning true keeps the screen open.
            if (Item.getText().toString().isEmpty()) {
                Item.setError("Invalid..!!");
                Item.requestFocus();
                return true;
            } else if (ItemQuantity.getText().toString().isEmpty()) {
                ItemQuantity.setError("Invalid..!!");
                ItemQuantity.requestFocus();
                return true;
            } else if (ItemCost.getText().toString().isEmpty()) {
                ItemCost.setError("Invalid..!!");
                ItemCost.requestFocus();
                return true;
            }
            // Writing "0" back into the field lets the VAT pass the numeric check and parse to
            // 0.0.
            if (ItemVAT.getText().toString().isEmpty()) {
                ItemVAT.setText("0");
            }
            // Runs only after the required fields are present and VAT has its default; a true
            // result stops the save.
            if (Helper.invalidNumber(ItemQuantity, ItemCost, ItemVAT)) return true;
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
            ItemSQLITE itemSQLITE = new ItemSQLITE();
            itemSQLITE.setItemName(Item.getText().toString());
            itemSQLITE.setItemCost(ItemCost.getText().toString());
            itemSQLITE.setItemQnt(ItemQuantity.getText().toString());
            // Text in the VAT field that is not a number was refused above.
            itemSQLITE.setVAT(Double.parseDouble(ItemVAT.getText().toString()));

            Intent intent = new Intent();
            // Both insert and edit report ACTION_EDIT, so the caller can tell them apart only by
            // the position (-1 for an insert).
            intent.setAction(Intent.ACTION_EDIT);
            intent.putExtra("Edit_Position", position);
            // Uses the same action test as onCreate, so set() only ever runs with a loaded
            // position.
            if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {
                Helper.itemDetailsArrayList.set(position, itemSQLITE);
            } else {
                Helper.itemDetailsArrayList.add(itemSQLITE);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow shares the back key's confirmation dialog.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetailsSaudiArabEdition.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Leave Page !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass handler to actually leave, skipping this override so the
                // dialog is not shown again.
                ItemDetailsSaudiArabEdition.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.show();

    }
}
