// Stands for androidx.appcompat.widget.MenuItemHoverListener; none of its members is called through this name.
package n;

public interface b0_2 {
}
