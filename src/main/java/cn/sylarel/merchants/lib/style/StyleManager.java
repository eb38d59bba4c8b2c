/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.sylarel.merchants.lib.style;

public class StyleManager {
}
