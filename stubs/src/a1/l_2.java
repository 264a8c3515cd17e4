package a1;

// Stands for kotlin.jvm.functions.Function1 (through a1.ErrorCallback, another name the code gives
// Function1, so that an a1.l_2 passes where an ErrorCallback is asked for).
public interface l_2 extends ErrorCallback {
}
