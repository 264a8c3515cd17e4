// Stands for androidx.appcompat.view.menu.MenuItemImpl (final, made only by the library); no member of it is
// called through this name.
package m;

public abstract class o_2 {
}
