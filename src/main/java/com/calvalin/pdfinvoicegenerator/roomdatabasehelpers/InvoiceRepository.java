/*
 * Persists clients, organizations, items and invoices through four Room DAOs taken from the shared
 * InvoiceRoomDatabase, and runs every DAO call on an AsyncTask instead of the calling thread. The
 * insert methods fire and forget, except that client and organization inserts copy the new row id
 * into the matching Helper object. refresh loads every row of each table into the public lists,
 * and getLastData copies the latest client, organization and invoice into Helper's static objects;
 * both then report through LoadDATA on the main thread. Callers should read those lists or Helper
 * fields only after that callback, because the work finishes asynchronously.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.calvalin.pdfinvoicegenerator.Helper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class InvoiceRepository {

    /**
     * DAO handles fetched once in the constructor; every method below goes through them.
     */
    private ClientDAO clientDAO;
    private OrganizationDAO organizationDAO;
    private ItemDAO itemDAO;
    private InvoiceDAO invoiceDAO;

    /**
     * Snapshots filled by refresh on a background thread; they stay null until the first refresh
     * finishes, and later refreshes assign new lists rather than changing the old ones.
     */
    public List<ClientSQLITE> ClientDataSqliteList;
    public List<InvoiceSQLITE> invoiceSqliteList;
    public List<ItemSQLITE> itemSqliteList;
    public List<OrganizationSQLITE> OrganizationDataSqliteList;
    /**
     * Gets the process-wide database through InvoiceRoomDatabase.getDatabase, so every repository
     * shares one database instance.
     */
    public InvoiceRepository(Application application)
    {
        InvoiceRoomDatabase db = InvoiceRoomDatabase.getDatabase(application);
        clientDAO = db.clientDAO();
        organizationDAO = db.organizationDAO();
        itemDAO = db.itemDAO();
        invoiceDAO = db.invoiceDAO();
    }

    public void insertClientDetails(final ClientSQLITE clientSQLITE)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.e("Inserting Client","YES");
                 long insert= clientDAO.insert(clientSQLITE);
                 // Room returns the new row id as a long, which is narrowed to int through its
                 // string form; an id above Integer.MAX_VALUE throws NumberFormatException.
                 // Because this runs in the background, Helper.clientDetails holds the id only
                 // after the task completes, not when insertClientDetails returns.
                 Helper.clientDetails.setId(Integer.parseInt(String.valueOf(insert)));
                return null;
            }
        }.execute();
    }

    public void insertOrganizationDetails(final OrganizationSQLITE organizationSQLITE)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.e("Inserting Org","YES");
                long insert= organizationDAO.insert(organizationSQLITE);
                // Same id hand-back as for clients: Helper.organizationDetails gets the new row id
                // once the background insert finishes.
                Helper.organizationDetails.setId(Integer.parseInt(String.valueOf(insert)));
                return null;
            }
        }.execute();
    }

    public void insertInvoiceDetails(final InvoiceSQLITE invoiceSQLITE)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.e("Inserting Invoice","YES");
                // Any exception from the invoice insert is printed and dropped, so the caller gets
                // no signal that the row was not written.
                try{
                    invoiceDAO.insert(invoiceSQLITE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    public void insertItemDetails(final ItemSQLITE itemSQLITE)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.e("Inserting Item","YES");
                itemDAO.insert(itemSQLITE);
                return null;
            }
        }.execute();
    }

    /**
     * Completion callback for refresh and getLastData; both pass true whether or not their queries
     * succeeded.
     */
    public interface LoadDATA{
        void Loading(Boolean check);
    }

    @SuppressLint("StaticFieldLeak")
    public void refresh(final LoadDATA loadDATA)
    {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] o) {
                try{
                // Tables are read in this order, so if one query throws, the lists read before it
                // hold fresh data while the ones after it keep what the previous refresh left.
                ClientDataSqliteList = clientDAO.getAllClientDetails();

                OrganizationDataSqliteList = organizationDAO.getAllOrgzanization();

                invoiceSqliteList = invoiceDAO.getAllInvoice();

                itemSqliteList = itemDAO.getAllItemDetails();

                }
                catch (Exception ex)
                {
                    // lists that failed to load fall back to empty ones below
                }
                // These checks replace only null, so a list from an earlier refresh survives a
                // failed query, and a failing first refresh hands the caller an empty list rather
                // than null.
                if(ClientDataSqliteList==null)
                {
                    ClientDataSqliteList = new ArrayList<>();
                }
                if(OrganizationDataSqliteList==null)
                {
                    OrganizationDataSqliteList = new ArrayList<>();
                }
                if(itemSqliteList==null)
                {
                    itemSqliteList = new ArrayList<>();
                }
                if(invoiceSqliteList==null)
                {
                    invoiceSqliteList = new ArrayList<>();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // onPostExecute runs on the main thread, so the callback may touch views; by then
                // all four lists are non-null.
                loadDATA.Loading(true);
            }
        }.execute();

    }

    @SuppressLint("StaticFieldLeak")
    public void getLastData(final LoadDATA loadDATA)
    {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] o) {
                try{
                // All three rows are fetched first; a null one makes its first getter throw, so
                // copies run in the order client, organization, invoice, and every group after the
                // failing one is skipped while earlier groups are already applied.
                OrganizationSQLITE organizationSQLITE = organizationDAO.getLastData();
                ClientSQLITE clientSQLITE = clientDAO.getLastData();

                InvoiceSQLITE invoiceSQLITE = invoiceDAO.getLastData();

                    // Fields are copied into the existing Helper objects instead of replacing
                    // them, so the row id already set on Helper.clientDetails is kept.
                    Helper.clientDetails.setCompnyName(clientSQLITE.getCompnyName());
                    Helper.clientDetails.setPersonName(clientSQLITE.getPersonName());
                    Helper.clientDetails.setCity(clientSQLITE.getCity());
                    Helper.clientDetails.setAddress(clientSQLITE.getAddress());
                    Helper.clientDetails.setZipcode(clientSQLITE.getZipcode());
                    Helper.clientDetails.setCountry(clientSQLITE.getCountry());
                    Helper.clientDetails.setState(clientSQLITE.getState());
                    Helper.clientDetails.setGstNumber(clientSQLITE.getGstNumber());
                    Helper.clientDetails.setTrnNumber(clientSQLITE.getTrnNumber());

                    Helper.organizationDetails.setCompnyName(organizationSQLITE.getCompnyName());
                    Helper.organizationDetails.setPersonName(organizationSQLITE.getPersonName());
                    Helper.organizationDetails.setCity(organizationSQLITE.getCity());
                    Helper.organizationDetails.setAddress(organizationSQLITE.getAddress());
                    Helper.organizationDetails.setZipcode(organizationSQLITE.getZipcode());
                    Helper.organizationDetails.setCountry(organizationSQLITE.getCountry());
                    Helper.organizationDetails.setState(organizationSQLITE.getState());
                    Helper.organizationDetails.setGSTNumber(organizationSQLITE.getGSTNumber());
                    Helper.organizationDetails.setTrnNumber(organizationSQLITE.getTrnNumber());

                    Helper.mInvoiceSQLITE.setInvoiceNumber(invoiceSQLITE.getInvoiceNumber());
                    Helper.mInvoiceSQLITE.setInvoiceClientId(invoiceSQLITE.getInvoiceClientId());
                    Helper.mInvoiceSQLITE.setInvoiceType(invoiceSQLITE.getInvoiceType());
                    Helper.mInvoiceSQLITE.setInvoiceOrganizationId(invoiceSQLITE.getInvoiceOrganizationId());
                    Helper.mInvoiceSQLITE.setInvoiceDate(invoiceSQLITE.getInvoiceDate());
                    Helper.mInvoiceSQLITE.setTax(invoiceSQLITE.getTax());
                    Helper.mInvoiceSQLITE.setSubtotal(invoiceSQLITE.getSubtotal());
                    Helper.mInvoiceSQLITE.setGrandTotal(invoiceSQLITE.getGrandTotal());
                    Helper.mInvoiceSQLITE.setTaxFigger(invoiceSQLITE.getTaxFigger());
                    Helper.mInvoiceSQLITE.setTaxText(invoiceSQLITE.getTaxText());
                    Helper.mInvoiceSQLITE.setSgstTaxText(invoiceSQLITE.getSgstTaxText());
                    Helper.mInvoiceSQLITE.setSgstTaxCost(invoiceSQLITE.getSgstTaxCost());
                    Helper.mInvoiceSQLITE.setCgstTaxText(invoiceSQLITE.getCgstTaxText());
                    Helper.mInvoiceSQLITE.setCgstTaxCost(invoiceSQLITE.getCgstTaxCost());
                    Helper.mInvoiceSQLITE.setCessTaxText(invoiceSQLITE.getCessTaxText());
                    Helper.mInvoiceSQLITE.setCessTaxCost(invoiceSQLITE.getCessTaxCost());
                    Helper.mInvoiceSQLITE.setTotalText(invoiceSQLITE.getTotalText());
                    Helper.mInvoiceSQLITE.setGrandTotalText(invoiceSQLITE.getGrandTotalText());
                    Helper.mInvoiceSQLITE.setTcText(invoiceSQLITE.getTcText());
                    Helper.mInvoiceSQLITE.setNotesText(invoiceSQLITE.getNotesText());
                    Helper.mInvoiceSQLITE.setTotalVatCost(invoiceSQLITE.getTotalVatCost());

                }
                catch (Exception ex)
                {
                    // missing data leaves the helpers as they are; null ones are created below
                }
                // These run after the try, so a Helper object that was null becomes an empty
                // entity; because the copies above write into existing objects, a null one makes
                // its first copy throw and its data is not loaded on this call.
                if(Helper.clientDetails ==null)
                {
                    Helper.clientDetails = new ClientSQLITE();
                }
                if(Helper.organizationDetails==null)
                {
                    Helper.organizationDetails = new OrganizationSQLITE();
                }
                if(Helper.mInvoiceSQLITE==null)
                {
                    Helper.mInvoiceSQLITE = new InvoiceSQLITE();
                }


                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // Fires on the main thread once all three Helper objects are non-null.
                loadDATA.Loading(true);
            }
        }.execute();

    }

}
