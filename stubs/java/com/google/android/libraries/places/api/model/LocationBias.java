// Stand-in for com.google.android.libraries.places.api.model.LocationBias (Places SDK for Android), see
// api.Places: an area the predictions prefer.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
