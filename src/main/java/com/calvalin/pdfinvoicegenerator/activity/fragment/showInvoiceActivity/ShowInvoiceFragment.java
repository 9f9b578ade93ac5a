/*
 * Lists stored invoices. When the view is created, the fragment builds an InvoiceRepository on the
 * application and asks it to refresh. Only in the success callback does it attach an
 * InvoiceListRecyclerViewAdapter, built over that same repository, to the invoiceListContainer
 * RecyclerView. The layout is returned at once, so the list has no adapter until the callback
 * reports success.
 */
package com.calvalin.pdfinvoicegenerator.activity.fragment.showInvoiceActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.adapter.InvoiceListRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;

public class ShowInvoiceFragment extends Fragment {


    private InvoiceListRecyclerViewAdapter mInvoiceListRecyclerViewAdapter;
    private RecyclerView InvoiceListContainer;
    private InvoiceRepository mInvoiceRepository;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declared final so that the anonymous callback below can look up the RecyclerView inside
        // it whenever it runs.
        final View ShowInvoiceFragmentLayout = inflater.inflate(R.layout.fragment_show_invoice,container,false);
        mInvoiceRepository = new InvoiceRepository(getActivity().getApplication());
        // The list is only set up once the repository has finished loading
        mInvoiceRepository.refresh(new InvoiceRepository.LoadDATA() {
            @Override
            public void Loading(Boolean isSuccess) {
                // On a false result nothing is attached and the list stays blank, with no retry or
                // message.
                if(isSuccess){
                    mInvoiceListRecyclerViewAdapter = new InvoiceListRecyclerViewAdapter(getActivity(),mInvoiceRepository);
                    InvoiceListContainer = ShowInvoiceFragmentLayout.findViewById(R.id.invoiceListContainer);
                    InvoiceListContainer.setAdapter(mInvoiceListRecyclerViewAdapter);
                }
            }
        });
        return ShowInvoiceFragmentLayout;
    }
}
