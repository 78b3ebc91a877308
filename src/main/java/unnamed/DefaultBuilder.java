/*
 * Subclass of BaseBuilder that can be created only through createDefault, using the configuration
 * from ConfigFactory.create().
 */
package unnamed;

public class DefaultBuilder extends BaseBuilder {

  private DefaultBuilder(BuilderConfig builder) {
    super(builder);
  }

  public static DefaultBuilder createDefault() {
    return new DefaultBuilder(ConfigFactory.create());
  }

}
