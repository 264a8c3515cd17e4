package b1;

// Stands for kotlin.jvm.internal.Ref.IntRef; field b is its element.
public final class m_2 {
    public int b;
}
