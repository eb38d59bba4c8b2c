/*
 * Holds the library version string in one non-final static field.
 */
package com.zalrerex.whiteboard.version;

public class Version2 {
    public static String version = "1.1.7.20220805";
}
