/*
 * Plain holder for statement text and its two button labels.
 */
package com.dorneza.ui;

public class StatementOfWill 
{
	public String content;
	public String cancelLabel; 
	public String confirmLabel; 

}
