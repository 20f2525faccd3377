package grpc.stub;

import java.util.logging.Logger;

/** Common implementation details shared by the stub types. */
public final class StubSupport {
  private static final Logger logger =
      Logger.getLogger(StubSupport.class.getName());
  /**
   * Key that holds the stub type in call options; AbstractAsyncStub sets it to ASYNC.
   */
  static final y9.c_2.a_2<StubType> stubTypeKey = y9.c_2.a_2.b("internal-stub-type");
  enum StubType {
    BLOCKING, FUTURE, ASYNC
  }
  private StubSupport() {}
}
