/*
 * Marks a cleaner's cleanable.
 */
package cleanup;

public interface Disposable {}
