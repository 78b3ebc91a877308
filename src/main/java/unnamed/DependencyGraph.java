package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A graph of dependencies between nodes, used to compute an ordering of the nodes.
 */
public final class DependencyGraph<T> {
    /**
     * Dependency lists are returned here by clear() and taken again by addEdge().
     */
    private final ObjectPool2<ArrayList<T>> pool = new BoundedObjectPool<>(10);
    private final androidx.collection.SimpleArrayMap<T, ArrayList<T>> graph = new androidx.collection.SimpleArrayMap<>();
    /**
     * Reused by every sort(). The returned list is this same instance and is overwritten by the
     * next call.
     */
    private final ArrayList<T> result = new ArrayList<>();
    private final HashSet<T> visiting = new HashSet<>();

  /**
   * Visits all children recursively.
   *
   * @param node    The node to visit.
   * @param schemas The list receiving the nodes in sorted order.
   * @param visited The nodes on the current path.
   */
  private void visit(T node, ArrayList<T> schemas, HashSet<T> visited) {
    // Nodes already emitted are skipped. A node met again on the current path means a cycle.
    if (schemas.contains(node)) {
      return;
    }

    if (visited.contains(node)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }

    visited.add(node);

    List<T> dependencies = graph.get(node);
    if (dependencies != null) {
      for (int i = 0, sizeI = dependencies.size(); i < sizeI; i++) {
        visit(dependencies.get(i), schemas, visited);
      }
    }

    // Leaving the path after the children lets the node be reached again through another branch
    // without a false cycle.
    visited.remove(node);
    // Post-order: dependencies are emitted before the node. After addEdge(a, b), sort() gives [b,
    // a].
    schemas.add(node);
  }

  /**
   * Obtains a new ArrayList from the pool.
   */
  private ArrayList<T> obtainList() {
    ArrayList<T> schemas = pool.acquire();
    return (schemas == null) ? new ArrayList<T>() : schemas;
  }

  /**
   * Releases the ArrayList back to the pool.
   */
  private void releaseList(ArrayList<T> schemas) {
    schemas.clear();
    pool.release(schemas);
  }

  /**
   * Adds an edge between two nodes.
   *
   * @param node          The source node.
   * @param dependsOnNode The target node.
   */
  public void addEdge(T node, T dependsOnNode) {
    // Both nodes must be added with addNode first, otherwise this throws.
    if (!graph.containsKey(node) || !graph.containsKey(dependsOnNode)) {
      throw new IllegalArgumentException("All nodes must be present in the graph before " +
          "being added as an edge");
    }

    ArrayList<T> dependencies = graph.get(node);

    if (dependencies == null) {
      dependencies = obtainList();
      graph.put(node, dependencies);
    }

    dependencies.add(dependsOnNode);
  }

  /**
   * Adds a node in the graph.
   *
   * @param node The node.
   */
  public void addNode(T node) {
    // A node without edges maps to null, so getDependencies returns null for it, not an empty
    // list.
    if (!graph.containsKey(node)) {
      graph.put(node, null);
    }
  }

  /**
   * Clears the graph.
   */
  public void clear() {
    // Lists go back to the pool before all nodes are dropped.
    for (int i = 0, sizeI = graph.size(); i < sizeI; i++) {
      ArrayList<T> dependencies = graph.valueAt(i);
      if (dependencies != null) {
        releaseList(dependencies);
      }
    }
    graph.clear();
  }

  public boolean containsNode(T node) {
    return graph.containsKey(node);
  }

  /**
   * Returns the node's dependencies.
   *
   * @param node The node.
   * @return The collection of nodes which this node depends on.
   */
  public List getDependencies(T node) {
    return graph.get(node);
  }

  /**
   * Returns the node's dependents.
   *
   * @param node The node.
   * @return The collection of nodes which depends on this node.
   */
  public List<T> getDependents(T node) {
    // Stays null when no node depends on the given one.
    ArrayList<T> dependents = null;

    for (int i = 0, sizeI = graph.size(); i < sizeI; i++) {
      final ArrayList<T> dependencies = graph.valueAt(i);
      if (dependencies != null && dependencies.contains(node)) {

        if (dependents == null) {
          dependents = new ArrayList<>();
        }

        dependents.add(graph.keyAt(i));
      }
    }

    return dependents;
  }

  /**
   * Sorts the graph using DFS.
   *
   * @return The sorted list of nodes.
   */
  public ArrayList<T> sort() {
    result.clear();
    visiting.clear();

    for (int i = 0, sizeI = graph.size(); i < sizeI; i++) {
      final T node = graph.keyAt(i);
      visit(node, result, visiting);
    }

    return result;
  }

  /**
   * Returns whether any node in the graph depends on {@code node}.
   */
  public boolean hasDependent(T node) {
    for (int i = 0, sizeI = graph.size(); i < sizeI; i++) {
      final ArrayList dependencies = graph.valueAt(i);
      if (dependencies != null && dependencies.contains(node)) {
        return true;
      }
    }
    return false;
  }
}
