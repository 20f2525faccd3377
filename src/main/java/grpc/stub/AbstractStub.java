package grpc.stub;

import java.util.concurrent.Executor;

import w6.l_2;

import y9.d_2;

/**
 * Common base type for stub implementations.
 */
public abstract class AbstractStub<S extends AbstractStub<S>> {
  /**
   * Both fields are fixed at construction; the with* methods build a new stub instead of changing
   * this one.
   */
  private final d_2 channel;
  private final y9.c_2 callOptions;

  /**
   * Constructor for use by subclasses.
   */
  protected AbstractStub(d_2 channel, y9.c_2 callOptions) {
    this.channel = l_2.o(channel, "channel");
    this.callOptions = l_2.o(callOptions, "callOptions");
  }

  /**
   * Creates a new instance of the same stub type with the given channel and call options.
   *
   * @param channel the channel to be used for the stub instance
   * @param callOptions the call options to be used for the stub instance
   */
  protected abstract S newInstance(d_2 channel, y9.c_2 callOptions);

  /**
   * The call options of the stub.
   */
  public final y9.c_2 getCallOptions() {
    return callOptions;
  }

  /**
   * Returns a new stub on the same channel with the given value applied to its call options.
   */
  public final S withCallOption(y9.b_2 option) {
    // Goes through newInstance so the result keeps the concrete stub type S and the same channel.
    return newInstance(channel, callOptions.k(option));
  }

  /**
   * Returns a new stub on the same channel with the given executor in its call options.
   */
  public final S withExecutor(Executor executor) {
    // The executor goes into the new stub's call options; this stub keeps its own.
    return newInstance(channel, callOptions.m(executor));
  }

  /**
   * Creates stub instances for a channel and call options.
   */
  public interface StubFactory<T extends AbstractStub<T>> {
    /**
     * Called by the static newStub helpers with options already tagged with a stub type.
     */
    T newInstance(d_2 channel, y9.c_2 callOptions);
  }
}
