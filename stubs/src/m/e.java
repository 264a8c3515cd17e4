// Stands for the Runnable CascadingMenuPopup posts when an item is hovered: it closes the next cascaded menu
// (MenuBuilder.close(false)); the item action it then runs is library-private and is left out.
package m;

public final class e implements Runnable {
    public final Object listener;
    public final f_2 next;
    public final o_2 item;
    public final m_2 menu;

    public e(Object listener, f_2 next, o_2 item, m_2 menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
    }
}
