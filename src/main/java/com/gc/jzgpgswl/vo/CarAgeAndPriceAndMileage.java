/*
 * Groups three lists, CarAge, SellPrice and Mileage, in one bean that extends BaseObject, with
 * getters, setters and a toString that prints all three. Each list is null until set.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 用来保存测试数据的车龄、售价和里程数
 * **/
public class CarAgeAndPriceAndMileage extends BaseObject implements Serializable{

    /**
     * Each field shares its name with its element type. Java reads the name as the type inside
     * List<...> and as the field in expressions.
     */
    private List<CarAge> CarAge;
    private List<SellPrice> SellPrice;
    private List<Mileage> Mileage;

    public List<CarAge> getCarAge() {
        return CarAge;
    }

    public void setCarAge(List<CarAge> carAge) {
        CarAge = carAge;
    }

    public List<SellPrice> getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(List<SellPrice> sellPrice) {
        SellPrice = sellPrice;
    }

    public List<Mileage> getMileage() {
        return Mileage;
    }

    public void setMileage(List<Mileage> mileage) {
        Mileage = mileage;
    }

    @Override
    public String toString() {
        return "CarAgeAndPriceAndMileage [CarAge=" + CarAge + ", SellPrice="
                + SellPrice + ", Mileage=" + Mileage + "]";
    }

}
