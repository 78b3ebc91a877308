/*
 * Holds two global string settings that any code may reassign at runtime.
 */
package unnamed;

public class ConfigStrings {
    public static String prefix = "";
    public static String suffix = "";
}
