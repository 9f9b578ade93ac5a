/*
 * Callback contract through which a row reports remove or edit taps by its position.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

public interface Item_Click_Handle_Action_Interface {
    void onItemRemoveAction(int pos);
    void onItemEditAction(int pos);
}
