/*
 * Pairs an item name with a list of MenuModel entries. The setter keeps the caller's list
 * reference rather than a copy, so later edits to that list show through getMenuModel.
 */
package com.minotec.buybalpay.model;

import java.util.List;

public class AddSeverDao {
    private String itemName;
    private List<MenuModel> menuModel;

    public String getItemName()
    {
        return itemName;
    }

    public List<MenuModel> getMenuModel()
    {
        return menuModel;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public void setMenuModel(List<MenuModel> menuModel)
    {
        this.menuModel = menuModel;
    }
}
