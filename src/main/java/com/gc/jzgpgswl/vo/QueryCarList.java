/*
 * Pairs a list of QueryCar entries with two car source counts, both kept as text.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCarList extends BaseObject implements Serializable {
	/**
	 * Starts as an empty list, so getCars returns non-null until setCars is given null.
	 */
	private ArrayList<QueryCar> cars = new ArrayList<QueryCar>();
	/**
	 * Stored as String. Parse these counts before doing arithmetic, and expect null when they were
	 * never set.
	 */
	private String carsourceCount;
	private String carsourceCountWeb;

	public ArrayList<QueryCar> getCars() {
		return cars;
	}

	public void setCars(ArrayList<QueryCar> cars) {
		this.cars = cars;
	}

	public String getCarsourceCount() {
		return carsourceCount;
	}

	public void setCarsourceCount(String carsourceCount) {
		this.carsourceCount = carsourceCount;
	}

	public String getCarsourceCountWeb() {
		return carsourceCountWeb;
	}

	public void setCarsourceCountWeb(String carsourceCountWeb) {
		this.carsourceCountWeb = carsourceCountWeb;
	}
}
