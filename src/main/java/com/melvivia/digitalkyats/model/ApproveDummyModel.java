package com.melvivia.digitalkyats.model;

public class ApproveDummyModel {

    private String id;
    private String name;
    private String phoneNo;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
