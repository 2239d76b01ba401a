/*
 * Defines a binder interface with one call, send(Message), and the stub and proxy pair that
 * carries it between processes. A caller passes an IBinder to Stub.asInterface and gets the local
 * object itself when it lives in the same process, or a Proxy otherwise. The Proxy writes the
 * interface token, a presence flag and the parcelled Message, then transacts with
 * TRANSACTION_send; the receiving Stub's onTransact checks the token, rebuilds the Message and
 * calls its own send. Both sides must agree on DESCRIPTOR, the transaction code and the order of
 * values in the parcel.
 */
package com.dranelor.app.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessengerCompat extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IMessengerCompat {
        /**
         * Written as the interface token by the proxy and checked by enforceInterface on the stub,
         * so both ends must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.dranelor.app.common.IMessengerCompat";
        /**
         * The first code available for user-defined transactions; codes below it are reserved by
         * Binder.
         */
        static final int TRANSACTION_send = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface return this object when
            // the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dranelor.app.common.IMessengerCompat interface,
         * generating a proxy if needed.
         */
        public static IMessengerCompat asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder belongs to this process, which avoids parcelling for
            // local calls.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dranelor.app.common.IMessengerCompat))) {
                return ((com.dranelor.app.common.IMessengerCompat) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard query for the interface descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    Message _arg0 = null;
                    // Reads the presence flag the proxy wrote first: 0 means a null Message, 1
                    // means a parcelled Message follows.
                    if ((0 != data.readInt())) {
                        _arg0 = Message.CREATOR.createFromParcel(data);
                    }
                    this.send(_arg0);
                    // Gives the proxy's readException() a success status to read.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not handled here are passed to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMessengerCompat {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void send(Message msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first, because the stub's enforceInterface reads the token before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((msg != null)) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a synchronous call that waits for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both pooled parcels are returned even if the
                    // transaction or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void send(Message msg) throws RemoteException;
}
