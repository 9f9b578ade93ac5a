/*
 * Adds or edits one line item in the shared Helper.itemDetailsArrayList. Any start action other
 * than ACTION_INSERT is treated as an edit: onCreate reads "Edit_Position" from the extras and
 * fills the three fields from that list entry. The done menu item checks the fields and builds a
 * new ItemSQLITE. It then replaces the entry at that position or appends one, and finishes with
 * RESULT_OK. Back and the up arrow both ask for confirmation first, and leaving that way does not
 * touch the list.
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

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

public class ItemDetails extends AppCompatActivity {
    private EditText Item;
    private EditText ItemCost;
    private EditText ItemQuantity;
    /**
     * Stays -1 for an insert, so the result intent carries -1 in that case.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        Item = findViewById(R.id.itemName);
        ItemQuantity = findViewById(R.id.qnt);
        ItemCost = findViewById(R.id.cost);
        // The same action test is repeated on save, so position is always loaded before set() uses
        // it.
        if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {
            position = getIntent().getExtras().getInt("Edit_Position");
            ItemSQLITE itemSQLITE = Helper.itemDetailsArrayList.get(position);
            Item.setText(itemSQLITE.getItemName());
            ItemQuantity.setText(itemSQLITE.getItemQnt());
            ItemCost.setText(itemSQLITE.getItemCost());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item is handled, and false is returned for anything else.
        if (item.getItemId() == R.id.action_menu_done) {
            // Fields are checked in the order name, quantity, cost. The first empty one gets the
            // error and focus, and returning true keeps the screen open.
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
            } else if (Helper.invalidNumber(ItemQuantity, ItemCost)) {
                return true;
            } else {
                // A fresh object is built rather than changing the old entry; on edit, set() swaps
                // it into the same slot.
                ItemSQLITE itemSQLITE = new ItemSQLITE();
                itemSQLITE.setItemName(Item.getText().toString());
                itemSQLITE.setItemCost(ItemCost.getText().toString());
                itemSQLITE.setItemQnt(ItemQuantity.getText().toString());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_EDIT);
                intent.putExtra("Edit_Position", position);
                if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {
                    Helper.itemDetailsArrayList.set(position, itemSQLITE);
                } else {
                    Helper.itemDetailsArrayList.add(itemSQLITE);
                }
                // The intent carries only the action and position, so the caller must read the
                // item back from the shared list.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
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
        // The up arrow goes through the same confirmation as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetails.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Exit From This Page !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass handler directly so this override, and its dialog, is not
                // entered again.
                ItemDetails.super.onBackPressed();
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
