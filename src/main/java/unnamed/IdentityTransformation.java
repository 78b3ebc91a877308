/*
 * Pass-through transformation that returns the given resource unchanged and ignores options,
 * served from one shared instance.
 */
package unnamed;

public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * The cast holds for every Z because transform never inspects or converts the resource.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTransformation<Z, Z> getInstance() {
        return (ResourceTransformation<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transform(Resource<Z> resource, Options options) {
        return resource;
    }
}
