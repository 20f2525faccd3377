package grpc.stub;

import java.util.concurrent.Executor;

import static com.google.common.base.Preconditions.checkNotNull;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.Channel;

/**
 * Common base type for stub implementations.
 */
public abstract class AbstractStub<S extends AbstractStub<S>> {
  /**
   * Both fields are fixed at construction; the with* methods build a new stub instead of changing
   * this one.
   */
  private final Channel channel;
  private final CallOptions callOptions;

  /**
   * Constructor for use by subclasses.
   */
  protected AbstractStub(Channel channel, CallOptions callOptions) {
    this.channel = checkNotNull(channel, "channel");
    this.callOptions = checkNotNull(callOptions, "callOptions");
  }

  /**
   * Creates a new instance of the same stub type with the given channel and call options.
   *
   * @param channel the channel to be used for the stub instance
   * @param callOptions the call options to be used for the stub instance
   */
  protected abstract S newInstance(Channel channel, CallOptions callOptions);

  /**
   * The call options of the stub.
   */
  public final CallOptions getCallOptions() {
    return callOptions;
  }

  /**
   * Returns a new stub on the same channel with the given value applied to its call options.
   */
  public final S withCallCredentials(CallCredentials credentials) {
    // Goes through newInstance so the result keeps the concrete stub type S and the same channel.
    return newInstance(channel, callOptions.withCallCredentials(credentials));
  }

  /**
   * Returns a new stub on the same channel with the given executor in its call options.
   */
  public final S withExecutor(Executor executor) {
    // The executor goes into the new stub's call options; this stub keeps its own.
    return newInstance(channel, callOptions.withExecutor(executor));
  }

  /**
   * Creates stub instances for a channel and call options.
   */
  public interface StubFactory<T extends AbstractStub<T>> {
    /**
     * Called by the static newStub helpers with options already tagged with a stub type.
     */
    T newInstance(Channel channel, CallOptions callOptions);
  }
}
