package com.melvivia.digitalkyats.model.geodistance;

import java.util.List;

public class Route {

    private List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }

}
