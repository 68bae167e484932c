/*
 * Builds an advertisement record from the current row of an Android Cursor, copying six text
 * columns, looked up by name, into string fields that default to empty strings.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import android.database.Cursor;

public class AdvertisementModel {

    /**
     * The cursor must already sit on a row. Columns are read in the order ImagePath, Id, URL,
     * Description, Resolution, Position. Any exception stops the copy and is caught and printed,
     * so fields read before it keep their values and the rest stay empty; for example, if reading
     * URL throws, ImagePath and Id are filled and the other four stay empty.
     */
    public  AdvertisementModel(Cursor cursor) {
        try {
            setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
            setId(cursor.getString(cursor.getColumnIndex("Id")));
            setURL(cursor.getString(cursor.getColumnIndex("URL")));
            setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            setResolution(cursor.getString(cursor.getColumnIndex("Resolution")));
            setPosition(cursor.getString(cursor.getColumnIndex("Position")));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so these empty defaults are in place
     * before the setters overwrite them; a SQL NULL column replaces the default with null.
     */
    String Id="";
    String ImagePath="";
    String URL="";
    String Description="";
    String Resolution="";
    String Position="";
    public String getPosition() {
        return Position;
    }
    public void setPosition(String position) {
        Position = position;
    }

    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getResolution() {
        return Resolution;
    }
    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getURL() {
        return URL;
    }
    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getImagePath() {
        return ImagePath;
    }
    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }
}
