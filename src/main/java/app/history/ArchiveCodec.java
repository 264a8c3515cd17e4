/*
 * Serializes one recording and its list of encoded frames into a single byte array, and parses
 * such an array back. The layout is a fixed four-byte tag, then a two-byte unsigned big-endian
 * length and that many bytes of UTF-8 JSON metadata, then each frame as its own two-byte length
 * followed by its bytes, up to the end of the data. encode builds the array in memory and rejects
 * metadata or frames longer than 65535 bytes. decode checks the tag, rebuilds the recording
 * through AudioHelpers.parseSession and returns it with the frames as a Pair, or null when
 * anything does not fit.
 */
package app.history;

import audio.AudioHelpers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;

import kotlin.ResultKt;

import kotlin.text.Charsets;

import kotlin.Result.Failure;
import kotlin.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArchiveCodec {

    /**
     * Leading tag written by encode and required by decode: the four characters RKM1 as ISO-8859-1
     * bytes, one byte per character.
     */
    public static final byte[] MAGIC;

    static {
        byte[] getBytes = "RKM1".getBytes(Charsets.ISO_8859_1);
        Intrinsics.checkNotNullExpressionValue(getBytes, "getBytes(...)");
        MAGIC = getBytes;
    }

    /**
     * Writes the tag, the metadata block and the frames in list order. Both length checks come
     * before writing because writeShort keeps only the low 16 bits: a 70000-byte frame would
     * otherwise be stored with length 4464, and every later frame would be read from the wrong
     * offset. On an exception the stream is closed and the exception propagates, so no partial
     * array is returned.
     */
    public static final byte[] encode(Recording rekaman, List frame) throws IOException, JSONException {
        DataOutputStream data;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        data = new DataOutputStream(output);
        try {
            data.write(MAGIC);
            String json = rekaman.toJson().toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            byte[] getBytes = json.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(getBytes, "getBytes(...)");
            if (getBytes.length > 65535) {
                throw new IllegalArgumentException("metadata terlalu panjang");
            }
            data.writeShort(getBytes.length);
            data.write(getBytes);
            Iterator iterator = frame.iterator();
            while (iterator.hasNext()) {
                byte[] packet = (byte[]) iterator.next();
                if (packet.length > 65535) {
                    throw new IllegalArgumentException(("frame " + packet.length + " byte melewati batas").toString());
                }
                // An empty frame is allowed and is stored as a zero length with no bytes after it.
                data.writeShort(packet.length);
                data.write(packet);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(data, th);
            throw th;
        }
        // Closing flushes the DataOutputStream into the ByteArrayOutputStream before its bytes are
        // copied out.
        data.close();
        byte[] toByteArray = output.toByteArray();
        Intrinsics.checkNotNullExpressionValue(toByteArray, "toByteArray(...)");
        return toByteArray;
    }

    /**
     * Returns the parsed recording paired with a list of frame byte arrays, or null. Null comes
     * from a tag mismatch, from metadata that parseSession rejects, or from any exception inside,
     * such as a truncated header, invalid JSON or a frame whose bytes end early; the outer catch
     * turns the exception into a Failure value, which the last line maps to null.
     */
    public static final Pair decode(byte[] bytes) {
        Object pair;
        try {
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes));
            Throwable th = null;
            try {
                byte[] magic = MAGIC;
                byte[] tag = new byte[magic.length];
                data.readFully(tag);
                if (!Arrays.equals(tag, magic)) {
                    return null;
                }
                // The length is read unsigned, so a stored 0xFFFF means 65535 bytes rather than
                // -1.
                byte[] json = new byte[data.readUnsignedShort()];
                data.readFully(json);
                Recording json2 = AudioHelpers.parseSession(new JSONObject(new String(json, Charsets.UTF_8)));
                if (json2 == null) {
                    return null;
                }
                ArrayList arrayList = new ArrayList();
                while (true) {
                    int length;
                    try {
                        // Running out of data exactly at a frame boundary is the normal end.
                        // Running out after a length has been read makes readFully throw, and the
                        // whole archive is rejected.
                        length = data.readUnsignedShort();
                    } catch (EOFException e) {
                        // End of the archive: all frames have been read.
                        pair = new Pair(json2, arrayList);
                        break;
                    }
                    byte[] packet = new byte[length];
                    data.readFully(packet);
                    arrayList.add(packet);
                }
            } catch (Throwable th2) {
                th = th2;
                throw th2;
            } finally {
                CloseableKt.closeFinally(data, th);
            }
        } catch (Throwable th3) {
            pair = ResultKt.createFailure(th3);
        }
        return (Pair) (pair instanceof Failure ? null : pair);
    }
}
