/*
 * Keeps the list of saved recordings for one directory. The list is stored in indeks.enc as a JSON
 * array encrypted through AppUtils, and each recording sits beside it as an encrypted .rek
 * archive. loadIndex returns the in-memory list once it has been built; otherwise it decrypts the
 * index and keeps only entries whose .rek file still exists. If the index is missing or
 * unreadable, loadIndex rebuilds it by decrypting and decoding every .rek file, then writes it
 * back. listSorted, forGroup and totalSize all read through loadIndex while holding this object's
 * lock, and saveIndex writes through a temporary file that replaceFile moves over the old index.
 */
package app.history;

import android.os.Build;

import app.license.AppUtils;
import app.link.SortComparator;

import audio.AudioHelpers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.FilesKt;

import kotlin.ResultKt;

import kotlin.text.Charsets;

import kotlin.Result.Failure;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HistoryIndex {

    public final File directory;
    /**
     * Its a() result is cast to SecretKey and used for each encryption and decryption in this
     * class.
     */
    public final a1.a_2 keyProvider;

    public final long maxBytes = 4194304L;
    /**
     * Captured once at construction and passed to encryptAesGcm on every save.
     */
    public final int sdkVersion;
    /**
     * Null until the first loadIndex call, then the list that call returned; later calls return it
     * without touching the disk. saveIndex writes only the file and leaves this list as it is.
     */
    public List cachedEntries;

    public HistoryIndex(File directory, a1.a_2 keyProvider) {
        int sdkVersion = Build.VERSION.SDK_INT;
        this.directory = directory;
        this.keyProvider = keyProvider;
        this.sdkVersion = sdkVersion;
    }

    /**
     * sortedWith returns a new list, so the cached list keeps its own order.
     */
    public final synchronized List listSorted() {
        return CollectionsKt.sortedWith(loadIndex(), new SortComparator(12));
    }

    /**
     * The group is compared with a null-tolerant equals, so a null name selects only entries whose
     * grup is null.
     */
    public final synchronized List forGroup(String namaGroup) {
        Iterable entries = loadIndex();
        ArrayList result = new ArrayList();
        for (Object record : entries) {
            if (Intrinsics.areEqual(((Recording) record).grup, namaGroup)) {
                result.add(record);
            }
        }
        return CollectionsKt.sortedWith(result, new SortComparator(11));
    }

    /**
     * Sums the int ukuranByte values into a long, so many large entries cannot overflow the total;
     * an empty index gives 0.
     */
    public final synchronized long totalSize() {
        Iterable entries = loadIndex();
        long result = 0;
        for (Object element : entries) {
            result += ((long) ((Recording) element).ukuranByte);
        }
        return result;
    }

    /**
     * The id is used as the file name as given; only the rebuild in loadIndex checks names against
     * Recording.ID_PATTERN.
     */
    public final File fileFor(String idFile) {
        return new File(this.directory, idFile + ".rek");
    }

    /**
     * Serializes the entries in list order and encrypts the UTF-8 JSON. It writes indeks.enc.tmp
     * first, so a failure during the write leaves the previous indeks.enc in place.
     */
    public final void saveIndex(List entries) {
        File dir = this.directory;
        byte[] encrypted;
        try {
            dir.mkdirs();
            JSONArray array = new JSONArray();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Recording recording = (Recording) iterator.next();
                array.put(recording.toJson());
            }
            SecretKey key = (SecretKey) this.keyProvider.a();
            String str = array.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            encrypted = AppUtils.encryptAesGcm(key, bytes, this.sdkVersion);
            File temp = new File(dir, "indeks.enc.tmp");
            FilesKt.writeBytes(temp, encrypted);
            HistoryIndex.replaceFile(temp, new File(dir, "indeks.enc"));
        } catch (Throwable th) {
            // Failures are ignored; the index can be rebuilt from the .rek files.
            ResultKt.createFailure(th);
        }
    }

    /**
     * Callers in this class hold this object's lock. The same list object is returned on every
     * call after the first.
     */
    public final List loadIndex() {
        List index = this.cachedEntries;
        List result;
        if (index != null) {
            return index;
        }
        File dir = this.directory;
        boolean exists = new File(dir, "indeks.enc").isFile();
        a1.a_2 provider = this.keyProvider;
        byte[] decrypted;
        if (exists) {
            byte[] data;
            Object parsed;
            try {
                // A null from decryptAesGcm, a JSON error or any other exception all leave result
                // null, which sends control to the rebuild below.
                data = AppUtils.decryptAesGcm((SecretKey) provider.a(), FilesKt.readBytes(new File(dir, "indeks.enc")));
                if (data != null) {
                    JSONArray array = new JSONArray(new String(data, Charsets.UTF_8));
                    ArrayList list = new ArrayList(array.length());
                    int i = 0;
                    parsed = list;
                    for (int length = array.length(); i < length; length = length) {
                        JSONObject item = array.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                        Recording session = AudioHelpers.parseSession(item);
                        if (session != null) {
                            // Entries whose recording file is gone are dropped.
                            if (!fileFor(session.id).isFile()) {
                                session = null;
                            }
                            if (session != null) {
                                list.add(session);
                            }
                        }
                        i++;
                    }
                    // Sorting is skipped for zero or one entry, where it cannot change the order.
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, new SortComparator(9));
                    }
                } else {
                    parsed = null;
                }
            } catch (Throwable th) {
                parsed = ResultKt.createFailure(th);
            }
            result = (List) (parsed instanceof Failure ? null : parsed);
        } else {
            result = null;
        }
        if (result == null) {
            // Rebuild the index from the recording files themselves.
            ArrayList arrayList2 = new ArrayList();
            result = arrayList2;
            // listFiles returns null when the directory is missing or cannot be read; the rebuilt
            // index is then empty but is still saved.
            File[] files = dir.listFiles();
            if (files != null) {
                ArrayList arrayList = new ArrayList();
                for (File file : files) {
                    if (file.isFile()) {
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (name.endsWith(".rek")) {
                            arrayList.add(file);
                        }
                    }
                }
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    File fileRekaman = (File) iterator.next();
                    String name2 = fileRekaman.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                    if (name2.endsWith(".rek")) {
                        // Strips the four-character .rek suffix, so a file named x.rek gives the
                        // id x.
                        String substring = name2.substring(0, name2.length() - 4);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        name2 = substring;
                    }
                    // Files whose base name does not match the pattern are skipped without being
                    // read.
                    if (Recording.ID_PATTERN.matches(name2)) {
                        Object parsed2;
                        try {
                            decrypted = AppUtils.decryptAesGcm((SecretKey) provider.a(), FilesKt.readBytes(fileRekaman));
                            if (decrypted != null) {
                                Pair decoded = ArchiveCodec.decode(decrypted);
                                if (decoded != null) {
                                    parsed2 = (Recording) decoded.getFirst();
                                } else {
                                    parsed2 = null;
                                }
                            } else {
                                parsed2 = null;
                            }
                        } catch (Throwable th2) {
                            parsed2 = ResultKt.createFailure(th2);
                        }
                        // A .rek file that fails to decrypt or decode is left out of the rebuilt
                        // index but stays on disk.
                        Recording baru = (Recording) (parsed2 instanceof Failure ? null : parsed2);
                        if (baru != null) {
                            // The copy takes its id from the file name and its size from the
                            // file's length on disk, cast to int.
                            arrayList2.add(Recording.copyWith(baru, name2, (int) fileRekaman.length(), 94));
                        }
                    }
                }
            }
            if (arrayList2.size() > 1) {
                CollectionsKt.sortWith(result, new SortComparator(10));
            }
            // Saving the rebuilt list lets a later load with an empty cache read indeks.enc
            // instead of every archive.
            saveIndex(result);
        }
        this.cachedEntries = result;
        return result;
    }

    /**
     * Tries a plain rename first. If that fails, it deletes the target and renames again, and
     * throws IllegalStateException when the second rename also fails. Between the delete and the
     * second rename, no file has the target name.
     */
    public static void replaceFile(File source, File target) {
        if (source.renameTo(target)) {
            return;
        }
        target.delete();
        if (!source.renameTo(target)) {
            throw new IllegalStateException(("tidak bisa menggantikan " + target.getName()).toString());
        }
    }
}
