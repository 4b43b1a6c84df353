/*
 * Shop item that adds a count, quantity, which starts at zero; both constructors simply delegate
 * to ShopItem.
 */
package com.selrotra.game.data.shop;

public class ShopItemConsumable extends ShopItem{
    public int quantity=0;
    public ShopItemConsumable(){
        super();
    }
    public ShopItemConsumable(String name, float price, String img, String imgBg){
        super(name,price,img,imgBg);
    }
}
