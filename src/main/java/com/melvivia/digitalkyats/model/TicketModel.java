package com.melvivia.digitalkyats.model;

public class TicketModel {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

}
