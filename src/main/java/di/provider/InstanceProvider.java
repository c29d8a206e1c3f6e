/*
 * Holds one object and hands it back from get; of rejects null, while the constructor stores null
 * as given.
 */
package di.provider;

/**
 * A {@link Provider} that always returns the instance it was created with.
 */
public final class InstanceProvider implements Provider {
  /**
   * Public and non-final, so reassigning it changes what later get calls return.
   */
  public Object instance;

  public InstanceProvider(Object instance) {
    this.instance = instance;
  }

  public static InstanceProvider of(Object instance) {
    if (instance == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new InstanceProvider(instance);
  }

  @Override
  public Object get() {
    return instance;
  }
}
