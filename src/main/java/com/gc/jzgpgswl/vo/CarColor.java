package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 车身颜色
 */
public class CarColor implements Serializable {
	private static final long serialVersionUID = 1L;
	private int colorPic;
	private String colorName;
	private String carColorId; //"1".."17"

	public CarColor() {
	}

	public CarColor(String colorName, String carColorId) {
		this.colorName = colorName;
		this.carColorId = carColorId;
	}

	public int getColorPic() {
		return colorPic;
	}

	public void setColorPic(int colorPic) {
		this.colorPic = colorPic;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getCarColorId() {
		return carColorId;
	}

	public void setCarColorId(String carColorId) {
		this.carColorId = carColorId;
	}

}
