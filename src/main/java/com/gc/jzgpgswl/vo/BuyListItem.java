/*
 * Wraps a list of summary entries together with a msg string and an int status, all as
 * Serializable beans with plain getters and setters. Each ListEntity carries per-row values:
 * names, dates, mileage, a picture path and a double price. Nothing here filters, sorts or checks
 * them.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class BuyListItem implements Serializable{

    /**
     * Fixed at 1, so the outer object's serialized id stays the same across edits. ListEntity
     * declares none, so its id is computed from its own shape.
     */
    private static final long serialVersionUID = 1L;
    private String msg;
    private int status;

    /**
     * Null until setList is called; setList and getList pass the same reference through without
     * copying.
     */
    private List<ListEntity> list;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A static nested class, so entries can be created without a BuyListItem instance, for example
     * new BuyListItem.ListEntity().
     */
    public static class ListEntity implements Serializable{
        private String CarFullName;
        private String CityName;
        private String CreateTime;
        private int Id;
        private int IsRead;
        private int Mileage;
        private String PicPath;
        /**
         * Price is a double, so a value such as 0.1 is held as a binary approximation. Mileage and
         * IsRead are ints that read 0 when unset.
         */
        private double Price;
        private String RegDate;

        public void setCarFullName(String CarFullName) {
            this.CarFullName = CarFullName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public void setMileage(int Mileage) {
            this.Mileage = Mileage;
        }

        public void setPicPath(String PicPath) {
            this.PicPath = PicPath;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public void setRegDate(String RegDate) {
            this.RegDate = RegDate;
        }

        public String getCarFullName() {
            return CarFullName;
        }

        public String getCityName() {
            return CityName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getId() {
            return Id;
        }

        public int getIsRead() {
            return IsRead;
        }

        public int getMileage() {
            return Mileage;
        }

        public String getPicPath() {
            return PicPath;
        }

        public double getPrice() {
            return Price;
        }

        public String getRegDate() {
            return RegDate;
        }
    }
}
