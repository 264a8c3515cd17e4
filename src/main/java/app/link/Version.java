/*
 * Carries a numeric version plus release, OS and OS version strings, encoded in that order under
 * tags 1 to 4. Equality and hash cover all four fields, and all three strings must be non-null for
 * hashCode.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class Version extends AppUtils {
    public final MessageType type = MessageType.VERSION;
    public final int version;
    public final String release;
    public final String os;
    public final String osVersion;

    public Version(int version, String release, String os, String osVersion) {
        super(0);
        this.version = version;
        this.release = release;
        this.os = os;
        this.osVersion = osVersion;
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Version)) {
            return false;
        }
        Version other = (Version) o;
        if (version != other.version) {
            return false;
        }
        if (!Intrinsics.areEqual(release, other.release)) {
            return false;
        }
        if (!Intrinsics.areEqual(os, other.os)) {
            return false;
        }
        if (!Intrinsics.areEqual(osVersion, other.osVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Runs the multiplier-31 chain over the four fields in declaration order. For example,
        // version 1 with "a", "a", "a" gives 31 + 97 = 128, then 128*31 + 97 = 4065, then 4065*31
        // + 97 = 126112.
        int result = ((version * 31 + release.hashCode()) * 31 + os.hashCode()) * 31;
        return osVersion.hashCode() + result;
    }

    @Override
    public String toString() {
        return "Version(version=" + version + ", release=" + release + ", os=" + os + ", osVersion=" + osVersion + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // Tags are written in ascending order, with each string under its own tag.
        writer.writeLongField(1, (long) version);
        writer.writeString(release, 2);
        writer.writeString(os, 3);
        writer.writeString(osVersion, 4);
        return writer.toByteArray();
    }
}
