package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding for cash in/out: the device's geocoder, with each result carrying its address
 * lines and the formatted (comma-joined) address.
 */
public class Geocoder {
	private final android.location.Geocoder geocoder;

	public Geocoder(Context context, Locale locale) {
		geocoder = new android.location.Geocoder(context, locale);
	}

	/**
	 * sensor tells whether the position came from the device's own location sensor; the device
	 * geocoder answers the same either way.
	 */
	public List<Address> getFromLocation(double latitude, double longitude, int maxResults, boolean sensor) throws GeocoderException {
		List<android.location.Address> found;
		try {
			found = geocoder.getFromLocation(latitude, longitude, maxResults);
		} catch (IOException | IllegalArgumentException e) {
			throw new GeocoderException(e);
		}
		List<Address> result = new ArrayList<>();
		if (found != null) {
			for (android.location.Address a : found) {
				result.add(new Address(a));
			}
		}
		return result;
	}

	public static class Address {
		private final String name;
		private final String[] addressLines;

		Address(android.location.Address address) {
			name = address.getFeatureName();
			addressLines = new String[address.getMaxAddressLineIndex() + 1];
			for (int i = 0; i < addressLines.length; i++) {
				addressLines[i] = address.getAddressLine(i);
			}
		}

		public String getName() {
			return name;
		}

		public String[] getAddressLines() {
			return addressLines;
		}

		/** -1 when there are no address lines. */
		public int getMaxAddressLineIndex() {
			return addressLines.length - 1;
		}

		/** The address lines joined with ", ", or null when there are none. */
		public String getFormattedAddress() {
			return addressLines.length == 0 ? null : android.text.TextUtils.join(", ", addressLines);
		}

		@Override
		public String toString() {
			return "Address[name=" + name + ", formattedAddress=" + getFormattedAddress() + "]";
		}
	}

	public static class GeocoderException extends Exception {
		public GeocoderException(Throwable cause) {
			super(cause);
		}
	}
}
