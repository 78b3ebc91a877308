/*
 * Keeps one Path built from an animated shape value, optionally trimmed by a simultaneous trim
 * path taken from the preceding contents. Animation or trim changes clear the cache flag and ask
 * the canvas to redraw. getPath then rebuilds the path at most once between such changes and
 * reuses it otherwise.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class MergePathsContent implements PathProvider, BaseAnimation.AnimationUpdateListener {
    private final Canvas2 canvas;
    private final BaseAnimation<?, Path> pathAnimation;
    private final Path path = new Path();

    /**
     * True while path holds a result built since the last change; false makes the next getPath
     * call rebuild it.
     */
    private boolean pathDirty;
    private TrimPath trimPath;

    public MergePathsContent(Canvas2 canvas, AnimationLayerContext layer, ShapeData2 mergePaths) {
        mergePaths.getName();

        this.canvas = canvas;
        pathAnimation = mergePaths.getShapePath().createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    private void markDirty() {
        pathDirty = false;
        canvas.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        markDirty();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath) content;
                // Only simultaneous trims are kept; if several qualify, each is subscribed but the
                // last one is the one applied.
                if (trimPath.getMode() == MergePaths.Mode.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();
        path.set(pathAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        PathUtils.applyTrimPathFromContent(path, trimPath);
        pathDirty = true;
        return path;
    }
}
