/*
 * Reads configuration from process environment variables. Each key maps to an upper-case variable
 * name with a SENTRY_ prefix, and surrounding double quotes are stripped from values. getProperty
 * looks up a single variable, while getProperties gathers every variable under a namespace prefix
 * into a map keyed by the lower-cased remainder. The typed getters delegate to
 * ConfigPropertiesDefaults and pass this provider to it.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Provides properties read from the environment. */
final class EnvOptionsProvider implements ConfigPropertiesProvider {

  /**
   * Dots and hyphens become underscores before upper-casing, e.g. "traces.sample-rate" becomes
   * "SENTRY_TRACES_SAMPLE_RATE".
   */
  private String envKey(String key) {
    return "SENTRY_" + key.replace(".", "_").replace("-", "_").toUpperCase(Locale.ROOT);
  }

  @Override
  public Map<String, String> getProperties(String keyNamespace) {
    // The trailing underscore limits matches to the namespace itself. With namespace "proxy",
    // SENTRY_PROXY_HOST yields key "host", but SENTRY_PROXYHOST does not match.
    final String prefix = envKey(keyNamespace) + "_";
    Map<String, String> properties = new ConcurrentHashMap<>();

    for (Map.Entry<String, String> env : System.getenv().entrySet()) {
      String key = env.getKey();
      if (key.startsWith(prefix)) {
        String val = StringHelper.removeSurrounding(env.getValue(), "\"");
        // Null results are skipped, which also matters because ConcurrentHashMap rejects null
        // values.
        if (val != null) {
          properties.put(key.substring(prefix.length()).toLowerCase(Locale.ROOT), val);
        }
      }
    }

    return properties;
  }

  @Override
  public String getProperty(String key) {
    return StringHelper.removeSurrounding(System.getenv(envKey(key)), "\"");
  }

  @Override
  public Boolean getBoolean(String key) {
    return ConfigPropertiesDefaults.getBooleanProperty(this, key);
  }

  @Override
  public Long getLong(String key) {
    return ConfigPropertiesDefaults.getLongProperty(this, key);
  }

  @Override
  public Double getDouble(String key) {
    return ConfigPropertiesDefaults.getDoubleProperty(this, key);
  }

  @Override
  public String getString(String key, String fallbackKey) {
    return ConfigPropertiesDefaults.getProperty(this, key, fallbackKey);
  }

  @Override
  public List<String> getList(String key) {
    return ConfigPropertiesDefaults.getList(this, key);
  }
}
