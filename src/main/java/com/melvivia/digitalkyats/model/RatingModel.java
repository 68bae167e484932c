package com.melvivia.digitalkyats.model;

public class RatingModel {

    private String destinationNumber;
    private String rating;
    private String name;

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public String getRating() {
        return rating;
    }

    public String getName() {
        return name;
    }

}
