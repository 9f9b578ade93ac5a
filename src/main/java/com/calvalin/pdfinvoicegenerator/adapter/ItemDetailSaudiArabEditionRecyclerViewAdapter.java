/*
 * Fills each row of a RecyclerView from the shared static list Helper.itemDetailsArrayList. Each
 * row shows an item's name, quantity and unit cost as stored, then the VAT amount and the total
 * with VAT computed from them. Row views are inflated per holder and looked up into the viewHolder
 * fields, and onBindViewHolder writes into them for a position. Taps on the remove icon and on the
 * row itself are passed, with the row's position, to the Item_Click_Handle_Action_Interface given
 * at construction. The caller therefore owns changes to the list and must notify this adapter
 * afterwards.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;

public class ItemDetailSaudiArabEditionRecyclerViewAdapter extends RecyclerView.Adapter<ItemDetailSaudiArabEditionRecyclerViewAdapter.viewHolder> {
    Context context;

    /**
     * Receives the remove and edit taps; nothing in this adapter changes the list itself.
     */
    Item_Click_Handle_Action_Interface mItem_click_handle_action_interface;

    public ItemDetailSaudiArabEditionRecyclerViewAdapter(Context context, Item_Click_Handle_Action_Interface mItem_click_handle_action_interface) {
        this.context = context;
        this.mItem_click_handle_action_interface = mItem_click_handle_action_interface;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.itemdetails_saudiarabedition, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int pos) {

        holder.itemName.setText(Helper.itemDetailsArrayList.get(pos).getItemName());
        holder.itemQnt.setText(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        holder.itemCost.setText(Helper.itemDetailsArrayList.get(pos).getItemCost());
        // The net line amount is cost times quantity, both parsed from their stored strings; text
        // that isn't a number makes Double.parseDouble throw. Example: cost "50" and quantity "2"
        // give 100.0.
        Double calculate = (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemCost())) * (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemQnt()));

        Double vatValue = Helper.itemDetailsArrayList.get(pos).getVAT();
        // VAT is a percentage of the net amount: 15.0 on 100.0 gives 15.0. The label reads "VAT
        // (15.0%)" because the Double is concatenated as is.
        Double vatCalculateValue = ((vatValue * calculate) / 100);
        holder.vatText.setText("VAT (" + vatValue + "%)");
        holder.vatCost.setText((Helper.formateDesibleValue(vatCalculateValue)));

        // This gives 115.0 in the example; both amounts are shown through
        // Helper.formateDesibleValue rather than as raw Double text.
        Double totalWithVat = calculate + vatCalculateValue;

        holder.itemTotal.setText(("" + Helper.formateDesibleValue(totalWithVat)));

        // The listener passes the position this row was bound with.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItem_click_handle_action_interface.onItemRemoveAction(pos);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItem_click_handle_action_interface.onItemEditAction(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count reads the shared list's size on every call, so the adapter keeps no copy
        // of its own.
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        TextView itemName, itemTotal, itemQnt, itemCost, vatText, vatCost;
        ImageView removeButton;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemTotal = itemView.findViewById(R.id.total);
            itemQnt = itemView.findViewById(R.id.qnt);
            vatText = itemView.findViewById(R.id.vatText);
            vatCost = itemView.findViewById(R.id.vatCost);
            itemCost = itemView.findViewById(R.id.cost);
            removeButton = itemView.findViewById(R.id.remove_item);
        }
    }
}
