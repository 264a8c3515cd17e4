package b1;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

// Stands for kotlin.jvm.internal.FunctionAdapter; b() is getFunctionDelegate().
public interface g_2 extends FunctionAdapter {
    Function b();

    @Override
    default Function getFunctionDelegate() {
        return b();
    }
}
