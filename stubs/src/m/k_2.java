// Stands for androidx.appcompat.view.menu.MenuBuilder.Callback; none of its members is called through this name.
package m;

public interface k_2 {
}
