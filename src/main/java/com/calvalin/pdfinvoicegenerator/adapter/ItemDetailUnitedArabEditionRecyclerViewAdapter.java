/*
 * Shows the same per-item figures as the Saudi edition adapter, reading
 * Helper.itemDetailsArrayList and inflating the same itemdetails_saudiarabedition row layout. It
 * attaches no click listeners and takes no callback, so its rows are display-only. For each
 * position it parses cost and quantity, derives the VAT and the total with VAT, and writes them
 * into the holder's text views.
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

public class ItemDetailUnitedArabEditionRecyclerViewAdapter extends RecyclerView.Adapter<ItemDetailUnitedArabEditionRecyclerViewAdapter.viewHolder> {
    Context context;

    public ItemDetailUnitedArabEditionRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.itemdetails_saudiarabedition, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int pos) {

        holder.itemName.setText(Helper.itemDetailsArrayList.get(pos).getItemName());
        holder.itemQnt.setText(Helper.itemDetailsArrayList.get(pos).getItemQnt());
        holder.itemCost.setText(Helper.itemDetailsArrayList.get(pos).getItemCost());
        // The net amount is cost times quantity parsed from strings: cost "20" and quantity "3"
        // give 60.0. Non-numeric text makes parseDouble throw.
        Double calculate = (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemCost())) * (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemQnt()));

        Double vatValue = Helper.itemDetailsArrayList.get(pos).getVAT();
        // With VAT 5.0 the example gives 3.0, labelled "VAT (5.0%)", and a total of 63.0 shown via
        // Helper.formateDesibleValue.
        Double vatCalculateValue = ((vatValue * calculate) / 100);
        holder.vatText.setText("VAT (" + vatValue + "%)");
        holder.vatCost.setText((Helper.formateDesibleValue(vatCalculateValue)));

        Double totalWithVat =calculate + vatCalculateValue;

        holder.itemTotal.setText(("" + Helper.formateDesibleValue(totalWithVat)));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so list changes appear once the owner
        // notifies the adapter.
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        TextView itemName, itemTotal, itemQnt, itemCost, vatText, vatCost;
        ImageView removeButton ;

        /**
         * Binds the six text views of the shared row layout by id.
         */
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemTotal = itemView.findViewById(R.id.total);
            itemQnt = itemView.findViewById(R.id.qnt);
            vatText = itemView.findViewById(R.id.vatText);
            vatCost = itemView.findViewById(R.id.vatCost);
            itemCost = itemView.findViewById(R.id.cost);
        }
    }
}
