package grpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

/**
 * Common base type for non-blocking stub implementations.
 */
public abstract class AbstractAsyncStub<S extends AbstractAsyncStub<S>> extends AbstractStub<S> {
  /**
   * Passes the stub's channel and call options through to AbstractStub without adding anything.
   */
  protected AbstractAsyncStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }

  /**
   * Returns a new async stub with the given channel for the provided stub factory.
   */
  public static <T extends AbstractStub<T>> T newStub(
      StubFactory<T> factory, Channel channel) {
    // Builds from the default call options; newStubWithOptions then adds the ASYNC stub-type
    // marker on top.
    return newStubWithOptions(factory, channel, CallOptions.DEFAULT);
  }

  /**
   * Returns a new async stub with the given channel and options for the provided stub factory.
   */
  public static <T extends AbstractStub<T>> T newStubWithOptions(
      StubFactory<T> factory, Channel channel, CallOptions callOptions) {
    // Tags the options with ASYNC under StubSupport.stubTypeKey before handing them to the
    // factory.
    return factory.newInstance(
        channel, callOptions.withOption(StubSupport.stubTypeKey, StubSupport.StubType.ASYNC));
  }
}
