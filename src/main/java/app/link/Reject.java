/*
 * Holds a rejection made of a numeric type and a reason string, encoded as the type under tag 1
 * and the reason under tag 2. getReasonText turns types 1 to 8 into fixed labels and puts the
 * label in front of the reason for display.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class Reject extends AppUtils {
    public final MessageType type = MessageType.REJECT;
    public final int rejectType;
    public final String reason;

    /**
     * The arguments come reason first and type second, which is the reverse of the field and tag
     * order.
     */
    public Reject(String reason, int rejectType) {
        super(0);
        this.rejectType = rejectType;
        this.reason = reason;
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
        if (!(o instanceof Reject)) {
            return false;
        }
        Reject other = (Reject) o;
        if (rejectType != other.rejectType) {
            return false;
        }
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = rejectType * 31;
        // reason must be non-null. For example, type 3 with reason "a" gives 3*31 + 97 = 190.
        return reason.hashCode() + result;
    }

    public final String getReasonText() {
        String str;
        // Types outside 1 to 8, including 0 and negative values, fall back to a label that shows
        // the raw number. For example, type 3 with reason "bad" gives "WrongUserPW: bad", and type
        // 9 gives "Reject(9): bad".
        switch (this.rejectType) {
            case 1:
                str = "WrongVersion";
                break;
            case 2:
                str = "InvalidUsername";
                break;
            case 3:
                str = "WrongUserPW";
                break;
            case 4:
                str = "WrongServerPW";
                break;
            case 5:
                str = "UsernameInUse";
                break;
            case 6:
                str = "ServerFull";
                break;
            case 7:
                str = "NoCertificate";
                break;
            case 8:
                str = "AuthenticatorFail";
                break;
            default:
                str = "Reject(" + this.rejectType + ")";
                break;
        }
        return str + ": " + this.reason;
    }

    @Override
    public String toString() {
        return "Reject(rejectType=" + rejectType + ", reason=" + reason + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        writer.writeLongField(1, (long) this.rejectType);
        writer.writeString(this.reason, 2);
        return writer.toByteArray();
    }
}
