/*
 * Converts Bundles and Serializable objects to and from Base64 text. Bundles go through a Parcel:
 * compressBundle writes the Bundle, gzips the marshalled bytes and Base64-encodes them, and
 * decompressBundle undoes those steps in reverse order. Objects go through Java serialization,
 * with serializeToString and deserializeFromString adding the Base64 layer over serialize and
 * deserialize. Caught failures are printed and turn into a null result.
 */
package org.valrimex.library;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class BundleCodec {
    public static Bundle decompressBundle(String str) {
        Parcel parcel = Parcel.obtain();
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Undoes compressBundle: the text is Base64-decoded, then the gzip stream is drained
            // in chunks of up to 1024 bytes into the byte array output until read returns -1.
            GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            while (true) {
                int read = gZIPInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    gZIPInputStream.close();
                    parcel.unmarshall(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                    // unmarshall leaves the position at the end of the data, so it is rewound
                    // first or readBundle would find nothing to read.
                    parcel.setDataPosition(0);
                    return parcel.readBundle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The Parcel comes from a pool; recycle runs on every exit path, after the Bundle has
            // already been read out.
            parcel.recycle();
        }
    }

    public static byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(obj);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String serializeToString(Object obj) {
        try {
            // A null from serialize makes encodeToString throw, so that case also ends in null
            // here.
            return Base64.encodeToString(serialize(obj), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String compressBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(new BufferedOutputStream(byteArrayOutputStream));
            // marshall gives the Parcel's raw bytes; close writes the gzip trailer and flushes the
            // BufferedOutputStream, so toByteArray must come after it.
            gZIPOutputStream.write(parcel.marshall());
            gZIPOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static Object deserialize(byte[] bytes) {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object deserializeFromString(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Text that is not valid Base64 throws inside decode and is caught here, giving null.
            return deserialize(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
