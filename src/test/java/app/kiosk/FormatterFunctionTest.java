/*
 * Checks one sample input for each FormatterFunction constant: a member's ordinal, its lowercased
 * name, a bullet-prefixed line and a hex byte.
 */
package app.kiosk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each named formatter does its own job (ordinal, lowercased name, bullet, hex). */
public class FormatterFunctionTest {

    @Test
    public void eachConstantFormatsAsItsNameSays() {
        GroupMember member = new GroupMember("Pos UTARA", EntryPosition.TIDAK_HADIR, "", 0L, false, false, false, false, 0);

        assertEquals(2, FormatterFunction.ORDINAL_OF.invoke(member));
        // Lowercasing applies to the whole name, including the part after the space.
        assertEquals("pos utara", FormatterFunction.LOWERCASE_NAME.invoke(member));
        assertEquals("\u2022 Baris", FormatterFunction.DEFAULT_FORMAT.invoke("Baris"));
        // Byte 10 formats as "0a", lowercase and padded to two digits.
        assertEquals("0a", FormatterFunction.HEX_BYTE.invoke((byte) 10));
    }
}
