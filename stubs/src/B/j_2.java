// Stands for the Runnable that kotlinx.coroutines' HandlerContext posts for a delayed resume (R8-merged);
// the code only casts to it to remove it from the handler.
package B;

public interface j_2 extends Runnable {
}
