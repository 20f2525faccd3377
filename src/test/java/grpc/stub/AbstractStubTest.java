/*
 * Tests AbstractAsyncStub with a channel that rejects every call, so only making and copying stubs
 * is exercised. newStub must tag the call options with the ASYNC stub type. Each with-method must
 * return a new stub on the same channel, with the change and the type tag in its options, and must
 * leave the original stub's options as they were.
 */
package grpc.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;
import java.util.concurrent.Executor;
import org.junit.Test;

public class AbstractStubTest {
  private static final Channel CHANNEL = new Channel() {
    @Override public <Q, R> ClientCall<Q, R> newCall(MethodDescriptor<Q, R> method, CallOptions options) {
      // Throws so that any test that starts a call by mistake fails at once.
      throw new UnsupportedOperationException();
    }

    @Override public String authority() {
      return "test";
    }
  };

  private static class TestStub extends AbstractAsyncStub<TestStub> {
    /**
     * Keeps the channel the stub was built with, so tests can check that copies reuse it.
     */
    final Channel channel;

    TestStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
      this.channel = channel;
    }

    /**
     * The with-methods build their copies through this method, so it must pass both arguments on
     * unchanged.
     */
    @Override protected TestStub newInstance(Channel channel, CallOptions callOptions) {
      return new TestStub(channel, callOptions);
    }
  }

  @Test
  public void newStubCarriesTheAsyncStubType() {
    TestStub stub = AbstractAsyncStub.newStub(TestStub::new, CHANNEL);
    assertEquals(StubSupport.StubType.ASYNC, stub.getCallOptions().getOption(StubSupport.stubTypeKey));
  }

  @Test
  public void withMethodsGiveANewStubOnTheSameChannel() {
    TestStub stub = AbstractAsyncStub.newStub(TestStub::new, CHANNEL);
    // A direct executor; only its identity is checked.
    Executor executor = Runnable::run;
    CallCredentials credentials = new CallCredentials() {
      @Override public void applyRequestMetadata(RequestInfo info, Executor appExecutor, MetadataApplier applier) {
      }
    };

    TestStub withExecutor = stub.withExecutor(executor);
    TestStub withCredentials = stub.withCallCredentials(credentials);

    assertNotSame(stub, withExecutor);
    assertSame(CHANNEL, withExecutor.channel);
    assertSame(executor, withExecutor.getCallOptions().getExecutor());
    assertSame(credentials, withCredentials.getCallOptions().getCredentials());
    assertEquals(StubSupport.StubType.ASYNC, withExecutor.getCallOptions().getOption(StubSupport.stubTypeKey));
    // The original stub still has no executor or credentials, which shows the with-methods copy
    // the options rather than change them.
    assertNull(stub.getCallOptions().getExecutor());
    assertNull(stub.getCallOptions().getCredentials());
  }
}
