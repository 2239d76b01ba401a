package com.dranelor.app.common;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * A Parcelable reference to a Handler, so a dialog can hand its result back through arguments and
 * saved state. send delivers the Message to the Handler that created it, through IMessengerCompat.
 */
public class MessengerCompat implements Parcelable {

    private final IMessengerCompat messenger;

    public MessengerCompat(final Handler handler) {
        this.messenger = new IMessengerCompat.Stub() {
            @Override
            public void send(Message msg) {
                // The Message is handed over to the handler's queue, which owns it from here.
                msg.setTarget(handler);
                msg.sendToTarget();
            }
        };
    }

    private MessengerCompat(IBinder binder) {
        this.messenger = IMessengerCompat.Stub.asInterface(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(messenger.asBinder());
    }

    public static final Creator<MessengerCompat> CREATOR = new Creator<MessengerCompat>() {
        @Override
        public MessengerCompat createFromParcel(Parcel in) {
            IBinder binder = in.readStrongBinder();
            return binder != null ? new MessengerCompat(binder) : null;
        }

        @Override
        public MessengerCompat[] newArray(int size) {
            return new MessengerCompat[size];
        }
    };
}
