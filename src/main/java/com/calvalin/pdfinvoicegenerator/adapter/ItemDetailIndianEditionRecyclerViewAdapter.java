/*
 * Lists the items in Helper.itemDetailsArrayList for the Indian edition. Each row shows the
 * quantity, the unit cost, SGST, CGST and cess at their percentages, and a total with those taxes
 * added. Taps on the row and on its remove icon go, with the row position, to the
 * Item_Click_Handle_Action_Interface given at construction. Because the list is a shared static,
 * whoever changes it must notify this adapter.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;

public class ItemDetailIndianEditionRecyclerViewAdapter extends RecyclerView.Adapter<ItemDetailIndianEditionRecyclerViewAdapter.viewHolder> {


    Context context;
    /**
     * Gets row taps as edit requests and remove-icon taps as removal requests, each with the
     * position bound.
     */
    Item_Click_Handle_Action_Interface mItem_click_handle_action_interface;

    public ItemDetailIndianEditionRecyclerViewAdapter(Context context, Item_Click_Handle_Action_Interface item_click_handle_action_interface) {
        this.context = context;
        this.mItem_click_handle_action_interface = item_click_handle_action_interface;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.itemdetails_indianedition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int pos) {

        /*Set Item Details to list*/
        holder.itemName.setText(Helper.itemDetailsArrayList.get(pos).getItemName());
        holder.itemQnt.setText(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        holder.itemCost.setText(Helper.itemDetailsArrayList.get(pos).getItemCost());

        // Quantity and cost are stored as strings and parsed here, and text that is not a number
        // throws NumberFormatException during binding. For example, cost "250" and quantity "2"
        // give 500.0.
        Double totalQntCostAmount = Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        Log.e("Total", "Total We Gatting  :: " + totalQntCostAmount);


        Double sgst = Helper.itemDetailsArrayList.get(pos).getSgst();
        holder.SGST.setText("SGST (" + sgst + "%)");
        // Each tax is a percentage of the line amount and is shown unformatted. An SGST of 9 on
        // 500 shows 45.0.
        holder.SGSTCost.setText(((sgst * totalQntCostAmount) / 100.0D) + "");
        Double cgst = Helper.itemDetailsArrayList.get(pos).getCgst();
        holder.CGST.setText("CGST (" + cgst + "%)");
        holder.CGSTCost.setText(((cgst * totalQntCostAmount) / 100.0D) + "");
        Double cess = Helper.itemDetailsArrayList.get(pos).getCess();
        holder.Cess.setText("Cess (" + cess + "%)");
        holder.CessCost.setText(((cess * totalQntCostAmount) / 100.0D) + "");

        // The taxes are added to the line amount, and only this total goes through
        // formateDesibleValue. For example, 500 with 9% SGST, 9% CGST and no cess gives 590.0
        // before formatting.
        Double totalAmount = totalQntCostAmount + ((cess * totalQntCostAmount) / 100.0D) + ((sgst * totalQntCostAmount) / 100.0D) + ((cgst * totalQntCostAmount) / 100.0D);
        holder.itemTotal.setText(Helper.formateDesibleValue(totalAmount) + "");

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removal itself is left to the handler. This adapter only reports the
                // position from bind time.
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
        // Follows the shared list that every bind indexes.
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView itemName, itemQnt, itemCost, itemTotal, SGST, SGSTCost, CGST, CGSTCost, Cess, CessCost;
        ImageView removeButton;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.itemName);
            itemTotal = itemView.findViewById(R.id.total);
            itemQnt = itemView.findViewById(R.id.qnt);
            itemCost = itemView.findViewById(R.id.cost);
            SGST = itemView.findViewById(R.id.sgst);
            CGST = itemView.findViewById(R.id.cgst);
            Cess = itemView.findViewById(R.id.cess);
            SGSTCost = itemView.findViewById(R.id.sgstCost);
            CGSTCost = itemView.findViewById(R.id.cgstCost);
            CessCost = itemView.findViewById(R.id.cessCost);
            removeButton = itemView.findViewById(R.id.remove_item);
        }
    }

}
