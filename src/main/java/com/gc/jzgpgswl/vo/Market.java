package com.gc.jzgpgswl.vo;

import com.gc.jzgpgswl.R;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title: 市场
 * </p>
 * 
 * @Class Market
 */
public class Market implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Address;

    /**
     * Ids here are ints, while FilterSetting keeps the same ids as Strings, so comparing them
     * needs a conversion.
     */
    private int CityId;

    private String CreateTime;

    private int MId;

    private String MarketName;

    private String Post;

    /**
     * Spelled ProviceId, and the accessors use the same spelling.
     */
    private int ProviceId;

    // ListItem点亮
    private int textColor = R.color.grey3;

    /**
     * @return the textColor
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * @param textColor the textColor to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Market() {
        super();
    }

    /**
     * textColor is not an argument, so it keeps its grey default.
     */
    public Market(String address, int cityId, String createTime, int mId, String marketName,
                  String post, int proviceId) {
        super();
        Address = address;
        CityId = cityId;
        CreateTime = createTime;
        MId = mId;
        MarketName = marketName;
        Post = post;
        ProviceId = proviceId;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return Address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        Address = address;
    }

    /**
     * @return the cityId
     */
    public int getCityId() {
        return CityId;
    }

    /**
     * @param cityId the cityId to set
     */
    public void setCityId(int cityId) {
        CityId = cityId;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * @return the marketName
     */
    public String getMarketName() {
        return MarketName;
    }

    /**
     * @param marketName the marketName to set
     */
    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    /**
     * @return the mId
     */
    public int getMId() {
        return MId;
    }

    /**
     * @param mId the mId to set
     */
    public void setMId(int mId) {
        MId = mId;
    }

    /**
     * @return the post
     */
    public String getPost() {
        return Post;
    }

    /**
     * @param post the post to set
     */
    public void setPost(String post) {
        Post = post;
    }

    /**
     * @return the proviceId
     */
    public int getProviceId() {
        return ProviceId;
    }

    /**
     * @param proviceId the proviceId to set
     */
    public void setProviceId(int proviceId) {
        ProviceId = proviceId;
    }

    @Override
    public String toString() {
        // textColor is left out of this text.
        return "Market [Address=" + Address + ", CityId=" + CityId + ", CreateTime=" + CreateTime
               + ", MId=" + MId + ", MarketName=" + MarketName + ", Post=" + Post + ", ProviceId="
               + ProviceId + "]";
    }

}
