/*
 * Empty abstract base type declaring no fields or methods.
 */
package com.dorneza.ui;

public abstract class AbstractRecord
{

}
