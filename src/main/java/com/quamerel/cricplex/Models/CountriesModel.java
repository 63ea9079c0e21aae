/*
 * Holds a single images string, set through the constructor or setimages and read with getimages.
 */
package com.quamerel.cricplex.Models;

public class CountriesModel {

    private String images;



    public CountriesModel() {

    }
    public CountriesModel(String images) {
        this.images = images;
    }

    public String getimages() {
        return images;
    }

    public void setimages(String images) {
        this.images = images;
    }



}
