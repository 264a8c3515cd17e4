// Stands for kotlinx.coroutines.flow.MutableStateFlow (no members called under this name; see m1.i).
package m1;

public interface f_2 extends g_2 {
}
