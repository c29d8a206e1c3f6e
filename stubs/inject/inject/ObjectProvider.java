/*
 * Stand-in for the provider interface of the dependency-injection library that di.provider was
 * built against: one method that hands out an object.
 */
package inject;

public interface ObjectProvider {
    Object get();
}
