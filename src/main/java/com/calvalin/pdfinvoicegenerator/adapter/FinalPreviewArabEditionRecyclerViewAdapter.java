/*
 * Binds each entry of the shared static Helper.itemDetailsArrayList to an item_details_arab_final
 * row for the final preview. Each row shows the item name, cost x quantity, the line total and the
 * VAT amount on that total. The list is read directly on every bind and count, so changes to it
 * must be followed by notifying the adapter.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;

public class FinalPreviewArabEditionRecyclerViewAdapter extends RecyclerView.Adapter<FinalPreviewArabEditionRecyclerViewAdapter.viewHolder> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;

    public FinalPreviewArabEditionRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.item_details_arab_final, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        viewHolder.itemName.setText(Helper.itemDetailsArrayList.get(i).getItemName());
        viewHolder.itemCostAndQnt.setText(Helper.itemDetailsArrayList.get(i).getItemCost() + " x " + Helper.itemDetailsArrayList.get(i).getItemQnt());
        // Cost and quantity are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException during binding. For example, cost "12.5" and quantity "4" give
        // 50.0.
        Double totalCost = (Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemQnt()));
        viewHolder.itemTotalCost.setText("" + Helper.formateDesibleValue(totalCost));
        // VAT is a percentage of the line total. With a total of 50.0 and VAT 5, the amount is 5 *
        // 50.0 / 100 = 2.5, which is passed through Helper.formateDesibleValue.
        viewHolder.vatText.setText("VAT (" + Helper.itemDetailsArrayList.get(i).getVAT() + "%) " +
                Helper.formateDesibleValue(Helper.itemDetailsArrayList.get(i).getVAT() * totalCost / 100));

    }

    @Override
    public int getItemCount() {
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemCostAndQnt;
        TextView itemTotalCost;
        TextView vatText;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemCostAndQnt = itemView.findViewById(R.id.costAndQnt);
            itemTotalCost = itemView.findViewById(R.id.itemTotalCost);
            vatText = itemView.findViewById(R.id.vatText);

        }
    }
}
