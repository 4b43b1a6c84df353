/*
 * Shop item with two flags, purchased and asigned, both false on creation; both constructors
 * simply delegate to ShopItem.
 */
package com.selrotra.game.data.shop;

public class ShopItemEntitled extends ShopItem {
    public boolean purchased=false;
    public boolean asigned=false;

    public ShopItemEntitled(){
        super();
    }
    public ShopItemEntitled(String name, float price, String img, String imgBg){
        super(name,price,img,imgBg);
    }
}
