/*
 * Groups a shape model's child contents under an optional animated transform, then draws, measures
 * and builds paths for those children with the group's matrix applied. The public constructor
 * converts group.b() models into contents and uses the first AnimatableTransform model as the
 * transform. The matrix and path fields are shared by draw, getBounds, getPath and
 * getTransformMatrix, so each call overwrites what the last one left. Transform changes invalidate
 * the drawable, and key-path lookups match this group's name before recursing into children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup2 implements DrawableContent, PathProvider, BaseAnimation.AnimationListener, KeyPathElement {
    private List<PathProvider> pathContents;
    private final Canvas2 drawable;
    private final RectF bounds = new RectF();
    private final List<Content> contents;
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();

    private final String name;
    private TransformAnimator transform;

    public ShapeGroup2(Canvas2 drawable, AnimationLayerContext parent, ShapeGroup group) {
        this(drawable, parent, group.getName(), createContents(drawable, parent, group.b()), findTransformContent(group.b()));
    }

    /**
     * Returns the first transform in list order, or null when the group has none.
     */
    static AnimatableTransform findTransformContent(List<ContentModel> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ContentModel cm = contentModels.get(i);
            if (cm instanceof AnimatableTransform) {
                return (AnimatableTransform) cm;
            }
        }
        return null;
    }

    /**
     * Models whose toContent returns null are dropped, so the result can be shorter than the model
     * list.
     */
    private static List<Content> createContents(Canvas2 drawable, AnimationLayerContext animationLayer, List<ContentModel> contentModels) {
        List<Content> contents = new ArrayList<>(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            Content content = contentModels.get(i).toContent(drawable, animationLayer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + this.contents.size());
        myContentsBefore.addAll(contentsBefore);
        // Walks children from last to first. Child i receives the outer contents plus the
        // higher-indexed children as "before", and a view of children 0..i-1 as "after". With
        // three children, child 2 gets the outer contents and [0,1]; child 1 gets the outer
        // contents plus [2], and [0].
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Content content = this.contents.get(i);
            content.setContents(myContentsBefore, this.contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }
        // Each child writes into the reused bounds field. The first non-empty result is copied,
        // and later results are unioned into outBounds.
        this.bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Content content = this.contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).getBounds(this.bounds, this.matrix);
                if (outBounds.isEmpty()) {
                    outBounds.set(this.bounds);
                } else {
                    outBounds.set(Math.min(outBounds.left, this.bounds.left), Math.min(outBounds.top, this.bounds.top), Math.max(outBounds.right, this.bounds.right), Math.max(outBounds.bottom, this.bounds.bottom));
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueHolder<T> callback) {
        // Value callbacks reach only the transform; without one they are ignored.
        if (this.transform != null) {
            this.transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public void resolveKeyPath(DataNode dataNode, int depth, List<DataNode> accumulator, DataNode currentPartialKeyPath) {
        if (!dataNode.matches(getName(), depth)) {
            return;
        }
        // A "__container" group adds no key to the partial path, but its children are still
        // searched.
        if (!"__container".equals(getName())) {
            DataNode currentPartialKeyPath2 = currentPartialKeyPath.withKey(getName());
            if (dataNode.fullyResolves(getName(), depth)) {
                accumulator.add(currentPartialKeyPath2.resolvedWith(this));
            }
            currentPartialKeyPath = currentPartialKeyPath2;
        }
        if (dataNode.propagatesToChildren(getName(), depth)) {
            int childDepth = depth + dataNode.depthIncrement(getName(), depth);
            for (int i = 0; i < this.contents.size(); i++) {
                Content content = this.contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content).resolveKeyPath(dataNode, childDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
            // Opacity is a percentage that scales parentAlpha. For example, 50 with parentAlpha
            // 200 gives about 100, and the int cast truncates the result.
            parentAlpha = (int) (((this.transform.getOpacity().getValue().intValue() / 100.0f) * parentAlpha) / 255.0f * 255.0f);
        }
        // Children are drawn from last to first, so the first child ends up painted on top.
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Object content = this.contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).draw(canvas, this.matrix, parentAlpha);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        // Uses only the group transform, not any parent matrix; the matrix is identity when there
        // is no transform.
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }
        this.path.reset();
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Content content = this.contents.get(i);
            if (content instanceof PathProvider) {
                this.path.addPath(((PathProvider) content).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    List<PathProvider> getPathContents() {
        // Built once on first call and cached, so later changes to contents are not reflected.
        if (this.pathContents == null) {
            this.pathContents = new ArrayList<>();
            for (int i = 0; i < this.contents.size(); i++) {
                Content content = this.contents.get(i);
                if (content instanceof PathProvider) {
                    this.pathContents.add((PathProvider) content);
                }
            }
        }
        return this.pathContents;
    }

    Matrix getTransformMatrix() {
        if (this.transform != null) {
            return this.transform.getMatrix();
        }
        // Returns the shared matrix reset to identity; a later draw, getBounds or getPath call
        // overwrites it.
        this.matrix.reset();
        return this.matrix;
    }

    ShapeGroup2(Canvas2 drawable, AnimationLayerContext parent, String name, List<Content> contents, AnimatableTransform transform) {
        this.name = name;
        this.drawable = drawable;
        this.contents = contents;
        if (transform != null) {
            // The animation is registered with the parent layer and observed here, so its changes
            // reach onValueChanged.
            this.transform = transform.createAnimation();
            this.transform.addAnimationsToLayer(parent);
            this.transform.addListener(this);
        }
        List<DrawableContentGroup> greedyContents = new ArrayList<>();
        // Groups are collected last to first, and the loop below then calls absorbContent on the
        // earliest-positioned group first. Each call gets an iterator starting at the end of
        // contents.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContentGroup) {
                greedyContents.add((DrawableContentGroup) content);
            }
        }
        for (int i2 = greedyContents.size() - 1; i2 >= 0; i2--) {
            greedyContents.get(i2).absorbContent(contents.listIterator(contents.size()));
        }
    }
}
