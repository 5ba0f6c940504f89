/*
 * Creates the StatementOfWill that later child listeners fill, once per opening of the element it
 * is attached to.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class StatementStartListener implements StartElementListener {
	final StatementOfWillParser owner;
	StatementStartListener(StatementOfWillParser owner) {
		this.owner = owner;
	}
	
	public void start(Attributes attributes) {
		this.owner.statement = new StatementOfWill();
	}
}
