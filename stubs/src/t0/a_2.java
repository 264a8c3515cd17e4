// Stands for an interface R8 merged into CoordinatorLayout's window-insets listener; no member of it is used.
package t0;

public interface a_2 {
}
