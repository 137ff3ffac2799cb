/*
 * Plain holder of public fields: a raw list, a label and five ints.
 */
package app.model;

import java.util.List;

public class ItemData {
    public List items;
    public int length;
    public int offset;
    public int count;
    public String label;
    public int total;
    public int index;
}
