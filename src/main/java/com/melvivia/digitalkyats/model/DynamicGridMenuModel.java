/*
 * Holds one grid menu entry as eleven String values, read and written through plain getters and
 * setters with no parsing or checks. Dates, ids and the resolution stay as whatever text the
 * caller supplies.
 */
package com.melvivia.digitalkyats.model;

public class DynamicGridMenuModel{
	/**
	 * All fields are package-private and start as null, since no constructor sets them; a getter
	 * called before its setter returns null.
	 */
	String MenuId, Name,PageTitle,Icon, Url, Description, Content,
			TransCreatedDate,MenuCreatedDate, Resolution,TransTypeId;

	/**
	 * Returns the stored text unchanged; no date format is enforced, so callers must agree on one.
	 */
	public String getMenuCreatedDate() {
		return MenuCreatedDate;
	}

	public void setMenuCreatedDate(String menuCreatedDate) {
		MenuCreatedDate = menuCreatedDate;
	}

	public String getResolution() {
		return Resolution;
	}

	
	public void setResolution(String resolution) {
		Resolution = resolution;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getPageTitle() {
		return PageTitle;
	}

	public void setPageTitle(String pageTitle) {
		PageTitle = pageTitle;
	}

	
	public String getIcon() {
		return Icon;
	}


	public void setIcon(String icon) {
		Icon = icon;
	}


	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getTransCreatedDate() {
		return TransCreatedDate;
	}

	public void setTransCreatedDate(String transCreatedDate) {
		TransCreatedDate = transCreatedDate;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}


	public String getTransTypeId() {
		return TransTypeId;
	}


	public void setTransTypeId(String transTypeId) {
		TransTypeId = transTypeId;
	}

}
