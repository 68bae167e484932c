/*
 * Represents one saved bank account and turns server JSON into such accounts, storing each in the
 * local database through DbHelper. Two entry points exist: getExistbankProfileData unwraps a
 * response object carrying a status code and message before reading the accounts, while
 * getExistbankProfile reads a bare JSON array. Both build a fresh model per array entry, copy the
 * same set of keys into it and hand it to DbHelper.saveExistingAccount. The account list they
 * return is never filled, so callers read the results from the database. The optional Context is
 * only passed along to each new model.
 */
package com.melvivia.digitalkyats.model;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import garteto.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingbankdetailsModel implements Serializable{
	/**
	 * Null when the no-argument constructor is used; each model built by the parsing methods gets
	 * this same reference.
	 */
	Context mContext;
	String accountName, assetId, bankId, accountNumber, accountType, isActive;
	String branchid;
	String idType, idNo, bankPhoneNumber, accountModel, branchAddress, state,  bankName;
	String township, beneficiaryMobNumber, id, bankdetailId, branchName;
	String bankBurmeeseName,townshipBurmeeseName,divisionBurmeeseName, email_add;
	String branchBurmeseName ,branchBurmeseAddress, remarks;
	/**
	 * Not set by either parser, so it stays 0 unless setType is called; bankdetailId likewise
	 * stays null.
	 */
	int type;
	public ExistingbankdetailsModel(Context mContext) {
		this.mContext = mContext;
	}

	public ExistingbankdetailsModel(){}
	
	public String getBranchBurmeseName() {
		// Read from the key branchBurmeseName, which, unlike the Burmese address, is required.
		return branchBurmeseName;
	}

	public void setBranchBurmeseName(String branchBurmeseName) {
		this.branchBurmeseName = branchBurmeseName;
	}

	public String getBranchBurmeseAddress() {
		// Empty string rather than null after parsing when the server omits the Burmese address.
		return branchBurmeseAddress;
	}

	public void setBranchBurmeseAddress(String branchBurmeseAddress) {
		this.branchBurmeseAddress = branchBurmeseAddress;
	}

	public String getRemarks() {
		// Read from the required key remarks.
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getEmail_add() {
		return email_add;
	}

	public void setEmail_add(String email_add) {
		this.email_add = email_add;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	
	/*	 This Saves data from server  */
	public ArrayList<ExistingbankdetailsModel> getExistbankProfileData( String result) {
		ArrayList<ExistingbankdetailsModel> myExistaccounts = new ArrayList<ExistingbankdetailsModel>();
		try {
			 // Expects an object with string members Code and Msg. If either is missing or the
			 // text is not a JSON object, JSONException is thrown and caught below, nothing is
			 // saved and the empty list is returned.
			 JSONObject mainObject = new JSONObject(result);
			 String Code = mainObject.getString("Code");
			 String msg = mainObject.getString("Msg");
			 // Any code other than the string "200" leaves the table untouched. Example: a
			 // response with Code "200" goes on to parse, while one with Code "500" falls straight
			 // through to return the empty list.
			 if (Code.equals("200")) {
					Log.e("Status", "Code 200");
					// The value is discarded, but the call still requires a Data member: without
					// it getString throws before the table is cleared.
					mainObject.getString("Data");
						 // The account array is read from the Msg string, which must itself hold
						 // JSON array text; a Msg that is not an array throws before anything is
						 // cleared.
						 JSONArray jsonArray = new JSONArray(msg);
							  int len = jsonArray.length();
							
							  // Cleared before the entries are parsed, so a valid empty array
							  // empties the table, and a failure on a later entry leaves only the
							  // accounts saved before it.
							  DbHelper.getInstance().clearTable("Existbank_Profile");
							  
							  
								if (len > 0) {
									for (int i = 0; i < len; i++) {
										ExistingbankdetailsModel model = new ExistingbankdetailsModel(
												mContext);
										JSONObject fields = jsonArray.getJSONObject(i);
										// The server id fills both id and assetId.
										model.setId(fields.getString("id"));
										model.setAssetId(fields.getString("id"));
										// Every key read with getString is required; a missing one
										// throws JSONException, ending the loop with the earlier
										// entries already saved.
										model.setBankId(fields.getString("bankId"));
										model.setAccountNumber(fields
												.getString("accountNumber"));
										model.setAccountType(fields
												.getString("accountType"));
										model.setIsActive(fields.getString("isActive"));
										model.setBranchid(fields.getString("branchid"));
										model.setIdType(fields.getString("idType"));
										model.setIdNo(fields.getString("idNo"));
										model.setBankPhoneNumber(fields
												.getString("bankPhoneNumber"));
										model.setAccountName(fields
												.getString("accountName"));
										model.setAccountModel(fields
												.getString("accountModel"));
										model.setBranchAddress(fields
												.getString("branchAddress"));
										// The Burmese branch address key is the only optional one:
										// when it is absent the field becomes an empty string
										// instead of failing the entry. The key is matched exactly
										// as spelled here.
										if(fields.has("bankBrachBurmessAddress"))
											model.setBranchBurmeseAddress(fields.getString("bankBrachBurmessAddress"));
										else
											model.setBranchBurmeseAddress("");
										model.setState(fields.getString("state"));
										model.setTownship(fields.getString("township"));
										model.setBankName(fields.getString("bankName"));
										model.setBranchName(fields
												.getString("branchName"));
										model.setBranchBurmeseName(fields
												.getString("branchBurmeseName"));
										model.setBeneficiaryMobNumber(fields
												.getString("beneficiaryMobNumber"));
										model.setBankBurmeeseName(fields
												.getString("bankBurmeseName"));
										model.setTownshipBurmeeseName(fields
												.getString("townshipBurmeseName"));
										model.setDivisionBurmeeseName(fields
												.getString("divisionBurmeseName"));
										// The JSON key emailId maps to the email_add field.
										model.setEmail_add(fields.getString("emailId"));
										model.setRemarks(fields.getString("remarks"));
										DbHelper.getInstance().saveExistingAccount(model);
									}
								}
			 }

		}  catch (JSONException e) {
			// Only the stack trace is printed; a parse failure and a non-200 code both return the
			// same empty list.
			e.printStackTrace();
		}
		return myExistaccounts;
	}

	/*	 Saves the bank accounts in the given JSON array; clears the table when it is empty  */
	public ArrayList<ExistingbankdetailsModel> getExistbankProfile(String result) {
		// Same per-entry parsing as getExistbankProfileData, but the input must be the bare
		// account array rather than a wrapped response.
		ArrayList<ExistingbankdetailsModel> myExistaccounts = new ArrayList<ExistingbankdetailsModel>();
		try {
			 // Text that is not a JSON array throws here, before any save or clear.
			 JSONArray jsonArray = new JSONArray(result);
			  int len = jsonArray.length();
			  // Unlike getExistbankProfileData, a non-empty array is saved without clearing the
			  // table first, so whether older rows remain depends on saveExistingAccount.
			  if (len > 0) {
				  for (int i = 0; i < len; i++) {
						ExistingbankdetailsModel model = new ExistingbankdetailsModel(
								mContext);
						JSONObject fields = jsonArray.getJSONObject(i);
						model.setId(fields.getString("id"));
						// As above, id is copied into assetId too, and a missing key other than
						// the Burmese branch address aborts the loop with earlier entries kept.
						model.setAssetId(fields.getString("id"));
						model.setBankId(fields.getString("bankId"));
						model.setAccountNumber(fields
								.getString("accountNumber"));
						model.setAccountType(fields
								.getString("accountType"));
						model.setIsActive(fields.getString("isActive"));
						model.setBranchid(fields.getString("branchid"));
						model.setIdType(fields.getString("idType"));
						model.setIdNo(fields.getString("idNo"));
						model.setBankPhoneNumber(fields
								.getString("bankPhoneNumber"));
						model.setAccountName(fields
								.getString("accountName"));
						model.setAccountModel(fields
								.getString("accountModel"));
						model.setBranchAddress(fields
								.getString("branchAddress"));
						if(fields.has("bankBrachBurmessAddress"))
							model.setBranchBurmeseAddress(fields.getString("bankBrachBurmessAddress"));
						else
							model.setBranchBurmeseAddress("");
						model.setState(fields.getString("state"));
						model.setTownship(fields.getString("township"));
						model.setBankName(fields.getString("bankName"));
						model.setBranchName(fields
								.getString("branchName"));
						model.setBranchBurmeseName(fields
								.getString("branchBurmeseName"));
						model.setBeneficiaryMobNumber(fields
								.getString("beneficiaryMobNumber"));
						model.setBankBurmeeseName(fields
								.getString("bankBurmeseName"));
						model.setTownshipBurmeeseName(fields
								.getString("townshipBurmeseName"));
						model.setDivisionBurmeeseName(fields
								.getString("divisionBurmeseName"));
						model.setEmail_add(fields.getString("emailId"));
						model.setRemarks(fields.getString("remarks"));
		
						DbHelper.getInstance().saveExistingAccount(model);
			  }
				
			}else{
				// An empty array is the only case that clears the table here: [] removes every
				// stored account.
				DbHelper.getInstance().clearTable("Existbank_Profile");
			}

			 
		}  catch (JSONException e) {
			// Failures are printed and swallowed; the returned list is empty in every case.
			e.printStackTrace();
		}
		return myExistaccounts;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the bankdetailId
	 */
	public String getBankdetailId() {
		return bankdetailId;
	}

	/**
	 * @param bankdetailId
	 *            the bankdetailId to set
	 */
	public void setBankdetailId(String bankdetailId) {
		this.bankdetailId = bankdetailId;
	}

	  public String getAssetId ()
	    {
	        return assetId;
	    }

	    public void setAssetId (String assetId)
	    {
	        this.assetId = assetId;
	    }

	    public String getBankId ()
	    {
	        return bankId;
	    }

	    public void setBankId (String bankId)
	    {
	        this.bankId = bankId;
	    }

	    public String getAccountNumber ()
	    {
	        return accountNumber;
	    }

	    public void setAccountNumber (String accountNumber)
	    {
	        this.accountNumber = accountNumber;
	    }

	    public String getAccountType ()
	    {
	        return accountType;
	    }

	    public void setAccountType (String accountType)
	    {
	        this.accountType = accountType;
	    }

	    public String getIsActive ()
	    {
	        // Kept as the server's text, not a boolean; parsed from isActive as a string.
	        return isActive;
	    }

	    public void setIsActive (String isActive)
	    {
	        this.isActive = isActive;
	    }

	    public String getBranchid ()
	    {
	        return branchid;
	    }

	    public void setBranchid (String branchid)
	    {
	        this.branchid = branchid;
	    }

	    public String getIdType ()
	    {
	        return idType;
	    }

	    public void setIdType (String idType)
	    {
	        this.idType = idType;
	    }

	    public String getIdNo ()
	    {
	        return idNo;
	    }

	    public void setIdNo (String idNo)
	    {
	        this.idNo = idNo;
	    }

	    public String getBankPhoneNumber ()
	    {
	        return bankPhoneNumber;
	    }

	    public void setBankPhoneNumber (String bankPhoneNumber)
	    {
	        this.bankPhoneNumber = bankPhoneNumber;
	    }

	    public String getAccountName ()
	    {
	        return accountName;
	    }

	    public void setAccountName (String accountName)
	    {
	        this.accountName = accountName;
	    }

	    public String getAccountModel ()
	    {
	        return accountModel;
	    }

	    public void setAccountModel (String accountModel)
	    {
	        this.accountModel = accountModel;
	    }

	    public String getBranchAddress ()
	    {
	        return branchAddress;
	    }

	    public void setBranchAddress (String branchAddress)
	    {
	        this.branchAddress = branchAddress;
	    }

	    public String getState ()
	    {
	        return state;
	    }

	    public void setState (String state)
	    {
	        this.state = state;
	    }

	    public String getTownship ()
	    {
	        return township;
	    }

	    public void setTownship (String township)
	    {
	        this.township = township;
	    }

	    public String getBankName ()
	    {
	        return bankName;
	    }

	    public void setBankName (String bankName)
	    {
	        this.bankName = bankName;
	    }

	    public String getBranchName ()
	    {
	        return branchName;
	    }

	    public void setBranchName (String branchName)
	    {
	        this.branchName = branchName;
	    }

	    public String getBeneficiaryMobNumber ()
	    {
	        return beneficiaryMobNumber;
	    }

	    public void setBeneficiaryMobNumber (String beneficiaryMobNumber)
	    {
	        this.beneficiaryMobNumber = beneficiaryMobNumber;
	    }

	
	public String getBankBurmeeseName() {
		// Filled from the JSON key bankBurmeseName, whose spelling differs from this field's.
		return bankBurmeeseName;
	}

	public void setBankBurmeeseName(String bankBurmeeseName) {
		this.bankBurmeeseName = bankBurmeeseName;
	}

	public String getTownshipBurmeeseName() {
		// Filled from townshipBurmeseName; getters of this family return null until a parser or
		// caller sets them.
		return townshipBurmeeseName;
	}

	public void setTownshipBurmeeseName(String townshipBurmeeseName) {
		this.townshipBurmeeseName = townshipBurmeeseName;
	}

	public String getDivisionBurmeeseName() {
		// Filled from divisionBurmeseName.
		return divisionBurmeeseName;
	}

	public void setDivisionBurmeeseName(String divisionBurmeeseName) {
		this.divisionBurmeeseName = divisionBurmeeseName;
	}


}
