/*
 * Holds a text label and an integer count with getters and setters, starting as an empty string
 * and zero.
 */
package garteto;

public class ItemData {

	private String text;
	private int count;
	private String Extra;
	
	public ItemData()
	{
		this.text = "";
		this.count = 0;
		this.Extra = "";
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
