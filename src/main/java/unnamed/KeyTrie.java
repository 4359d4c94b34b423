/*
 * A trie keyed by code points, where a node's children sit in a SparseArray indexed by code point.
 * insert walks the code points of a TrieNode from one index to another, creating missing children
 * on the way, and stores the node at the level it reaches last.
 */
package unnamed;

import android.util.SparseArray;

public final class KeyTrie {
    public final SparseArray children;
    public TrieNode value;

    public KeyTrie(int i) {
        this.children = new SparseArray(i);
    }

    /**
     * Recurses once per code point from i through i2 inclusive. For example, i=0 and i2=2 goes
     * root to child(cp0) to child(cp1) to child(cp2), and that third-level child's value becomes
     * node. New children start with a capacity of 1.
     */
    public final void insert(TrieNode node, int i, int i2) {
        SparseArray sparseArray = this.children;
        int codepoint = node.codepointAt(i);
        KeyTrie keyTrie = sparseArray == null ? null : (KeyTrie) sparseArray.get(codepoint);
        if (keyTrie == null) {
            KeyTrie child = new KeyTrie(1);
            sparseArray.put(node.codepointAt(i), child);
            keyTrie = child;
        }
        if (i2 > i) {
            keyTrie.insert(node, i + 1, i2);
        } else {
            keyTrie.value = node;
        }
    }
}
