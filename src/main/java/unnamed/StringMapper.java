/*
 * Maps a String to a Logger6 through its single method, map.
 */
package unnamed;

public interface StringMapper {

    Logger6 map(String value);
}
