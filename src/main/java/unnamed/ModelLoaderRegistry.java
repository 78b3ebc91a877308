/*
 * Maps model classes to the ModelLoaders that can handle them. Each class's loader list is built
 * from the factory on first use and cached until the registrations change. register and replace
 * update the factory and then clear the whole cache, so the next lookup rebuilds from the new
 * registrations. getModelLoaders takes the cached list for the model's runtime class and keeps
 * only the loaders whose handles accepts that exact instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    
    private static class ModelLoaderCache {
        private final Map<Class<?>, CachedLoaders<?>> entries = new HashMap();
        
        ModelLoaderCache() {
        }
        
        public void clear() {
            this.entries.clear();
        }
        
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CachedLoaders cached = this.entries.get(modelClass);
            return cached == null ? null : cached.loaders;
        }
        
        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            // Throws if a list was already stored for the class; getCachedLoaders only calls this
            // after a null get while holding the registry lock, so that path never reaches the
            // throw.
            if (this.entries.put(modelClass, new CachedLoaders(loaders)) != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }
        
        private static class CachedLoaders<Model> {
            final List<ModelLoader<Model, ?>> loaders;
            
            public CachedLoaders(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
    
    private final ModelLoaderCache cache = new ModelLoaderCache();
    private final ModelLoaderFactory factory;
    
    public ModelLoaderRegistry(ObjectPool2<List<Throwable>> exceptionListPool) {
        this(new ModelLoaderFactory(exceptionListPool));
    }
    
    /**
     * Uses the runtime class, so a subclass instance is looked up under its own key rather than
     * under its declared type.
     */
    private static <A> Class<A> classOf(A model) {
        return (Class<A>) model.getClass();
    }
    
    private synchronized <A> List<ModelLoader<A, ?>> getCachedLoaders(Class<A> modelClass) {
        List loaders = cache.get(modelClass);
        if (loaders == null) {
            // Wrapped as unmodifiable because the same list is handed to every caller and is
            // iterated outside the lock in getModelLoaders.
            loaders = Collections.unmodifiableList(factory.build(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }
    
    private <Model, Data> void tearDownEntries(List<ModelLoaderEntry<? extends Model, ? extends Data>> entries) {
        for (ModelLoaderEntry entry : entries) {
            entry.teardown();
        }
    }
    
    public synchronized <Model, Data> void register(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderEntry<? extends Model, ? extends Data> factory) {
        this.factory.append(modelClass, dataClass, factory);
        cache.clear();
    }
    
    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        return factory.getDataClasses(modelClass);
    }
    
    public <A> List<ModelLoader<A, ?>> getModelLoaders(A model) {
        List modelLoaders = getCachedLoaders(classOf(model));
        int size = modelLoaders.size();
        // The result list is allocated only at the first match, with room for the loaders still
        // left: with four cached loaders and a first match at index 1, its capacity is 3. With no
        // match the immutable empty list is returned, so callers must not add to it.
        List list = Collections.emptyList();
        boolean empty = true;
        for (int i = 0; i < size; ++i) {
            ModelLoader next = (ModelLoader) modelLoaders.get(i);
            if (next.handles(model)) {
                if (empty) {
                    empty = false;
                    list = new ArrayList(size - i);
                }
                list.add(next);
            }
        }
        return list;
    }
    
    public synchronized <Model, Data> void replace(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderEntry<? extends Model, ? extends Data> factory) {
        // The entries displaced by the replacement are torn down before the cache is cleared.
        tearDownEntries(this.factory.replace(modelClass, dataClass, factory));
        cache.clear();
    }
    
    private ModelLoaderRegistry(ModelLoaderFactory factory) {
        this.factory = factory;
    }
}
