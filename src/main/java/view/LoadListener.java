package view;

import java.util.List;

/**
 * Load callbacks; the same list operations as PageListener, but without bindItem.
 */
public abstract interface LoadListener extends AnimCallback {
    public abstract List getSelected();

    public abstract void replaceItems(List list, List list1);

    public abstract void selectItem(int i);

    public abstract void clearItems();

    public abstract List getItems();
}
