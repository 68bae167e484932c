/*
 * Wraps a response made of a record count, agent and transaction identifiers, one nested MModel
 * and a list of MTransationModelItem records, each mapped by Gson from its annotated key under the
 * same @Expose rule as the item class.
 */
package com.melvivia.digitalkyats.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerChantSurveyResponseModel implements Serializable
{
	/**
	 * recordcount is text and nothing here checks it against the size of the list.
	 */
	@SerializedName("recordcount")
	@Expose(serialize = false,deserialize = false)
	private String recordcount;
	@SerializedName("agentCode")
	@Expose(serialize = false,deserialize = false)
	private String agentCode;
	@SerializedName("transId")
	@Expose(serialize = false,deserialize = false)
	private String transId;

	@SerializedName("mModel")
	@Expose(serialize = false,deserialize = false)
	private MModel mModel;

	@SerializedName("responsects")
	@Expose(serialize = false,deserialize = false)
	private String responsects;

	@SerializedName("mTransationModel")
	@Expose(serialize = false,deserialize = false)
	private List<MTransationModelItem> mTransationModel;

	public String getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(String recordcount) {
		this.recordcount = recordcount;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public MModel getMModel() {
		return mModel;
	}

	public void setMModel(MModel mModel) {
		this.mModel = mModel;
	}

	public String getResponsects() {
		return responsects;
	}

	public void setResponsects(String responsects) {
		this.responsects = responsects;
	}

	public List<MTransationModelItem> getMTransationModel() {
		// A missing "mTransationModel" key leaves the field null, and a new empty ArrayList is
		// returned instead; it is not stored, so anything added to it is lost, whereas a parsed
		// list is returned as the same object and changes to it persist.
		return (mTransationModel==null)?new ArrayList<>():mTransationModel;
	}

	public void setMTransationModel(List<MTransationModelItem> mTransationModel) {
		this.mTransationModel = mTransationModel;
	}
}
