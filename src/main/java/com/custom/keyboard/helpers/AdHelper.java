/*
 * Declares an empty class with no fields or methods.
 */
package com.custom.keyboard.helpers;

public class AdHelper {
}
