/*
 * Holds the call-option key under which stubs record whether they are blocking, future or async;
 * the class cannot be instantiated.
 */
package grpc.stub;

import java.util.logging.Logger;

import io.grpc.CallOptions;

/** Common implementation details shared by the stub types. */
public final class StubSupport {
  private static final Logger logger =
      Logger.getLogger(StubSupport.class.getName());
  static final CallOptions.Key<StubType> stubTypeKey = CallOptions.Key.create("internal-stub-type");
  enum StubType {
    BLOCKING, FUTURE, ASYNC
  }
  private StubSupport() {}
}
