/*
 * Adapts a ReleasableResource to the releaser interfaces; release forwards to resource.release for
 * every kind value, so kind changes nothing here.
 */
package crypto.ffi;

import app.ffi.bridge.HandleCleaner;
import cleanup.Disposable;
import resource.ReleasableResource;

public final class ResourceReleaser implements Releasable, Disposable, HandleCleaner {
  public final ReleasableResource resource;
  public final int kind;

  public ResourceReleaser(ReleasableResource resource, int kind) {
    this.kind = kind;
    this.resource = resource;
  }

  @Override
  public final void release() {
    switch (kind) {
      case 0:
        // The constructor does not check for null, so a null resource throws NullPointerException
        // only at this call.
        resource.release();
        break;

      case 1:
        resource.release();
        break;

      default:
        resource.release();
        break;
    }
  }
}
