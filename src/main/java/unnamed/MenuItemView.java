/*
 * Contract for a view that stores a Callback2 as its item data through a getter and a setter.
 */
package unnamed;

public interface MenuItemView {
    Callback2 getItemData();

    void setItemData(Callback2 itemData);
}
