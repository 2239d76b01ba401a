/*
 * Converts a serializable object graph to Base64 text with Java serialization and back again.
 * deserialize reverses serialize using the same Base64.DEFAULT flags.
 */
package com.dranelor.app.utils;

import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {

    @Nullable
    public static String serialize(Object obj) {
        // Any failure, such as an object that is not Serializable, yields null instead of an
        // exception.
        String result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();             // Serializing to stream
            ObjectOutputStream ooStream = null;
            ooStream = new ObjectOutputStream(byteArrayOutputStream);
            ooStream.writeObject(obj);
            ooStream.close();
            result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);   //Encoding to base64
        } catch (Exception ignore) {
        }

        return result;
    }

    @Nullable
    public static Object deserialize(String objectString) {
        // Null or malformed Base64, a corrupt stream or an unknown class all give null, so callers
        // cannot tell a failed read from a stored null.
        Object obj = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(objectString, Base64.DEFAULT));     //Decode from base64
            ObjectInputStream oiStream = new ObjectInputStream(byteArrayInputStream);                                                // Restoring object from stream
            obj = oiStream.readObject();
            oiStream.close();
        } catch (Exception ignore) {
        }

        return obj;
    }
}
