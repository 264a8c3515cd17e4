// Stands for kotlin.sequences.Sequence.
package h1;

import kotlin.sequences.Sequence;

public interface g_2 extends Sequence {
}
