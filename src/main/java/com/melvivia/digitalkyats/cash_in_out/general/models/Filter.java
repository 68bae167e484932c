/*
 * Collects search criteria: which kinds of agent to include, the current time, opening and
 * closing-time conditions, and four place-type flags. Six fields have @SerializedName keys, but
 * agent, branchOff, oneStopMart and bank have none, so Gson's default naming maps those four under
 * their own lowercase field names. Every field is a Boolean, Integer or String object, so each one
 * is null until it is set.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class Filter {
    @SerializedName("IncludeStationaryAgent")
    private Boolean includeStationaryAgent;
    /**
     * Held as a plain string; no time format is checked here.
     */
    @SerializedName("CurrentTime")
    private String currentTime;
    @SerializedName("IncludeMobileAgent")
    private Boolean includeMobileAgent;
    @SerializedName("FullDayWorking")
    private Boolean fullDayWorking;
    /**
     * A count of minutes, kept as an Integer, so it can be null and needs a check before unboxing.
     */
    @SerializedName("ClosingTimeLimitInMinutes")
    private Integer closingTimeLimitInMinutes;
    @SerializedName("RecentlyClosing")
    private Boolean recentlyClosing;

    public Boolean getAgent() {
        return agent;
    }

    public void setAgent(Boolean agent) {
        this.agent = agent;
    }

    /**
     * Declared after its accessors; that placement affects neither access nor JSON mapping.
     */
    private Boolean agent;

    public Boolean getBranchOff() {
        return branchOff;
    }

    public void setBranchOff(Boolean branchOff) {
        this.branchOff = branchOff;
    }

    private Boolean branchOff;

    public Boolean getOneStopMart() {
        return oneStopMart;
    }

    public void setOneStopMart(Boolean oneStopMart) {
        this.oneStopMart = oneStopMart;
    }

    private Boolean oneStopMart;

    public Boolean getBank() {
        return bank;
    }

    public void setBank(Boolean bank) {
        this.bank = bank;
    }

    private Boolean bank;
    /**
     * Uses JSON key "Opened". The setter's parameter is named isOpened but writes this same field,
     * and toString labels it isOpened.
     */
    @SerializedName("Opened")
    private Boolean opened;

    public Boolean getIncludeStationaryAgent(){
        return includeStationaryAgent;
    }

    public void setIncludeStationaryAgent(Boolean includeStationaryAgent){
        this.includeStationaryAgent = includeStationaryAgent;
    }

    public String getCurrentTime(){
        return currentTime;
    }

    public void setCurrentTime(String currentTime){
        this.currentTime = currentTime;
    }

    public Boolean getIncludeMobileAgent(){
        return includeMobileAgent;
    }

    public void setIncludeMobileAgent(Boolean includeMobileAgent){
        this.includeMobileAgent = includeMobileAgent;
    }

    public Boolean getOpened(){
        return opened;
    }

    public void setOpened(Boolean isOpened){
        this.opened = isOpened;
    }

    public Boolean getFullDayWorking() {
        return fullDayWorking;
    }

    public void setFullDayWorking(Boolean fullDayWorking) {
        this.fullDayWorking = fullDayWorking;
    }

    public Integer getClosingTimeLimitInMinutes() {
        return closingTimeLimitInMinutes;
    }

    public void setClosingTimeLimitInMinutes(Integer closingTimeLimitInMinutes) {
        this.closingTimeLimitInMinutes = closingTimeLimitInMinutes;
    }

    public Boolean getRecentlyClosing() {
        return recentlyClosing;
    }

    public void setRecentlyClosing(Boolean recentlyClosing) {
        this.recentlyClosing = recentlyClosing;
    }

    /**
     * Prints six of the criteria, leaving out fullDayWorking and the four place-type flags.
     */
    @Override
    public String toString(){
        return
                "Filter{" +
                        "includeStationaryAgent = '" + includeStationaryAgent + '\'' +
                        ",currentTime = '" + currentTime + '\'' +
                        ",includeMobileAgent = '" + includeMobileAgent + '\'' +
                        ",isOpened = '" + opened + '\'' +
                        ",closingTimeLimitInMinutes = '" + closingTimeLimitInMinutes + '\'' +
                        ",recentlyClosing = '" + recentlyClosing + '\'' +
                        "}";
    }
}
