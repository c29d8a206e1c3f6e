/*
 * A resource that ResourceReleaser releases.
 */
package resource;

public interface ReleasableResource {
  void release();
}
