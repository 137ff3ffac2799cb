/*
 * Extends AnimCallback with callbacks that select items, merge them, bind Bounds to an index,
 * clear them, and read the items and the selection.
 */
package view;

import app.model.Bounds;

import java.util.List;

public interface SwipeListener extends AnimCallback {

    void selectItem(int index);

    void mergeItems(List items1, List items2);

    void bindItem(int index, Bounds bounds);

    void clearItems();

    List getItems();

    List getSelected();
}
