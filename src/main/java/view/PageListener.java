/*
 * Extends AnimCallback with callbacks that bind an ItemData to an index and read, replace, select
 * or clear items.
 */
package view;

import app.model.ItemData;

import java.util.List;

public interface PageListener extends AnimCallback {

    void bindItem(int idx, ItemData item);

    void replaceItems(List list1, List list2);

    void selectItem(int idx);

    void clearItems();

    List getItems();

    List getSelected();
}
