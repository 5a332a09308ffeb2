/*
 * Carries a car id, an int car type and an activityType string as a Serializable bean; both ints
 * default to 0.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**车源搜索查询参数实体*/
public class CarDetailParm  implements Serializable{

    private int carid; 		//车源ID
    private int carType;	//车辆类型
    private String activityType;//如为ACQ_CAR，答谢见面会车源，需去检测接口
    public String getActivityType() {
        return activityType;
    }
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
    public int getCarid() {
        return carid;
    }
    public void setCarid(int carid) {
        this.carid = carid;
    }
    public int getCarType() {
        return carType;
    }
    public void setCarType(int carType) {
        this.carType = carType;
    }
    /**
     * Prints only carid and carType; activityType is left out of the text.
     */
    @Override
    public String toString() {
        return "CarDetailParm [carid=" + carid + ", carType=" + carType + "]";
    }

}
