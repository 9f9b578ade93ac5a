/*
 * Binds each entry of the shared static Helper.itemDetailsArrayList to an item_details_final row
 * showing the item name, cost x quantity and the line total, with no tax lines. It reads the list
 * directly on every bind and count, like the tax-bearing preview adapters, but without their extra
 * fields.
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

public class FinalPreviewRecyclerViewAdapter extends RecyclerView.Adapter<FinalPreviewRecyclerViewAdapter.viewHolder> {
    /**
     * Used only to inflate rows.
     */
    Context context;
    public FinalPreviewRecyclerViewAdapter(Context context){
        this.context=context;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.item_details_final,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        viewHolder.itemName.setText(Helper.itemDetailsArrayList.get(i).getItemName());
        viewHolder.itemCostAndQnt.setText(Helper.itemDetailsArrayList.get(i).getItemCost()+" x "+ Helper.itemDetailsArrayList.get(i).getItemQnt());
        // The line total is cost times quantity, both parsed from strings, so a non-numeric entry
        // throws NumberFormatException. Cost "3" and quantity "2.5" give 7.5 before the value is
        // passed through Helper.formateDesibleValue. The empty-string prefix turns the result into
        // text for setText.
        viewHolder.itemTotalCost.setText(""+
                Helper.formateDesibleValue(Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemQnt())));
    }

    @Override
    public int getItemCount() {
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView itemName;
        TextView itemCostAndQnt;
        TextView itemTotalCost;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            itemName=itemView.findViewById(R.id.itemName);
            itemCostAndQnt=itemView.findViewById(R.id.costAndQnt);
            itemTotalCost=itemView.findViewById(R.id.itemTotalCost);
        }
    }
}
