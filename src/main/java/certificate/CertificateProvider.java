/*
 * Binder plumbing for a two-call certificate service. asInterface returns the local implementation
 * when the binder's local interface is a CertificateProvider; otherwise it returns a Proxy that
 * marshals each call into Parcels and sends it with transact. Each proxy call writes the interface
 * token and then its arguments, and reads back either an exception or a byte array.
 */
package certificate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with two calls: code 1 is getSignedData and 2 is getCertificateChain. Client and
 * service must agree on these codes, the argument order and the interface token.
 */
public interface CertificateProvider extends IInterface {
  abstract class Stub extends Binder implements CertificateProvider {
    private static class Proxy implements CertificateProvider {
      /**
       * Fallback, read through Stub.getDefaultImpl, that is used only when transact returns false.
       */
      public static CertificateProvider sDefaultImpl;
      private IBinder remote;

      Proxy(IBinder iBinder) {
        this.remote = iBinder;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public byte[] getCertificateChain(String alias) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("de.blinkt.openvpn.api.ExternalCertificateProvider");
          data.writeString(alias);
          // When transact succeeds, or fails with no fallback set, the reply is read:
          // readException rethrows a remote error, and otherwise the byte array is returned. Only
          // a failed transact with a fallback set delegates to the fallback.
          if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
            reply.readException();
            return reply.createByteArray();
          }
          return Stub.getDefaultImpl().getCertificateChain(alias);
        }
        finally {
          // Both Parcels go back to the pool on every path, including exceptions.
          reply.recycle();
          data.recycle();
        }
      }

      public byte[] getSignedData(String alias, byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("de.blinkt.openvpn.api.ExternalCertificateProvider");
          data.writeString(alias);
          // The arguments go in the order alias, then bytes, matching call code 1.
          data.writeByteArray(bytes);
          if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
            reply.readException();
            return reply.createByteArray();
          }
          return Stub.getDefaultImpl().getSignedData(alias, bytes);
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

    public static CertificateProvider asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface localInterface = iBinder.queryLocalInterface("de.blinkt.openvpn.api.ExternalCertificateProvider");
      // A local interface of another type is treated like a remote binder and wrapped in a Proxy.
      if (localInterface == null || !(localInterface instanceof CertificateProvider)) {
        return new Proxy(iBinder);
      }
      return (CertificateProvider) localInterface;
    }

    public static CertificateProvider getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }

  byte[] getCertificateChain(String alias) throws RemoteException;

  byte[] getSignedData(String alias, byte[] bytes) throws RemoteException;
}
