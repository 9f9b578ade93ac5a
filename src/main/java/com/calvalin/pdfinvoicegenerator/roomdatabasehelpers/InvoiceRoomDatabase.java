/*
 * Builds and hands out a single Room database named invoice_database, holding the client,
 * organization, item and invoice tables, with one DAO per table for InvoiceRepository. getDatabase
 * creates it lazily under double-checked locking and then returns the same instance on every call.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

@Database(entities = {ClientSQLITE.class,OrganizationSQLITE.class, ItemSQLITE.class, InvoiceSQLITE.class},
        version = 1,
        exportSchema = true)
public abstract class InvoiceRoomDatabase extends RoomDatabase{

    abstract ClientDAO clientDAO();

    abstract OrganizationDAO organizationDAO();

    abstract ItemDAO itemDAO();

    abstract InvoiceDAO invoiceDAO();

    // volatile, so a thread that sees a non-null INSTANCE outside the lock also sees the fully
    // built database.
    private static volatile InvoiceRoomDatabase INSTANCE;

    static InvoiceRoomDatabase getDatabase(Context context){
        if(INSTANCE==null)
        {
            synchronized (InvoiceRoomDatabase.class)
            {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two databases.
                if(INSTANCE==null)
                {
                    // Built from the application context, so the singleton holds no reference to
                    // an Activity.
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    InvoiceRoomDatabase.class,"invoice_database")
                                    .addCallback(new Callback() {
                                        @Override
                                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                            super.onCreate(db);
                                        }

                                        @Override
                                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                            super.onOpen(db);
                                        }
                                    })
                                    .build();
                }
            }
        }

        return INSTANCE;
    }
}
