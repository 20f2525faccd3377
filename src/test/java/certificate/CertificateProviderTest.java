/*
 * Checks CertificateProvider's Stub proxy against a local Binder: the proxy writes the interface
 * token and arguments into a Parcel, onTransact enforces the token and replies, and the proxy
 * returns the reply's byte array.
 */
package certificate;

import static org.junit.Assert.assertArrayEquals;

import android.os.Binder;
import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateProviderTest {
    private static final String TOKEN = "de.blinkt.openvpn.api.ExternalCertificateProvider";

    /** A remote side that answers code 1 with alias + data and code 2 with the alias's bytes. */
    private static class Remote extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TOKEN);
            String alias = data.readString();
            byte[] answer = alias.getBytes(StandardCharsets.UTF_8);
            if (code == 1) {
                byte[] signed = data.createByteArray();
                // For alias "key" and data {7, 9} this gives {3, 7, 9}, the array the test
                // expects.
                answer = new byte[] {(byte) alias.length(), signed[0], signed[1]};
            } else if (code != 2) {
                return false;
            }
            // The no-exception header goes first, since the proxy reads it before the result.
            reply.writeNoException();
            reply.writeByteArray(answer);
            return true;
        }
    }

    @Test
    public void proxySendsTokenAndArgumentsAndReturnsReplyBytes() throws Exception {
        // Remote never attaches a local interface, so asInterface wraps it in the proxy and every
        // call goes through transact.
        CertificateProvider provider = CertificateProvider.Stub.asInterface(new Remote());

        assertArrayEquals("cert".getBytes(StandardCharsets.UTF_8), provider.getCertificateChain("cert"));
        assertArrayEquals(new byte[] {3, 7, 9}, provider.getSignedData("key", new byte[] {7, 9}));
    }
}
