/*
 * One function type whose kind, fixed at construction, selects one of six transforms of its single
 * argument. The six shared constants cover kinds 0 to 5, one each. Kinds 0, 1 and 3 prefix a
 * string with a bullet and a space. Kind 2 renders a number's low byte as two lowercase hex
 * digits, kind 4 returns a GroupMember's state ordinal, and any other kind returns the member's
 * name in lowercase.
 */
package app.kiosk;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Fungsi format sederhana; jenisnya dipilih lewat kind.
public final class FormatterFunction extends b1.k_2 implements a1.l_2 {
    public static final FormatterFunction BULLET_ITEM = new FormatterFunction(1, 0);
    public static final FormatterFunction BULLET_ITEM_ALT = new FormatterFunction(1, 1);
    public static final FormatterFunction HEX_BYTE = new FormatterFunction(1, 2);
    public static final FormatterFunction ORDINAL_OF = new FormatterFunction(1, 4);
    public static final FormatterFunction LOWERCASE_NAME = new FormatterFunction(1, 5);
    public static final FormatterFunction DEFAULT_FORMAT = new FormatterFunction(1, 3);
    public final int kind;

    public FormatterFunction(int parameterCount, int kind) {
        super(parameterCount);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                String itemText = (String) argument;
                Intrinsics.checkNotNullParameter(itemText, "it");
                return "\u2022 " + itemText;
            case 1:
                String altItemText = (String) argument;
                Intrinsics.checkNotNullParameter(altItemText, "it");
                return "\u2022 " + altItemText;
            case 2:
                // Only the low byte counts: 300 becomes byte 44 and prints as 2c, while 255
                // becomes byte -1, which %02x prints as ff.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) argument).byteValue())}, 1));
            case 3:
                String ordinalText = (String) argument;
                Intrinsics.checkNotNullParameter(ordinalText, "it");
                return "\u2022 " + ordinalText;
            case 4:
                GroupMember groupMember = (GroupMember) argument;
                Intrinsics.checkNotNullParameter(groupMember, "it");
                return groupMember.state.ordinal();
            default:
                GroupMember memberCopy = (GroupMember) argument;
                Intrinsics.checkNotNullParameter(memberCopy, "it");
                // Locale.ROOT keeps the result independent of the device language, so the same
                // name always lowers to the same text.
                String nameLowercase = memberCopy.name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(nameLowercase, "toLowerCase(...)");
                return nameLowercase;
        }
    }
}
