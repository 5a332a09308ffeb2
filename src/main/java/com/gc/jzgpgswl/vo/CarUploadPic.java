/*
 * Carries one uploaded car picture as three strings: two identifiers and a file path. Each is read
 * and written through plain accessors, and toString lists all three for logging.
 */
package com.gc.jzgpgswl.vo;

public class CarUploadPic extends BaseObject {
    
    private static final long serialVersionUID = 1L;
    
    private String PicId;
    
    private String carPicId;
    
    public CarUploadPic() {}
    
    /**
     * @param carPicId
     */
    public CarUploadPic(String carPicId) {
        // Only carPicId is filled here, so PicId and picPath stay null until their setters are
        // called.
        this.carPicId = carPicId;
    }

    /**
     * @return the picId
     */
    public String getPicId() {
        return PicId;
    }

    /**
     * @param picId the picId to set
     */
    public void setPicId(String picId) {
        PicId = picId;
    }

    /**
     * @return the carPicId
     */
    public String getCarPicId() {
        return carPicId;
    }

    /**
     * @param carPicId the carPicId to set
     */
    public void setCarPicId(String carPicId) {
        this.carPicId = carPicId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    private String picPath;

    @Override
    public String toString() {
        // carPicId comes first in this output, ahead of the declared field order.
        return "CarUploadPic [carPicId=" + carPicId + ", PicId=" + PicId + ", picPath=" + picPath + "]";
    }
    
    

}
