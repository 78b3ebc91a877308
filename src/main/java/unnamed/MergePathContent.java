/*
 * Collects the path contents that precede it in a content list and produces one Path from them. It
 * either appends all child paths or combines the first child against the rest with a Path.Op.
 * absorbContent must run first to fill the children. getPath then rebuilds outPath on every call
 * and returns the same reused object.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * An {@linkplain Content drawing content} that can merge multiple path based contents into a
 * single {@link android.graphics.Path}.
 *
 * <p/>A merge path content is described by a {@link ShapeOperator} which describes which path
 * operation to use when merging the paths.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathContent implements PathProvider, DrawableContentGroup {

	/**
	 * Scratch paths reused on every call. Callers of getPath hold outPath itself, so what they
	 * hold changes on the next call.
	 */
	private final Path firstPath = new Path();
	private final Path otherPaths = new Path();
	private final Path outPath = new Path();

	private final List<PathProvider> children = new ArrayList<>();
	private final ShapeOperator operator;

	public MergePathContent(ShapeOperator operator) {
		// Path.op exists only from API 19, hence this constructor check.
		if (Build.VERSION.SDK_INT < 19) {
			throw new IllegalStateException(
					"Merge paths are not supported pre-KitKat.");
		}
		operator.getName();
		this.operator = operator;
	}

	@Override
	public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setContents(contentsBefore, contentsAfter);
		}
	}

	@Override
	public void absorbContent(ListIterator<Content> contents) {
		// Skip back to this content, then take over every path content before it
		while (contents.hasPrevious() && contents.previous() != this) {
			// Do nothing
		}
		while (contents.hasPrevious()) {
			Content content = contents.previous();
			if (content instanceof PathProvider) {
				children.add((PathProvider) content);
				contents.remove();
			}
		}
	}

	@Override
	public Path getPath() {
		outPath.reset();
		switch (operator.getMode()) {
		case Add:
			combinePaths(Path.Op.UNION);
			break;
		case Subtract:
			// REVERSE_DIFFERENCE is needed because the op is applied as op(firstPath, otherPaths).
			// For children [A, B, C], the result is B and C together minus A.
			combinePaths(Path.Op.REVERSE_DIFFERENCE);
			break;
		case Intersect:
			combinePaths(Path.Op.INTERSECT);
			break;
		case ExcludeIntersections:
			combinePaths(Path.Op.XOR);
			break;
		case Merge:
			mergeChildPaths();
			break;
		}

		return outPath;
	}

	/**
	 * Merge only appends every child path, with no Boolean operation.
	 */
	private void mergeChildPaths() {
		for (int i = 0; i < children.size(); i++) {
			outPath.addPath(children.get(i).getPath());
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void combinePaths(Path.Op op) {
		otherPaths.reset();
		firstPath.reset();

		// Paths from a ShapeGroup2 child are transformed in place by the group's matrix before
		// being appended.
		for (int i = children.size() - 1; i >= 1; i--) {
			PathProvider content = children.get(i);
			if (content instanceof ShapeGroup2) {
				ShapeGroup2 pathGroup = (ShapeGroup2) content;
				List<PathProvider> pathList = pathGroup.getPathList();
				for (int j = pathList.size() - 1; j >= 0; j--) {
					Path path = pathList.get(j).getPath();
					path.transform(pathGroup.getTransformationMatrix());
					otherPaths.addPath(path);
				}
			} else {
				otherPaths.addPath(content.getPath());
			}
		}

		// Needs at least one child; an empty list throws here.
		PathProvider content = children.get(0);
		if (content instanceof ShapeGroup2) {
			ShapeGroup2 pathGroup = (ShapeGroup2) content;
			List<PathProvider> paths = pathGroup.getPathList();
			for (int j = 0; j < paths.size(); j++) {
				Path path = paths.get(j).getPath();
				path.transform(pathGroup.getTransformationMatrix());
				firstPath.addPath(path);
			}
		} else {
			firstPath.set(content.getPath());
		}

		outPath.op(firstPath, otherPaths, op);
	}
}
