package unnamed;

/**
 * Makes a file name for the file that a url is saved to.
 */
public interface NameGenerator {

    String generate(String url);
}
