/*
 * Keeps a tree as a map from integer id to TreeNode, where each node names its parent id and id 0
 * is treated as the root. pathOf climbs parent links to build a slash-joined path that starts at
 * Root. listNodes turns every entry into a NodeInfo sorted by that path, and findIdByPath goes the
 * other way, matching one segment at a time against the children of the current id. Callers fill
 * the public map; nothing here adds or removes nodes.
 */
package app.link;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PathTree {
    public final HashMap nodes;

    /**
     * Both branches create the same empty map, so kind does not change the result.
     */
    public PathTree(int kind) {
        switch (kind) {
            case 1:
                this.nodes = new HashMap();
                break;
            default:
                this.nodes = new HashMap();
                break;
        }
    }

    /**
     * Returns one entry per id, sorted by path. The name falls back to "Root" when the node or its
     * name is missing, or when the name passes StringsKt.isBlank. Depth counts the '/' separators in the
     * path, so "Root/a/b" has depth 2.
     */
    public List listNodes() {
        HashMap hashMap = this.nodes;
        Set keys = hashMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            Intrinsics.checkNotNull(key);
            String path = pathOf(key);
            int intValue = key;
            TreeNode treeNode = (TreeNode) hashMap.get(key);
            String name = "Root";
            if (treeNode != null) {
                String nodeName = treeNode.name;
                if (nodeName != null) {
                    if (StringsKt.isBlank(nodeName)) {
                        nodeName = null;
                    }
                    if (nodeName != null) {
                        name = nodeName;
                    }
                }
            }
            int length = path.length();
            int depth = 0;
            for (int index = 0; index < length; index++) {
                if (path.charAt(index) == '/') {
                    depth++;
                }
            }
            arrayList.add(new NodeInfo(intValue, name, path, depth));
        }
        // Comparator kind 0 orders by the path string, so a prefix such as Root sorts before
        // Root/a, which sorts before Root/a/b.
        return CollectionsKt.sortedWith(arrayList, new SortComparator(0));
    }

    /**
     * Gathers names from id up to the topmost reachable node, then reverses them. With 5 named b
     * under 3 named a under 0, it collects b, a, Root and returns "Root/a/b". An id missing from
     * the map gives an empty string, and id 0 always shows as Root whatever its stored name.
     */
    public String pathOf(int id) {
        TreeNode treeNode;
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = this.nodes;
        Integer current = id;
        while (true) {
            // Stops at a null parent id or at one missing from the map. Parent links must not form
            // a cycle, since this loop has no other exit.
            if (current == null || (treeNode = (TreeNode) hashMap.get(current)) == null) {
                break;
            }
            arrayList.add(current.intValue() == 0 ? "Root" : treeNode.name);
            current = treeNode.parentId;
        }
        // Only lists of two or more names are copied and reversed; zero or one name reads the same
        // either way.
        List parts = arrayList.size() > 1 ? CollectionsKt.toMutableList(arrayList) : CollectionsKt.toList(arrayList);
        if (arrayList.size() > 1) {
            Collections.reverse(parts);
        }
        return CollectionsKt.joinToString(parts, "/", "", "", -1, "...", null);
    }

    /**
     * Splits on '/' and drops the segments that StringsKt.isBlank accepts. The first remaining segment must
     * be "Root". Each later name then selects the child of the current id with exactly that name.
     * "Root" alone returns 0. Any unmatched segment returns null. For example, "Root/a/b" returns
     * 7.
     */
    public Integer findIdByPath(String path) {
        char[] separators;
        Map.Entry match;
        Intrinsics.checkNotNullParameter(path, "path");
        int currentId = 0;
        separators = new char[]{'/'};
        // The split keeps empty pieces and the blank filter below drops them, so "/Root//a/"
        // yields the same segments as "Root/a".
        List parts = StringsKt.split(path, separators, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                arrayList.add(part);
            }
        }
        if (arrayList.isEmpty() || !Intrinsics.areEqual(arrayList.get(0), "Root")) {
            return null;
        }
        List subList = arrayList.subList(1, arrayList.size());
        int size = subList.size();
        // Keeps the segments after Root: none gives an empty list, one gives a one-item list of
        // that name, and more reuse the sublist.
        List names = size != 0 ? size != 1 ? subList : CollectionsKt.listOf(subList.get(subList.size() - 1)) : CollectionsKt.emptyList();
        Iterator it = names.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            Set entrySet = this.nodes.entrySet();
            Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
            Iterator entries = entrySet.iterator();
            // Scans every entry for each segment. When a parent has two children with the same
            // name, whichever the HashMap yields first wins.
            while (true) {
                if (!entries.hasNext()) {
                    match = null;
                    break;
                }
                match = (Map.Entry) entries.next();
                Integer parentId = ((TreeNode) match.getValue()).parentId;
                // A node with a null parent never matches. For "Root" alone the loop never runs,
                // so it returns 0 even when the map is empty.
                if (parentId != null && parentId.intValue() == currentId && Intrinsics.areEqual(((TreeNode) match.getValue()).name, name)) {
                    break;
                }
            }
            Integer key = match != null ? (Integer) match.getKey() : null;
            if (key == null) {
                return null;
            }
            currentId = key;
        }
        return Integer.valueOf(currentId);
    }
}
