package com.melvivia.digitalkyats.model.geodistance;

import java.util.List;

/**
 * A directions reply: its routes.
 */
public class GeoDistance {

    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

}
