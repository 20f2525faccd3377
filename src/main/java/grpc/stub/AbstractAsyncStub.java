package grpc.stub;

import y9.d_2;

/**
 * Common base type for non-blocking stub implementations.
 */
public abstract class AbstractAsyncStub<S extends AbstractAsyncStub<S>> extends AbstractStub<S> {
  /**
   * Passes the stub's channel and call options through to AbstractStub without adding anything.
   */
  protected AbstractAsyncStub(d_2 channel, y9.c_2 callOptions) {
    super(channel, callOptions);
  }

  /**
   * Returns a new async stub with the given channel for the provided stub factory.
   */
  public static <T extends AbstractStub<T>> T newStub(
      StubFactory<T> factory, d_2 channel) {
    // Builds from the call options held in c_2.k; newStubWithOptions then adds the ASYNC stub-type
    // marker on top.
    return newStubWithOptions(factory, channel, y9.c_2.k);
  }

  /**
   * Returns a new async stub with the given channel and options for the provided stub factory.
   */
  public static <T extends AbstractStub<T>> T newStubWithOptions(
      StubFactory<T> factory, d_2 channel, y9.c_2 callOptions) {
    // Tags the options with ASYNC under StubSupport.stubTypeKey before handing them to the
    // factory.
    return factory.newInstance(
        channel, callOptions.p(StubSupport.stubTypeKey, StubSupport.StubType.ASYNC));
  }
}
