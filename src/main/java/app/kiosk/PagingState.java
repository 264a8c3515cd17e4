/*
 * Mutable holder for a selection, byte total, item list and page position.
 */
package app.kiosk;

import java.util.ArrayList;

public final class PagingState {
    public Integer selectedId = null;
    public long totalBytes = 0;
    public int pageIndex = 0;
    public ArrayList items;
    public int pageCount = 0;
}
