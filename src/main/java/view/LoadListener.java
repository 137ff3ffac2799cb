/*
 * Extends AnimCallback with item list callbacks to read, replace, select and clear items.
 */
package view;

import java.util.List;

public interface LoadListener extends AnimCallback {
    List getSelected();

    void replaceItems(List belongs, List selected);

    void selectItem(int index);

    void clearItems();

    List getItems();
}
