package garteto;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Directed graph whose nodes can be sorted topologically; a cycle is rejected while sorting.
 */
public final class DependencyGraph<T> {
    /**
     * clearGraph empties edge lists and passes them to listPool, and obtainList takes lists from
     * it. Do not keep a list from getEdges past clearGraph.
     */
    private final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    /**
     * A node maps to null until its first edge is added.
     */
    private final SimpleArrayMap<T, ArrayList<T>> nodes = new SimpleArrayMap<>();
    private final ArrayList<T> sortedList = new ArrayList<>();
    private final HashSet<T> visitSet = new HashSet<>();

    public void addNode(T node) {
        if (!nodes.containsKey(node)) {
            nodes.put(node, null);
        }
    }

    public boolean containsNode(T node) {
        return nodes.containsKey(node);
    }

    /**
     * An edge from node to edge places edge earlier in the sort. Both must already be nodes.
     */
    public void addEdge(T node, T edge) {
        if (!nodes.containsKey(node) || !nodes.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> edges = nodes.get(node);
        if (edges == null) {
            edges = obtainList();
            nodes.put(node, edges);
        }
        edges.add(edge);
    }

    /**
     * Returns the live edge list. It is null for a node without edges or not in the graph.
     */
    public List getEdges(T node) {
        return nodes.get(node);
    }

    /**
     * Finds the nodes that have an edge to the given node by scanning every edge list.
     * Returns null if there are none.
     */
    public List<T> getDependents(T node) {
        ArrayList<T> result = null;
        final int size = nodes.size();
        for(int i = 0; i < size; i ++) {
            final ArrayList<T> edges = nodes.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(nodes.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Scans every edge list, so cost grows with nodes plus edges.
     */
    public boolean hasDependents(T node) {
        final int size = nodes.size();
        for(int i = 0; i < size; i ++) {
            final ArrayList<T> edges = nodes.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public void clearGraph() {
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = nodes.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        nodes.clear();
    }

    /**
     * Topologically sorts the graph.
     *
     * @return An ordered list where each node comes after the nodes its edges point to.
     * No node is listed twice. The same list instance is reused between calls.
     */
    public ArrayList<T> topologicalSort() {
        // The result is overwritten by the next call; copy it to keep it.
        sortedList.clear();
        visitSet.clear();
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            visit(nodes.keyAt(i), sortedList, visitSet);
        }
        return sortedList;
    }

    /**
     * Depth-first post-order, with recursion depth equal to the longest path. sortedList.contains
     * is linear, so the sort is quadratic in node count.
     */
    private void visit(final T node, final ArrayList<T> sortedList,
           final HashSet<T> visited) {
        if (sortedList.contains(node)) {
            return;
        }
        // visited holds only the current path. With edges a to b and b to a, visiting a then b
        // reaches a again and throws.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        final ArrayList<T> edges = nodes.get(node);
        if (edges != null) {
            for (int i = 0, size = edges.size(); i < size; i++) {
                visit(edges.get(i), sortedList, visited);
            }
        }
        // Leaving the path lets other branches reach this node. It is then skipped because it is
        // already sorted.
        visited.remove(node);
        sortedList.add(node);
    }

    private ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void recycleList(ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }
}
