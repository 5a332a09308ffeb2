package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * The user's saved car source filter, with every value kept as a String, so numeric ids and ranges
 * are not checked here.
 */
public class FilterSetting extends BaseObject implements Serializable {
    
    private String UserId;
    
    private String styleId;
    
    private String MakeId;
    
    /**
     * CityId, ProvinceId and CityAreaId are separate fields; nothing here keeps them consistent
     * with one another.
     */
    private String CityId;

    /**
     * @return the userId
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * 市场ID
     */
    private String MarketID;

    /**
     * @return the styleId
     */
    public String getStyleId() {
        return styleId;
    }

    /**
     * @param styleId the styleId to set
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * @return the makeId
     */
    public String getMakeId() {
        return MakeId;
    }

    /**
     * @param makeId the makeId to set
     */
    public void setMakeId(String makeId) {
        MakeId = makeId;
    }

    /**
     * @return the cityId
     */
    public String getCityId() {
        return CityId;
    }

    /**
     * @param cityId the cityId to set
     */
    public void setCityId(String cityId) {
        CityId = cityId;
    }

    /**
     * 车型ID
     */
    private String ModeId;
    /**
     * 车龄
     */
    private String CarAge;
    /**
     * 价格
     */
    private String Price;
    /**
     * 里程
     */
    private String Mileage;
    /**
     * 0 市场外 1 市场内
     */
    private String FilterStatus;
    /**
     * 过滤条件
     */
    private String AllName;

    /**
     * Lower-case id, unlike the other capitalised fields; its key spelling differs.
     */
    private String id;
    
    private String ProvinceId;

    
    /**
     * @return the provinceId
     */
    public String getProvinceId() {
        return ProvinceId;
    }

    /**
     * @param provinceId the provinceId to set
     */
    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    /**
     * @return the cityAreaId
     */
    public String getCityAreaId() {
        return CityAreaId;
    }

    /**
     * @param cityAreaId the cityAreaId to set
     */
    public void setCityAreaId(String cityAreaId) {
        CityAreaId = cityAreaId;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private String CityAreaId;
    
    

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the allName
     */
    public String getAllName() {
        return AllName;
    }

    /**
     * @param allName the allName to set
     */
    public void setAllName(String allName) {
        AllName = allName;
    }

    /**
     * @return the filterStatus
     */
    public String getFilterStatus() {
        return FilterStatus;
    }

    /**
     * @param filterStatus the filterStatus to set
     */
    public void setFilterStatus(String filterStatus) {
        FilterStatus = filterStatus;
    }

    /**
     * @return the marketID
     */
    public String getMarketID() {
        return MarketID;
    }

    /**
     * @param marketID the marketID to set
     */
    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    /**
     * @return the modeId
     */
    public String getModeId() {
        return ModeId;
    }

    /**
     * @param modeId the modeId to set
     */
    public void setModeId(String modeId) {
        ModeId = modeId;
    }

    /**
     * @return the carAge
     */
    public String getCarAge() {
        return CarAge;
    }

    /**
     * @param carAge the carAge to set
     */
    public void setCarAge(String carAge) {
        CarAge = carAge;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return Price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        Price = price;
    }

    /**
     * @return the mileage
     */
    public String getMileage() {
        return Mileage;
    }

    /**
     * @param mileage the mileage to set
     */
    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    @Override
    public String toString() {
        // Leaves out styleId and MakeId, so those two values do not show up in this text.
        return "FilterSetting [ProvinceId=" + ProvinceId + ", CityAreaId=" + CityAreaId + ", MarketID="
               + MarketID + ", ModeId=" + ModeId + ", CarAge=" + CarAge + ", Price=" + Price
               + ", Mileage=" + Mileage + ", UserId=" + UserId + ", CityId=" + CityId
               + ", FilterStatus=" + FilterStatus + ", AllName=" + AllName + ", id=" + id + "]";
    }

}
