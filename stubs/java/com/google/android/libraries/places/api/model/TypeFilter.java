// Stand-in for com.google.android.libraries.places.api.model.TypeFilter (Places SDK for Android), see
// api.Places: the kind of places predictions are limited to.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
