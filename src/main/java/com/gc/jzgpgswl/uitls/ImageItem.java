/*
 * Mutable holder for one chosen or captured picture: its image path, thumbnail path, rotation and
 * a selection flag. The setters store values as given, without checks.
 */
package com.gc.jzgpgswl.uitls;

/**
 * 一张选择或拍摄的图片
 */
public class ImageItem {
	private String imagePath;
	private String thumbnailPath;
	private int rotation;
	/**
	 * Stays false until setSelected is called.
	 */
	private boolean isSelected;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
