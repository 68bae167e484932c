/*
 * Holds one vehicle category record: an id, a name and a Burmese name set through the constructor,
 * plus an active flag and a created date that start as true and an empty string and change only
 * through their setters.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

public class AddVechClassification {

    private String CategoryId="";
    private String CategoryName="";
    private String CategoryNameBurmese="";
    /**
     * This is a boxed Boolean, so setActive(null) is accepted and getActive then returns null; the
     * getter and setter names drop the Is prefix of the field.
     */
    private Boolean IsActive=true;
    private String CreatedDate="";

    public AddVechClassification(String categoryId, String categoryName, String categoryNameBurmese) {
        CategoryId = categoryId;
        CategoryName = categoryName;
        CategoryNameBurmese = categoryNameBurmese;
    }

    public String getCategoryId() {
        return CategoryId;
    }
    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
    public String getCategoryName() {
        return CategoryName;
    }
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
    public String getCategoryNameBurmese() {
        return CategoryNameBurmese;
    }
    public void setCategoryNameBurmese(String categoryNameBurmese) {
        CategoryNameBurmese = categoryNameBurmese;
    }
    public Boolean getActive() {
        return IsActive;
    }
    public void setActive(Boolean active) {
        IsActive = active;
    }
    public String getCreatedDate() {
        return CreatedDate;
    }
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
