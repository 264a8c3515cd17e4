// Stands for kotlin.random.Random.Default (the default Random companion).
package d1;

import kotlin.random.Random;

public final class d_2 extends e {
    d_2() {
        super(Random.Default);
    }
}
