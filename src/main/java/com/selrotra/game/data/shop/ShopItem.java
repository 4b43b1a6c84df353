/*
 * Plain data record for one shop entry: a name, a price and two image strings.
 */
package com.selrotra.game.data.shop;

public class ShopItem {
    public String name="";
    public float price=1f;
    public String img=null;
    public String imgBg=null;
    public ShopItem(){

    }
    public ShopItem(String name, float price, String image, String imgBg){
        this.name=name;
        // Prices at or below 1 become 1, so 0.5 and 1 both give 1, while 3 stays 3.
        if(price<=1f){
            this.price=1f;
        }else{
            this.price=price;
        }
        this.img=image;
        this.imgBg=imgBg;
    }
}
