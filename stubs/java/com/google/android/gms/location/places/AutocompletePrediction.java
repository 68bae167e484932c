// Stand-in for com.google.android.gms.location.places.AutocompletePrediction (play-services-places, the
// legacy Places API), which no Maven registry serves: a suggested place's id and its primary and secondary
// text, and freeze (a copy that outlives its buffer's release).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public interface AutocompletePrediction {
    String getPlaceId();

    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);

    CharSequence getFullText(CharacterStyle matchStyle);

    AutocompletePrediction freeze();
}
