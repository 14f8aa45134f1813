/*
 * Defines the Binder protocol between a Custom Tabs client and service: eight calls, each with a
 * transaction code and argument layout that both sides must share. On the service side, Stub is
 * the Binder itself. Its onTransact checks the interface token, unpacks arguments from the
 * incoming Parcel, and calls the matching abstract method. It then writes a no-exception header
 * followed by the result. On the client side, Proxy packs the same arguments in the same order,
 * sends them with a blocking transact and unpacks the reply. asInterface chooses between them: an
 * in-process Stub is returned directly, otherwise a Proxy wraps the remote binder.
 */
package android.support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * This is the interface that clients use to talk to the Custom Tabs Service.
 */
public interface ICustomTabsService extends IInterface {
    /**
     * The flags value travels as a single long; the boolean result comes back as an int, 1 for
     * true and 0 for false.
     */
    boolean warmup(long flags) throws RemoteException;
    /**
     * The callback crosses the process boundary as its binder and is rewrapped on the service
     * side.
     */
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;
    /**
     * url and extras may be null and are sent behind presence flags; otherLikelyBundles is sent as
     * a typed list of bundles.
     */
    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url,
                         Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;
    /**
     * The only call here that returns a Bundle; a null result is encoded as a 0 flag and decoded
     * back to null by Proxy.
     */
    Bundle extraCommand(String commandName, Bundle args) throws RemoteException;
    /**
     * The visuals bundle is optional on the wire, and the result comes back as a 1 or 0 int.
     */
    boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) throws RemoteException;

    /**
     * origin is optional and sent behind a presence flag; a true result comes back as 1.
     */
    boolean verifyOrigin(ICustomTabsCallback callback,
                         Uri origin) throws RemoteException;

    /**
     * Unlike the other calls, the int result is passed through unchanged rather than reduced to a
     * boolean.
     */
    int postMessage(ICustomTabsCallback callback, String message, Bundle extras)
            throws RemoteException;
    /**
     * providerId is written between the callback and the origin, and the Stub reads it in that
     * same position.
     */
    boolean requestPostMessageChannel(ICustomTabsCallback callback, int providerId,
                                      Uri origin, Bundle extras) throws RemoteException;

    /**
     * Service-side base class: subclasses supply the eight methods, and this class decodes
     * incoming transactions and encodes replies.
     */
    abstract class Stub extends Binder implements ICustomTabsService {

        @SuppressWarnings("unused")
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when
            // client and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICustomTabsService interface, generating a
         * proxy if needed.
         */
        public static ICustomTabsService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            // A local match is returned as is, so in-process calls skip parceling; any other
            // binder, such as one from another process, gets a new Proxy.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICustomTabsService) {
                return (ICustomTabsService) iin;
            }
            return new Proxy(binder);
        }

        /**
         * Stub extends Binder, so it is its own binder.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags) throws RemoteException {
            // Every call case follows the same order: verify the token, read arguments in the
            // exact order Proxy wrote them, call the method, then write the no-exception header
            // before the result.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard interface query with the descriptor string, without
                    // checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_warmup: {
                    // enforceInterface throws a SecurityException when the leading token is not
                    // DESCRIPTOR, so a mismatched caller never reaches warmup.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = warmup(data.readLong());
                    // The header must come before the result because Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }

                case TRANSACTION_newSession: {
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface turns a null binder back into a null callback.
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = newSession(callback);
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }

                case TRANSACTION_mayLaunchUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri url;
                    // An int flag comes before each nullable Parcelable: 0 means null and nothing
                    // follows, any other value means the object follows. For example, a null url
                    // with non-null extras arrives as 0, then 1 and the bundle.
                    if (0 != data.readInt()) {
                        url = Uri.CREATOR.createFromParcel(data);
                    } else {
                        url = null;
                    }
                    Bundle extras;
                    if (0 != data.readInt()) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    // Reads the list in the layout writeTypedList produced; a null list sent by
                    // the client arrives as null.
                    List<Bundle> otherLikelyBundles = data.createTypedArrayList(Bundle.CREATOR);
                    boolean result = mayLaunchUrl(callback, url, extras, otherLikelyBundles);
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }

                case TRANSACTION_extraCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String commandName = data.readString();
                    Bundle args;
                    if (0 != data.readInt()) {
                        args = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        args = null;
                    }
                    Bundle result = extraCommand(commandName, args);
                    reply.writeNoException();
                    // A null result is sent as a lone 0; otherwise 1 is followed by the bundle,
                    // written with the return-value flag.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_updateVisuals: {
                    data.enforceInterface(DESCRIPTOR);
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle visuals;
                    if (0 != data.readInt()) {
                        visuals = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        visuals = null;
                    }
                    boolean result = updateVisuals(callback, visuals);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_verifyOrigin: {
                    data.enforceInterface(DESCRIPTOR);
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri origin;
                    if (0 != data.readInt()) {
                        origin = Uri.CREATOR.createFromParcel(data);
                    } else {
                        origin = null;
                    }
                    boolean result = verifyOrigin(callback, origin);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_postMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    String message = data.readString();
                    Bundle extras;
                    if (0 != data.readInt()) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    int result = postMessage(callback, message, extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_requestPostMessageChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    ICustomTabsCallback callback
                            = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // providerId is read before the origin presence flag, matching the Proxy's
                    // write order; swapping them would misread every later field.
                    int providerId = data.readInt();
                    Uri origin;
                    if (0 != data.readInt()) {
                        origin = Uri.CREATOR.createFromParcel(data);
                    } else {
                        origin = null;
                    }
                    Bundle extras;
                    if (0 != data.readInt()) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    boolean result = requestPostMessageChannel(callback, providerId, origin,
                            extras);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                default: {
                    // Codes not listed here fall through to Binder's own handling, which covers
                    // system transactions and returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that packs each call into a Parcel and forwards it over the
         * binder held in remote.
         */
        public static class Proxy implements ICustomTabsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped remote binder, so handing a Proxy on passes along the service
             * binder itself.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Both parcels come from the shared pool, and the finally block returns them even when
             * transact or readException throws.
             */
            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, since the Stub's enforceInterface checks it
                    // before reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(flags);
                    // A flags value of 0 makes this a blocking two-way call, so reply is filled by
                    // the time transact returns.
                    remote.transact(Stub.TRANSACTION_warmup, data, reply, 0);
                    // Rethrows any exception the service side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's binder is sent so the service can call back into this
                    // process; a null callback goes as a null binder.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_newSession, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras,
                    List<Bundle> otherLikelyBundles)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    if (url != null) {
                        data.writeInt(1);
                        url.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // writeTypedList writes a length followed by each bundle; a null list is
                    // written as a negative length and read back as null.
                    data.writeTypedList(otherLikelyBundles);
                    remote.transact(TRANSACTION_mayLaunchUrl, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle args)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandName);
                    if (args != null) {
                        data.writeInt(1);
                        args.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_extraCommand, data, reply, 0);
                    reply.readException();
                    // Mirrors the Stub's encoding: a 0 flag yields null, and anything else means a
                    // bundle follows in the reply.
                    return 0 != reply.readInt() ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Uses the same presence-flag encoding as the other nullable arguments; an
                    // absent bundle sends only 0.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_updateVisuals, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean verifyOrigin(ICustomTabsCallback callback, Uri origin)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // A null origin is sent as a lone 0 with nothing after it.
                    if (origin != null) {
                        data.writeInt(1);
                        origin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_verifyOrigin, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int postMessage(ICustomTabsCallback callback, String message, Bundle extras)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    data.writeString(message);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_postMessage, data, reply, 0);
                    reply.readException();
                    // The service's int result is returned without conversion.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean requestPostMessageChannel(ICustomTabsCallback callback, int providerId,
                    Uri origin, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // providerId must go before the origin flag because the Stub reads it in that
                    // slot.
                    data.writeInt(providerId);
                    if (origin != null) {
                        data.writeInt(1);
                        origin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_requestPostMessageChannel, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /* package */ static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        /* package */ static final int TRANSACTION_warmup             = IBinder.FIRST_CALL_TRANSACTION + 1;
        /* package */ static final int TRANSACTION_newSession         = IBinder.FIRST_CALL_TRANSACTION + 2;
        /* package */ static final int TRANSACTION_mayLaunchUrl       = IBinder.FIRST_CALL_TRANSACTION + 3;
        /* package */ static final int TRANSACTION_extraCommand       = IBinder.FIRST_CALL_TRANSACTION + 4;
        /* package */ static final int TRANSACTION_updateVisuals      = IBinder.FIRST_CALL_TRANSACTION + 5;
        /* package */ static final int TRANSACTION_verifyOrigin       = IBinder.FIRST_CALL_TRANSACTION + 6;
        /* package */ static final int TRANSACTION_postMessage        = IBinder.FIRST_CALL_TRANSACTION + 7;
        /* package */ static final int TRANSACTION_requestPostMessageChannel = IBinder.FIRST_CALL_TRANSACTION + 8;
    }
}
