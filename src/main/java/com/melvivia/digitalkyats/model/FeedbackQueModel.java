/*
 * Pairs a feedback question's text with an int for its checked radio option, which starts at -1
 * until setIsCheckedRadio is called.
 */
package com.melvivia.digitalkyats.model;

public class FeedbackQueModel {
	public String questions;
	public int isCheckedRadio = -1;

	public String getQuestions() {
		return questions;
	}

	public void setQuestions(String questions) {
		this.questions = questions;
	}

	public int getIsCheckedRadio() {
		return isCheckedRadio;
	}

	public void setIsCheckedRadio(int isCheckedRadio) {
		this.isCheckedRadio = isCheckedRadio;
	}

}
