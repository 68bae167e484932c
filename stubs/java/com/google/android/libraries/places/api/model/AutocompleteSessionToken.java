// Stand-in for com.google.android.libraries.places.api.model.AutocompleteSessionToken (Places SDK for
// Android), see api.Places: a token that groups the requests of one search.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final UUID token;

    private AutocompleteSessionToken(UUID token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return token.toString();
    }
}
