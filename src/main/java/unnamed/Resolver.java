/*
 * Declares resolving a typed request to a node, where each node can resolve further requests in
 * turn.
 */
package unnamed;

public interface Resolver {

    public <E extends Node> E resolve(Request2<E> request);

    public interface Node extends Resolver {
    }

    public interface Request2<E extends Node> {
    }

}
