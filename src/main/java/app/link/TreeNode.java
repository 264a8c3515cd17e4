/*
 * Mutable PathTree entry: parent id and name, both null until set.
 */
package app.link;

public final class TreeNode {
    public Integer parentId;
    public String name;

    public TreeNode() {
    }
}
