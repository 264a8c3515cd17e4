package functions;

// Stands for kotlin.jvm.functions.Function0, taken through a1.a_2 (the shrunk build's name for it) so
// that a LevelSource passes where an a1.a_2 is asked for; implementers give invoke(), and a() hands
// on to it.
public interface LevelSource extends a1.a_2 {
    @Override
    Object invoke();

    @Override
    default Object a() {
        return invoke();
    }
}
