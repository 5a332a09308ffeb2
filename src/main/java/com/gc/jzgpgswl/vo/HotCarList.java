package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <p>
 * Title: 热门车辆列表
 * </p>
 * 
 * @Class HotCarList
 */
public class HotCarList extends BaseObject implements Serializable {

    private ArrayList<HotCar> hotCars;

    /**
     * @return the hotCars
     */
    public ArrayList<HotCar> getHotCars() {
        return hotCars;
    }

    /**
     * @param hotCars the hotCars to set
     */
    public void setHotCars(ArrayList<HotCar> hotCars) {
        this.hotCars = hotCars;
    }

}
