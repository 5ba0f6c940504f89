/*
 * Adds a string key accessor to ImageStore.
 */
package com.dorneza.ui;

public interface KeyedImageStore extends ImageStore {

	public String getKey();
}
