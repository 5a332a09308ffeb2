/*
 * Wraps a list of Market entries under the MarketList property, with a plain getter and setter.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>
 * Title: 城市与所属的市场
 * </p>
 * 
 * @Class CityMarketList
 */
public class CityMarketList extends BaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Market> MarketList;

    public List<Market> getMarketList() {
        return MarketList;
    }

    public void setMarketList(List<Market> marketList) {
        // Keeps the caller's list itself, not a copy, so later changes to it show through
        // getMarketList.
        MarketList = marketList;
    }

    @Override
    public String toString() {
        return "MarketList [MarketList=" + MarketList + "]";
    }


}
