package app.link;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.license.AppUtils;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

/**
 * Pembaca wire-format protobuf minimal atas payload mentah di [buffer].
 *
 * Objek yang sama juga dipakai sebagai penampung posisi prefetch
 * RecyclerView ([addPosition], [collectPrefetchPositions]); dalam peran itu
 * [buffer] berisi pasangan int dan [wireType] menghitung jumlah posisi.
 */
public final class WireReader {
    /**
     * Holds a byte[] while parsing and an int[] while collecting positions. Calling a method meant
     * for the other role throws ClassCastException.
     */
    public Object buffer;
    public int wireType;
    public int tag;
    public int position;

    public WireReader() {
    }

    public WireReader(byte[] data) {
        buffer = data;
    }

    /** Baca satu tag varint ke [tag] dan [wireType]; false bila
     * payload sudah habis. */
    public final boolean next() {
        byte[] data = (byte[]) this.buffer;
        // An empty or fully read payload returns false immediately.
        if (this.position >= data.length) {
            return false;
        } else {
            Pair varint = AppUtils.readVarint(this.position, data);
            long tag = ((Number) varint.getFirst()).longValue();
            int size = ((Number) varint.getSecond()).intValue();
            this.position += size;
            // Example: tag 18 gives field 2 and wire type 2, since 18 >>> 3 = 2 and 18 & 7 = 2.
            this.tag = (int) (tag >>> 3);
            this.wireType = (int) (tag & 7L);
            return true;
        }
    }

    /**
     * Baca panjang (varint) lalu byte sebanyak itu; panjang negatif atau
     * melewati akhir payload dilempar sebagai [ProtocolException].
     */
    public final byte[] readBytes() {
        // A varint above Integer.MAX_VALUE wraps when cast. For example, 2147483648 becomes
        // -2147483648 and is rejected below.
        int length = (int) this.readVarint();
        if (length >= 0) {
            int start = this.position;
            byte[] data = (byte[]) this.buffer;
            // A length that ends exactly at the payload end is allowed. The check subtracts, so a
            // length near Integer.MAX_VALUE cannot overflow past it. position moves past the data
            // only after this check passes.
            if (length <= data.length - start) {
                byte[] result = ArraysKt.copyOfRange(data, start, start + length);
                this.position += length;
                return result;
            }
        }

        throw new ProtocolException("length-delimited melewati akhir payload", 0);
    }

    /** Baca field bytes sebagai String UTF-8. */
    public final String readString() {
        byte[] bytes = this.readBytes();
        // Malformed UTF-8 sequences are replaced rather than rejected.
        return new String(bytes, Charsets.UTF_8);
    }

    /** Baca satu varint dan majukan posisi. */
    public final long readVarint() {
        Pair varint = AppUtils.readVarint(this.position, (byte[]) this.buffer);
        long value = ((Number) varint.getFirst()).longValue();
        int size = ((Number) varint.getSecond()).intValue();
        this.position += size;
        return value;
    }

    /**
     * Each pair (startPosition, offset) is stored at index 2*count and 2*count+1. Negative values
     * are rejected before anything is written.
     */
    public void addPosition(int startPosition, int offset) {
        if (startPosition < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        } else if (offset < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        } else {
            int count = this.wireType;
            int index = count * 2;
            int[] positions = (int[]) this.buffer;
            if (positions == null) {
                // The first array holds two pairs and is filled with -1.
                int[] created = new int[4];
                this.buffer = created;
                Arrays.fill(created, -1);
            } else if (index >= positions.length) {
                // This doubles the capacity. Example: with 2 pairs stored, index 4 reaches length
                // 4 and the array grows to 8.
                int[] grown = new int[count * 4];
                System.arraycopy(positions, 0, this.buffer = grown, 0, positions.length);
            }

            positions = (int[]) this.buffer;
            positions[index] = startPosition;
            positions[index + 1] = offset;
            ++this.wireType;
        }
    }

    public final void collectPrefetchPositions(RecyclerView view, boolean nested) {
        // Resetting the count and overwriting old pairs with -1 keeps positions from a previous
        // pass from being reused.
        wireType = 0;
        int[] positions = (int[]) this.buffer;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }

        f0.H_2 layout = (f0.H_2) internals.LibraryMembers.field(view, "mLayout");
        // If the adapter or the layout is null, nothing is collected and the count stays 0.
        if (view.getAdapter() != null && layout != null) {
            if (layout.i) {
                if (nested) {
                    if (!(Boolean) internals.LibraryMembers.call(internals.LibraryMembers.field(view, "mAdapterHelper"), "hasPendingUpdates")) {
                        layout.i(view.getAdapter().getItemCount(), this);
                    }
                } else if (!view.hasPendingAdapterUpdates()) {
                    layout.h(this.position, this.tag, (RecyclerView.State) internals.LibraryMembers.field(view, "mState"), this);
                }

                int count = this.wireType;
                if (count > layout.j) {
                    layout.j = count;
                    layout.k = nested;
                    internals.LibraryMembers.call(internals.LibraryMembers.field(view, "mRecycler"), "updateViewCacheSize");
                }

            }
        }
    }

    /**
     * Lewati isi field sekarang menurut wire type:
     * 0 → varint, 1 → maju 8 byte, 2 → panjang-terbatas, 5 → maju 4 byte,
     * lainnya → lempar [ProtocolException].
     */
    public final void skip() {
        // Group wire types 3 and 4 are not supported and throw like any unknown type.
        int type = this.wireType;
        if (type != 0) {
            byte[] data = (byte[]) this.buffer;
            int end;
            if (type != 1) {
                if (type != 2) {
                    if (type != 5) {
                        throw new ProtocolException("wire type " + this.wireType + " tidak didukung (field " + this.tag + ")");
                    }

                    int start = this.position;
                    end = start + 4;
                    // Bounds are checked before moving, so a truncated fixed32 throws and leaves
                    // position unchanged.
                    if (end > data.length) {
                        throw new ProtocolException("fixed32 terpotong", 0);
                    }

                    this.position = end;
                } else {
                    // Reusing readBytes gives length-delimited fields the same negative-length and
                    // overrun checks.
                    this.readBytes();
                }
            } else {
                end = this.position;
                if (end + 8 > data.length) {
                    throw new ProtocolException("fixed64 terpotong", 0);
                }

                this.position = end + 8;
            }
        } else {
            this.readVarint();
        }

    }
}
