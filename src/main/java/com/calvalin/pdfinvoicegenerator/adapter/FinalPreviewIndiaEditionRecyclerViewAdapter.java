/*
 * Binds each entry of the shared static Helper.itemDetailsArrayList to an
 * item_details_idian_edition_final row for the final preview. Each row shows the item name, cost x
 * quantity and the line total, plus three separate tax lines (SGST, CGST and Cess), each a
 * percentage of that line total. The count and every row are read straight from the static list on
 * each call, so the adapter holds no copy of the items.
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

public class FinalPreviewIndiaEditionRecyclerViewAdapter extends RecyclerView.Adapter<FinalPreviewIndiaEditionRecyclerViewAdapter.viewHolder> {
    /**
     * Used only to inflate rows in onCreateViewHolder.
     */
    Context context;

    public FinalPreviewIndiaEditionRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.item_details_idian_edition_final, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        viewHolder.itemName.setText(Helper.itemDetailsArrayList.get(i).getItemName());
        viewHolder.itemCostAndQnt.setText(Helper.itemDetailsArrayList.get(i).getItemCost() + " x " + Helper.itemDetailsArrayList.get(i).getItemQnt());
        // Parsed from the stored cost and quantity strings, so a value that is not a number throws
        // NumberFormatException here. For example, "200" x "1" gives 200.0.
        Double totalCost = (Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemQnt()));
        viewHolder.itemTotalCost.setText("" + Helper.formateDesibleValue(totalCost));

        // The rates are boxed Doubles that are unboxed in the arithmetic below, so a null rate
        // throws NullPointerException. With a total of 200.0 and SGST 9, the shown amount is 9 *
        // 200.0 / 100 = 18.0; CGST and Cess follow the same formula.
        Double sgst = Helper.itemDetailsArrayList.get(i).getSgst();
        viewHolder.SGST.setText("SGST (" + sgst + "%) " +
                Helper.formateDesibleValue(sgst * totalCost / 100));

        Double cgst = Helper.itemDetailsArrayList.get(i).getCgst();
        viewHolder.CGST.setText("CGST (" + cgst + "%) " +
                Helper.formateDesibleValue(cgst * totalCost / 100));

        Double cess = Helper.itemDetailsArrayList.get(i).getCess();
        viewHolder.Cess.setText("Cess (" + cess + "%) " +
                Helper.formateDesibleValue(cess * totalCost / 100));

    }

    @Override
    public int getItemCount() {
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemCostAndQnt;
        TextView itemTotalCost;
        TextView SGST;
        TextView CGST;
        TextView Cess;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemCostAndQnt = itemView.findViewById(R.id.costAndQnt);
            itemTotalCost = itemView.findViewById(R.id.itemTotalCost);
            SGST = itemView.findViewById(R.id.sgst);
            CGST = itemView.findViewById(R.id.cgst);
            Cess = itemView.findViewById(R.id.cess);
        }
    }
}
