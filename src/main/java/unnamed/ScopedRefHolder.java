package unnamed;

/**
 * Resolves a reference provider lazily and caches it until releaseCache runs.
 */
public abstract class ScopedRefHolder extends LifecycleObject {

  private Resolver components;

  private transient ReferenceProvider<Object> cache;

  /**
   * @return components repository.
   */
  public Resolver getComponents() {
    Resolver res = components;
    //noinspection ConstantConditions
    Preconditions.requireNonNull(res);
    return res;
  }

  /**
   * @return the provider resolved for this object, or this if no provider is available.
   */
  public final ReferenceProvider<Object> getCachedRef() {
    ReferenceProvider<Object> provider = cache;
    // Resolution runs only while the cache is null. A missing resolver or no match falls back to
    // this object itself.
    if (provider == null) {
      RefResolver refResolver = getComponents().resolve(RefResolver.REF_KEY);
      //noinspection ConstantConditions
      provider = refResolver != null ? refResolver.resolveFor(this) : null;
      if (provider == null) {
        provider = this;
      }
      cache = provider;
    }
    return provider;
  }

  /** Hands a resolved provider back to the resolver and resets the cache. */
  @Override
  protected void releaseCache() {
    ReferenceProvider<Object> provider = cache;
    // Only a provider obtained from the resolver is registered back; the self fallback never is.
    if (provider != null && provider != this) {
      RefResolver refResolver = getComponents().resolve(RefResolver.REF_KEY);
      Preconditions.requireNonNull(refResolver);
      //noinspection ConstantConditions
      refResolver.register(provider);
    }
    cache = null;
  }
}
