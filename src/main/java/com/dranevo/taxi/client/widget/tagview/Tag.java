package com.dranevo.taxi.client.widget.tagview;

/**
 * One tag of a TagListView. A special tag (the trailing "add" tag) is never deleted.
 */
public class Tag {
	private int id;
	private boolean checked;
	private String title;
	private boolean isSpecial;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}
}
