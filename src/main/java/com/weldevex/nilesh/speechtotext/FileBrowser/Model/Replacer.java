/*
 * Plain value holder for a text, a code, a replacement string and a selection flag, all set
 * together by the constructor and each changeable through its own setter.
 */
package com.weldevex.nilesh.speechtotext.FileBrowser.Model;

public class Replacer {

	private String mText;
	private String mCode;
	private String mReplace;
	/**
	 * Starts as the constructor's isSel argument and is read and changed only through isSelected()
	 * and setSelected().
	 */
	private boolean isSelected;

	/**
	 * Constructor
	 * @param text
	 * @param code
	 * @param replace
	 * @param isSel
	 */
	public Replacer(String text, String code, String replace, boolean isSel) {

		this.mText = text;
		this.mCode = code;
		this.mReplace = replace;
		this.isSelected = isSel;
	}

	
	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	public String getReplace() {
		return mReplace;
	}

	public void setReplace(String replace) {
		this.mReplace = replace;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

}
