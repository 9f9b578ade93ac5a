/*
 * Adds or edits an invoice line item with Indian tax details (HSN, SGST, CGST, cess) in the shared
 * Helper.itemDetailsArrayList. Any start action other than ACTION_INSERT is an edit of the entry
 * at the "Edit_Position" extra. That entry is loaded inside a try block, so a failure only prints
 * a stack trace and leaves the remaining fields unfilled. On done, validate() rejects or
 * normalizes the input. A new ItemSQLITE is then built with the taxes parsed as doubles and stored
 * with set or add. The activity finishes with RESULT_OK; an edit returns ACTION_EDIT plus the
 * position, and an insert returns ACTION_INSERT with no position.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

public class ItemDetailsIndianEdition extends AppCompatActivity {

    private EditText ItemName;
    private EditText ItemQuantity;
    private EditText ItemCost;
    LinearLayout indianEdition;
    EditText HSNumber;
    EditText SGST, CGST, Cess;
    /**
     * Stays -1 for an insert, or if reading the extras fails before the value is assigned.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details_indianedition);
        ItemName = findViewById(R.id.itemName);
        ItemQuantity = findViewById(R.id.qnt);
        ItemCost = findViewById(R.id.cost);
        indianEdition = findViewById(R.id.indianEdition);
        HSNumber = findViewById(R.id.itemHSN);
        SGST = findViewById(R.id.sgst);
        CGST = findViewById(R.id.cgst);
        Cess = findViewById(R.id.cess);
        if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {

            try {
                position = getIntent().getExtras().getInt("Edit_Position");
                ItemSQLITE itemSQLITE = Helper.itemDetailsArrayList.get(position);
                this.ItemName.setText(itemSQLITE.getItemName());
                this.ItemQuantity.setText(itemSQLITE.getItemQnt());
                this.ItemCost.setText(itemSQLITE.getItemCost());
                this.HSNumber.setText(itemSQLITE.getHSN());
                // The taxes are numbers, and appending "" turns them into text such as "9.0" for
                // the field.
                this.SGST.setText(itemSQLITE.getSgst() + "");
                this.CGST.setText(itemSQLITE.getCgst() + "");
                this.Cess.setText(itemSQLITE.getCess() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            // validate() returns true on rejection. Returning true consumes the click and keeps
            // the screen open with the error shown.
            if (validate()) return true;
         Toast.makeText(this,"Done",Toast.LENGTH_SHORT).show();
            ItemSQLITE itemSQLITE = new ItemSQLITE();
            itemSQLITE.setItemName(ItemName.getText().toString());
            itemSQLITE.setItemCost(ItemCost.getText().toString());
            itemSQLITE.setItemQnt(ItemQuantity.getText().toString());
            // HSN is stored as free text; it is neither required nor checked as a number.
            itemSQLITE.setHSN(HSNumber.getText().toString());
            // validate() has already replaced empty tax fields with "0" and refused text that is
            // not a number, so they parse.
            itemSQLITE.setSgst(Double.parseDouble(SGST.getText().toString()));
            itemSQLITE.setCgst(Double.parseDouble(CGST.getText().toString()));
            itemSQLITE.setCess(Double.parseDouble(Cess.getText().toString()));
            Intent intent = new Intent();
            try {
                // Unlike the other item screens, the result action here tells the caller whether
                // the item was inserted or edited.
                if (!getIntent().getAction().equals(Intent.ACTION_INSERT)) {
                    Helper.itemDetailsArrayList.set(position, itemSQLITE);
                    intent.setAction(Intent.ACTION_EDIT);
                    intent.putExtra("Edit_Position", position);
                } else {
                    Helper.itemDetailsArrayList.add(itemSQLITE);
                    intent.setAction(Intent.ACTION_INSERT);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
        return false;
    }

    /**
     * Returns true when input is rejected. Name, quantity and cost are required, and the first
     * empty one gets the error and focus. It then writes "0" into empty SGST, CGST and cess
     * fields, and refuses a quantity, cost or tax that is not a number, which the caller relies on
     * before parsing them.
     */
    private boolean validate() {
        if (ItemName.getText().toString().isEmpty()) {
            ItemName.setError("Invalid..!!");
            ItemName.requestFocus();
            return true;
        }else if (ItemQuantity.getText().toString().isEmpty()) {
            ItemQuantity.setError("Invalid..!!");
            ItemQuantity.requestFocus();
            return true;
        }else if (ItemCost.getText().toString().isEmpty()) {
            ItemCost.setError("Invalid..!!");
            ItemCost.requestFocus();
            return true;
        }
        // The default is written into the field itself so that the later parse and the text the
        // user sees agree. For example, an empty SGST becomes "0" and is stored as 0.0.
        if (SGST.getText().toString().isEmpty()) {
            SGST.setText("0");
        }
        if (CGST.getText().toString().isEmpty()) {
            CGST.setText("0");
        }
        if (Cess.getText().toString().isEmpty()) {
            Cess.setText("0");
        }
        // Rewrites an empty HSN as empty text, so an empty HSN is accepted.
        if (HSNumber.getText().toString().isEmpty()) {
            HSNumber.setText("");
        }
        // Runs last, after the defaults are filled in, so empty tax fields reach the check as "0".
        return Helper.invalidNumber(ItemQuantity, ItemCost, SGST, CGST, Cess);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetailsIndianEdition.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Exit From This Page !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItemDetailsIndianEdition.super.onBackPressed();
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
