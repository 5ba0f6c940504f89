/*
 * Empty final class with no members, so it cannot be subclassed.
 */
package com.dorneza.ui;

public final class ReservedTwo {
}
