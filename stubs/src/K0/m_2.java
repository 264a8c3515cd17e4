// Stands for Material's textfield DropdownMenuEndIconDelegate (package-private, so nothing can be handed on):
// u() = showHideDropdown().
package K0;

public abstract class m_2 {
    public abstract void u();
}
