/*
 * Public-field category record holding an id, URL, code, name and iconResId.
 */
package com.ralrevel.xlx.model;

public class XlXCategory {
	
	public int iconResId;
	public String Id;
	public String URL;
	public String Code;
	public String Name;
}
