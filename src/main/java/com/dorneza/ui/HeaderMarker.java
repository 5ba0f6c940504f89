package com.dorneza.ui;

/**
 * The tag of a list row that ListLayout pins on top as its section header.
 */
public interface HeaderMarker {
}
