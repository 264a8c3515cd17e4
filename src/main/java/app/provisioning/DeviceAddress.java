/*
 * Produces a stable device code in MAC-address form and normalizes typed MAC text.
 * deviceMacAddress takes the first usable hardware address of wlan0, eth0 or wlan1 in sorted
 * order. Failing that, it derives a locally administered address from ANDROID_ID through SHA-256,
 * so one device gets the same code on every call. normalizeMac strips separators and rebuilds the
 * upper-case colon form, or returns null. Checked exceptions leave through sneakyThrow without
 * being wrapped.
 */
package app.provisioning;

import android.content.Context;
import android.provider.Settings;

import app.link.SortComparator;

import java.io.IOException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class DeviceAddress {
    /**
     * Interface names are lower-cased before this lookup, so WLAN0 also matches. The order of this
     * list sets no priority; the sorted interface order does.
     */
    public static final List preferredInterfaces = ArraysKt.asList(new String[]{"wlan0", "eth0", "wlan1"});

    // MAC dari antarmuka pilihan; bila tidak ada, kode berformat MAC turunan ANDROID_ID
    public static String deviceMacAddress(Context konteks) {
        try {
            Object hasilMac;
            Object hasilId;
            Function1 hexFormatter = HexGroupMapper.hexFormatter;
            Intrinsics.checkNotNullParameter(konteks, "context");
            try {
                hasilMac = null;
                l1: {
                    // A null enumeration is treated as an empty list, which leads straight to the
                    // ANDROID_ID fallback.
                    Enumeration antarmuka = NetworkInterface.getNetworkInterfaces();
                    Collection daftar = antarmuka != null ? Collections.list(antarmuka) : null;
                    // The first qualifying interface in this sorted order wins, so the comparator
                    // decides which MAC is returned when several interfaces qualify.
                    Iterator iterator = CollectionsKt.sortedWith(daftar != null ? daftar : CollectionsKt.emptyList(), new SortComparator(3)).iterator();
                    while (true) {
                        if (!iterator.hasNext()) break l1;

                        NetworkInterface netif = (NetworkInterface) iterator.next();
                        if (preferredInterfaces.contains(netif.getName() != null ? netif.getName().toLowerCase(Locale.ROOT) : null)) {
                            byte[] hardwareAddress = netif.getHardwareAddress();
                            // Interfaces with no address, or with an address that is not exactly
                            // six bytes long, are skipped.
                            if (hardwareAddress == null || hardwareAddress.length != 6) {
                                continue;
                            }
                            String join = ArraysKt.joinToString(hardwareAddress, ":", "", "", -1, "...", hexFormatter);
                            // Both 02:00:00:00:00:00 and an all-zero address are rejected, so a
                            // device that reports either one falls through to the derived code.
                            if (!join.equals("02:00:00:00:00:00")) {
                                for (byte b : hardwareAddress) {
                                    if (b != 0) {
                                        hasilMac = join;
                                        break l1;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable gagal) {
                // Any failure while enumerating becomes a Result failure, which is read below as
                // no MAC found rather than stopping the method.
                hasilMac = ResultKt.createFailure(gagal);
            }

            String mac = (String) (hasilMac instanceof kotlin.Result.Failure ? null : hasilMac);
            if (mac != null) return mac;

            // MAC acak/bersama tersaring → fallback ANDROID_ID terdeterministik
            try {
                hasilId = Settings.Secure.getString(konteks.getContentResolver(), "android_id");
            } catch (Throwable gagal) {
                hasilId = ResultKt.createFailure(gagal);
            }
            String androidId = (String) (hasilId instanceof kotlin.Result.Failure ? null : hasilId);
            // A null or failed ANDROID_ID becomes empty text, so a code is still produced.
            // Trimming and upper-casing make ids that differ only in case or surrounding spaces
            // give the same code.
            String idNorm = StringsKt.trim(androidId != null ? androidId : "").toString().toUpperCase(Locale.ROOT);

            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // The fixed prefix is part of the hashed input, so changing it changes every derived
            // code.
            String seed = "SIAGA-Hz/kode-perangkat/v1/" + idNorm;
            byte[] bytes = seed.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // Only the first 6 of the 32 digest bytes are kept, which is the length of a MAC.
            byte[] kode = ArraysKt.copyOfRange(sha256.digest(bytes), 0, 6);
            // tandai sebagai alamat lokal (bit 1) dan bukan multicast (bit 0)
            kode[0] = (byte) ((kode[0] | 2) & 0xfe);
            // For example, a first byte of 0x5D becomes 0x5F after OR 2 and 0x5E after AND 0xFE,
            // so the code starts with 5E.
            return ArraysKt.joinToString(kode, ":", "", "", -1, "...", hexFormatter);
        } catch (Throwable t) {
            // Checked exceptions, such as NoSuchAlgorithmException from getInstance, escape
            // unchanged even though the method does not declare them.
            throw sneakyThrow(t);
        }
    }

    // buang spasi dan pemisah (:, -, titik), lalu rakit ulang huruf besar dipisah ':' tiap dua huruf.
    public static String normalizeMac(String potongan) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Null input becomes empty text, which fails the length check below and returns null.
        String str = potongan != null ? potongan : "";
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (!CharsKt.isWhitespace(ch) && ch != ':' && ch != '-' && ch != '.') {
                builder.append(ch);
            }
        }
        String bersih = builder.toString();
        Intrinsics.checkNotNullExpressionValue(bersih, "toString(...)");

        // 12 heksadesimal valid
        if (bersih.length() == 12) {
            for (int i = 0; i < bersih.length(); i++) {
                // The hex check ignores case, and a single non-hex character returns null.
                if (!StringsKt.contains("0123456789abcdefABCDEF", bersih.charAt(i), false)) {
                    return null;
                }
            }
            String besar = bersih.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(besar, "toUpperCase(...)");

            int panjangTotal = besar.length();
            int panjangPotongan = 2;
            // This is ceiling division: (12 + 2 - 1) / 2 = 6 pieces.
            int parts = (panjangTotal + panjangPotongan - 1) / panjangPotongan;
            ArrayList parts2 = new ArrayList(parts);
            for (int i2 = 0; i2 >= 0 && i2 < panjangTotal; i2 += panjangPotongan) {
                int end = i2 + panjangPotongan;
                // The end clamp only matters for odd lengths. With 12 characters every piece has
                // two, so aa-bb-cc-dd-ee-ff becomes AA:BB:CC:DD:EE:FF.
                parts2.add(besar.subSequence(i2, (end < 0 || end > panjangTotal) ? panjangTotal : end).toString());
            }
            return CollectionsKt.joinToString(parts2, ":", "", "", -1, "...", null);
        }
        return null;
    }

    // melempar ulang exception (termasuk checked) tanpa dibungkus
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), which tells the
        // compiler that the branch ends there.
        throw (T) thrown;
    }
}
