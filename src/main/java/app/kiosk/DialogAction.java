/*
 * Describes one dialog button as a label resource, a danger flag and a click callback, and
 * compares them by value across all three fields.
 */
package app.kiosk;

import kotlin.jvm.internal.Intrinsics;

public final class DialogAction {
    public final int labelRes;
    public final boolean danger;
    public final b1.k_2 onClick;

    public DialogAction(int labelRes, boolean danger, a1.a_2 onClick) {
        this.labelRes = labelRes;
        this.danger = danger;
        // The constructor takes an a1.a_2 but stores it as b1.k_2, so a callback that is not of
        // that type fails here with ClassCastException.
        this.onClick = (b1.k_2) onClick;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DialogAction)) return false;
        DialogAction that = (DialogAction)other;
        if (this.labelRes != that.labelRes) return false;
        if (this.danger != that.danger) return false;
        if (!Intrinsics.areEqual(this.onClick, that.onClick)) return false;
        return true;
    }

    public int hashCode() {
        int result = this.labelRes;
        // 1231 and 1237 match Boolean.hashCode for true and false.
        result = 31 * result + (danger ? 1231 : 1237);
        result = 31 * result + this.onClick.hashCode();
        return result;
    }

    public String toString() {
        return "Action(labelRes=" + this.labelRes + ", bahaya=" + danger + ", onClick=" + this.onClick + ")";
    }
}
