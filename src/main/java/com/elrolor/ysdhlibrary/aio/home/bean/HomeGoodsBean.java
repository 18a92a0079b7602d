/*
 * Spreads the first four entries of a goods list into the slots one to four and keeps the full
 * list size. For a list of 6 goods, size is 6, slots one to four get entries 0 to 3, and the last
 * two are not kept. For a list of 2, three and four stay null. A null or empty list leaves size 0
 * and every slot null.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;

import java.util.List;

public class HomeGoodsBean {
    private int size=0;
    private GoodsBean one;
    private GoodsBean two;
    private GoodsBean three;
    private GoodsBean four;

    public HomeGoodsBean(List<GoodsBean> goodsBeans) {
        if(goodsBeans!=null&&goodsBeans.size()>0){
            size=goodsBeans.size();
            one=goodsBeans.get(0);
            if(size>1) two=goodsBeans.get(1);
            if(size>2) three=goodsBeans.get(2);
            if(size>3) four=goodsBeans.get(3);
        }
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public GoodsBean getOne() {
        return one;
    }

    public void setOne(GoodsBean one) {
        this.one = one;
    }

    public GoodsBean getTwo() {
        return two;
    }

    public void setTwo(GoodsBean two) {
        this.two = two;
    }

    public GoodsBean getThree() {
        return three;
    }

    public void setThree(GoodsBean three) {
        this.three = three;
    }

    public GoodsBean getFour() {
        return four;
    }

    public void setFour(GoodsBean four) {
        this.four = four;
    }
}
