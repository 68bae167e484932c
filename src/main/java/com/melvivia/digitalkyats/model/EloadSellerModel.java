/*
 * Carries a seller's cluster rates, selling amount bounds, GCM registration id and telco id as a
 * serializable value object. It is filled either by the all-argument constructor or by the
 * no-argument constructor followed by setters. No method checks the values against each other.
 */
package com.melvivia.digitalkyats.model;

import java.io.Serializable;

public class EloadSellerModel implements Serializable {
	int InClusterRate;
	int OutClusterRate;
	/**
	 * A Boolean object rather than a primitive, so it can be null; unboxing the getter's result
	 * into a boolean then throws NullPointerException.
	 */
	Boolean IsSellingInClusterOnly;
	double MinimumSellingAmount;
	double MaximumSellingAmount;
	String GcmRegistrationId;
	String TelcoId;

	/**
	 * Leaves the rates at 0, the amounts at 0.0 and the Boolean and String fields at null.
	 */
	public EloadSellerModel() {
	}

	/**
	 * Arguments are stored as given; a minimum above the maximum is accepted.
	 */
	public EloadSellerModel(int inClusterRate, int outClusterRate,
			Boolean isSellingInClusterOnly, double minimumSellingAmount,
			double maximumSellingAmount, String gcmRegistrationId,
			String telcoId) {
		super();
		InClusterRate = inClusterRate;
		OutClusterRate = outClusterRate;
		IsSellingInClusterOnly = isSellingInClusterOnly;
		MinimumSellingAmount = minimumSellingAmount;
		MaximumSellingAmount = maximumSellingAmount;
		GcmRegistrationId = gcmRegistrationId;
		TelcoId = telcoId;
	}

	public int getInClusterRate() {
		return InClusterRate;
	}

	public void setInClusterRate(int inClusterRate) {
		InClusterRate = inClusterRate;
	}

	public int getOutClusterRate() {
		return OutClusterRate;
	}

	public void setOutClusterRate(int outClusterRate) {
		OutClusterRate = outClusterRate;
	}

	public Boolean getSellingInClusterOnly() {
		return IsSellingInClusterOnly;
	}

	public void setSellingInClusterOnly(Boolean isSellingInClusterOnly) {
		IsSellingInClusterOnly = isSellingInClusterOnly;
	}

	public double getMinimumSellingAmount() {
		return MinimumSellingAmount;
	}

	public void setMinimumSellingAmount(double minimumSellingAmount) {
		MinimumSellingAmount = minimumSellingAmount;
	}

	public double getMaximumSellingAmount() {
		return MaximumSellingAmount;
	}

	public void setMaximumSellingAmount(double maximumSellingAmount) {
		MaximumSellingAmount = maximumSellingAmount;
	}

	public String getGcmRegistrationId() {
		return GcmRegistrationId;
	}

	public void setGcmRegistrationId(String gcmRegistrationId) {
		GcmRegistrationId = gcmRegistrationId;
	}

	public String getTelcoId() {
		return TelcoId;
	}

	public void setTelcoId(String telcoId) {
		TelcoId = telcoId;
	}

}
