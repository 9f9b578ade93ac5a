/*
 * Lists a VAT summary row for each entry of Helper.itemDetailsArrayList: the rate label, the
 * taxable amount (cost times quantity) and the VAT due on it. The constructor registers an
 * observer on this same adapter, and that observer only writes log lines when change or insert
 * notifications arrive. Binding recomputes the figures from the shared list on every call, so what
 * is shown always follows the list's current contents at that position.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;

public class TaxDetailRecyclerViewAdapter extends RecyclerView.Adapter<TaxDetailRecyclerViewAdapter.viewHolder> {
    Context context;

    public TaxDetailRecyclerViewAdapter(Context context) {
        this.context = context;
        // Only the change and insert callbacks are overridden here; removals and moves pass
        // without a log line.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                Log.e("AdapterDataObserver", "" + "onChanged");
            }



            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                Log.e("AdapterDataObserver", "" + "onChanged");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                Log.e("AdapterDataObserver", "" + "onItemRangeInserted (" + positionStart + ")" + " (" + itemCount + ") (payload)");
            }


            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                Log.e("AdapterDataObserver", "" + "onItemRangeInserted (" + positionStart + ")" + " (" + itemCount + ")");
            }


        });
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.tax_details_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int pos) {

        // Example: cost "40" and quantity "5" give 200.0 taxable. At 15.0% VAT the row shows "VAT
        // (15.0%)", "200.0" and "30.0".
        Double calculate = (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemCost())) * (Double.parseDouble(Helper.itemDetailsArrayList.get(pos).getItemQnt()));
        Double vatValue = Helper.itemDetailsArrayList.get(pos).getVAT();
        Double vatCalculateValue = ((vatValue * calculate) / 100);
        holder.vatDetails.setText("VAT (" + vatValue + "%)");
        // Amounts are written with plain Double concatenation rather than
        // Helper.formateDesibleValue, so they show Java's default Double text.
        holder.taxableAmount.setText("" + calculate);
        holder.vat.setText("" + vatCalculateValue);
    }

    @Override
    public int getItemCount() {
        // One tax row per item, so the count tracks the shared item list.
        return Helper.itemDetailsArrayList.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        TextView taxableAmount, vat, vatDetails;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            vat = itemView.findViewById(R.id.tax);
            taxableAmount = itemView.findViewById(R.id.taxableAmount);
            vatDetails = itemView.findViewById(R.id.vatDetails);
        }
    }
}
