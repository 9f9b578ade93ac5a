/*
 * Lists the items in Helper.itemDetailsArrayList for editions without per-item taxes. Each row
 * shows the name, quantity, unit cost and line total. Row taps and remove-icon taps go, with the
 * bound position, to the Item_Click_Handle_Action_Interface passed in, which does the edit or
 * removal. Whoever changes the shared list must notify this adapter.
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

public class ItemDetailRecyclerViewAdapter extends RecyclerView.Adapter<ItemDetailRecyclerViewAdapter.viewHolder> {


    Context context;
    Item_Click_Handle_Action_Interface mItem_click_handle_action_interface;

    public ItemDetailRecyclerViewAdapter(Context context, Item_Click_Handle_Action_Interface item_click_handle_action_interface) {
        this.context = context;
        this.mItem_click_handle_action_interface = item_click_handle_action_interface;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.itemdetails, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int pos) {

        /*Set Item Details to list*/
        holder.itemName.setText(Helper.itemDetailsArrayList.get(pos).getItemName());
        holder.itemQnt.setText(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        holder.itemCost.setText(Helper.itemDetailsArrayList.get(pos).getItemCost());

        // The line total is cost times quantity, both parsed from strings. For example, "12.5" and
        // "4" give 50.0, which formateDesibleValue then formats. Text that is not a number throws
        // while binding.
        Double totalQntCostAmount = Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        holder.itemTotal.setText(Helper.formateDesibleValue(totalQntCostAmount) + "");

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
                // Edits go through the same handler, with the same position.
                mItem_click_handle_action_interface.onItemEditAction(pos);

            }
        });


    }

    @Override
    public int getItemCount() {
        return Helper.itemDetailsArrayList.size();
    }

    /**
     * Views are found once per inflated row, so binding only sets text and listeners.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        TextView itemName, itemQnt, itemCost, itemTotal;
        ImageView removeButton;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.itemName);
            itemTotal = itemView.findViewById(R.id.total);
            itemQnt = itemView.findViewById(R.id.qnt);
            itemCost = itemView.findViewById(R.id.cost);
            removeButton = itemView.findViewById(R.id.remove_item);
        }
    }
}
