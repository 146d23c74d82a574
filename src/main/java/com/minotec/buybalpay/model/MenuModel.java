/*
 * Holds one menu entry: an int menuDrableId and five Strings, each with a plain getter and setter.
 * Nothing here loads or resolves what the values point to.
 */
package com.minotec.buybalpay.model;

public class MenuModel
{
    /**
     * menuDrableId is the only primitive field, so an unset value reads as 0 rather than null,
     * unlike the String fields.
     */
    private int menuDrableId;
    private String imgUrl;
    private String menuUrl;
    private String menuName;
    private String menuId;
    /**
     * colorId is a String, so any use of it as a color or a number needs conversion by the caller.
     */
    private String colorId;

    public String getColorId()
    {
        return colorId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public int getMenuDrableId()
    {
        return menuDrableId;
    }

    public String getMenuId()
    {
        return menuId;
    }

    public String getMenuName()
    {
        return menuName;
    }

    public String getMenuUrl()
    {
        return menuUrl;
    }

    public void setColorId(String colorId)
    {
        this.colorId = colorId;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setMenuDrableId(int menuDrableId)
    {
        this.menuDrableId = menuDrableId;
    }

    public void setMenuId(String menuId)
    {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName)
    {
        this.menuName = menuName;
    }

    public void setMenuUrl(String menuUrl)
    {
        this.menuUrl = menuUrl;
    }
}
