// Stands for kotlin.random.Random: a() = nextDouble(), b = Random.Default.
package d1;

import kotlin.random.Random;

public abstract class e {
    public static final d_2 b = new d_2();

    private final Random random;

    e(Random random) {
        this.random = random;
    }

    public final double a() {
        return random.nextDouble();
    }
}
