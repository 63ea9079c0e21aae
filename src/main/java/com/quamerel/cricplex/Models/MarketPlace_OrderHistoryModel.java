/*
 * Plain holder for one order-history row: eight String values, each with a getter and a setter.
 * They are filled either one at a time after the no-argument constructor or all at once by the
 * eight-argument constructor. Nothing is parsed or checked, so quantity, amount and date stay as
 * the text they were given, and any arithmetic or formatting falls to the caller.
 */
package com.quamerel.cricplex.Models;

public class MarketPlace_OrderHistoryModel {

    public String getorder_id() {
        return order_id;
    }

    public void setorder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;

    public String getpaymentstaus() {
        return paymentstaus;
    }

    public void setpaymentstaus(String paymentstaus) {
        this.paymentstaus = paymentstaus;
    }

    private String paymentstaus;

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }

    private String ProductImage;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    private String ProductName;

    public String getorderdate() {
        return orderdate;
    }

    public void setorderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    private String orderdate;

    public String getdeliverystatus() {
        return deliverystatus;
    }

    public void setdeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    private String deliverystatus;

    public String getproductQuantity() {
        return productQuantity;
    }

    public void setproductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    private String productQuantity;

    public String getorderammount() {
        return orderammount;
    }

    public void setorderammount(String orderammount) {
        this.orderammount = orderammount;
    }

    private String orderammount;

    /**
     * Every field stays null until its setter is called.
     */
    public MarketPlace_OrderHistoryModel() {

    }



    /**
     * The argument order differs from the order of the accessors: paymentstaus comes last, after
     * orderammount. Every parameter is a String, so a swapped pair still compiles, and callers
     * must match positions exactly.
     */
    public MarketPlace_OrderHistoryModel(String order_id,String  ProductImage,String ProductName,String orderdate,String deliverystatus,String productQuantity,String orderammount,String paymentstaus ) {
        this.order_id = order_id;
        this.ProductImage = ProductImage;
        this.ProductName = ProductName;
        this.orderdate = orderdate;
        this.deliverystatus = deliverystatus;
        this.productQuantity = productQuantity;
        this.orderammount = orderammount;
        this.paymentstaus = paymentstaus;
    }


}
