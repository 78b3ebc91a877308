/*
 * Static helpers that read state off a RecyclerView and its LayoutManager: the child under a
 * point, first and last visible adapter positions, decoration offsets and margins, orientation,
 * span count, and each holder's span index and size. Layout managers are classified into small
 * integer types by getLayoutManagerType, and toOrientation maps those types back to RecyclerView
 * orientations. Where the manager is missing or of a type not handled, the position and
 * orientation queries return -1 and the span count is 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewHelper {

    // Maps a layout type from getLayoutManagerType() to its orientation; -1 stays unknown
    public static int toOrientation(int type) {
        // Example: a vertical GridLayoutManager gives type 3, which maps here to
        // RecyclerView.VERTICAL; any value outside -1..5 throws.
        switch (type) {
            case -1:
                return -1;
            case 0:
            case 2:
            case 4:
                return RecyclerView.HORIZONTAL;
            case 1:
            case 3:
            case 5:
                return RecyclerView.VERTICAL;
            default:
                throw new IllegalArgumentException("Unknown layout type (= " + type + ")");
        }
    }

    public static RecyclerView.ViewHolder findViewHolderAt(RecyclerView recyclerView, float x, float y) {
        // x and y are in the RecyclerView's own coordinates, the same space as each child's
        // getLeft() and getTop(); the result is null when no child covers the point.
        View itemView = findChildViewUnder(recyclerView, x, y);
        return itemView != null ? recyclerView.getChildViewHolder(itemView) : null;
    }

    private static View findChildViewUnder(ViewGroup viewGroup, float x, float y) {
        // Walks from the last child to the first, so where children overlap, the one with the
        // higher index wins; edges are inclusive, so a point on a shared border matches the later
        // child.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
            View child = viewGroup.getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return child;
            }
        }

        return null;
    }

    public static int findFirstCompletelyVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses such as GridLayoutManager are handled; a
        // StaggeredGridLayoutManager or no manager gives -1.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }

        return -1;
    }

    public static int findFirstVisiblePosition(RecyclerView recyclerView, boolean fullyVisible) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (fullyVisible) {
                return findFirstFullyVisiblePosition((LinearLayoutManager) layoutManager);
            } else {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }

        return -1;
    }

    private static int findFirstFullyVisiblePosition(LinearLayoutManager layoutManager) {
        // completelyVisible is passed as false, so the first child in index order that overlaps
        // the visible span at all is returned, even if only partly; with no children the loop from
        // 0 to 0 never runs and NO_POSITION results.
        View visibleChild = findOneVisibleChild(layoutManager, 0, layoutManager.getChildCount(), false, true);
        return visibleChild == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(visibleChild);
    }

    public static int findLastCompletelyVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }

        return -1;
    }

    public static int findLastVisiblePosition(RecyclerView recyclerView, boolean fullyVisible) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (fullyVisible) {
                return findLastFullyVisiblePosition((LinearLayoutManager) layoutManager);
            } else {
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }

        return -1;
    }

    private static int findLastFullyVisiblePosition(LinearLayoutManager layoutManager) {
        // Scans from the last child down to index 0, since toIndex -1 is exclusive; as in the
        // first-position search, the first overlapping child wins, so it may be only partly
        // visible.
        View visibleChild = findOneVisibleChild(layoutManager, layoutManager.getChildCount() - 1, -1, false, true);
        return visibleChild != null ? layoutManager.getPosition(visibleChild) : RecyclerView.NO_POSITION;
    }

    /**
     * Searches children from fromIndex up to but excluding toIndex, stepping by end. start holds
     * the height for vertical layouts or the width otherwise, and sign selects the top/bottom or
     * left/right edges.
     */
    private static View findOneVisibleChild(LinearLayoutManager layoutManager, int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        int orientation = layoutManager.getOrientation();
        int sign = orientation == RecyclerView.VERTICAL ? 1 : 0;
        int start = sign != 0 ? layoutManager.getHeight() : layoutManager.getWidth();
        int end = toIndex > fromIndex ? 1 : -1;

        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += end) {
            View child = layoutManager.getChildAt(i);
            int childStart = sign != 0 ? child.getTop() : child.getLeft();
            int childEnd = sign != 0 ? child.getBottom() : child.getRight();
            // A child overlaps the visible span when it begins before the far edge and ends after
            // 0. Example: with height 1000, a child with top -50 and bottom 200 overlaps; with
            // completelyVisible true it fails the 0..1000 containment test and is kept only as a
            // partial candidate.
            if (childStart < start && childEnd > 0) {
                if (completelyVisible) {
                    if (childStart >= 0 && childEnd <= start) {
                        return child;
                    }

                    if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }

        // Reached when completelyVisible is true and no child was fully inside, or when nothing
        // overlaps; the result is the first partial match if acceptPartiallyVisible allowed one,
        // otherwise null.
        return partiallyVisible;
    }

    public static View getViewAtPosition(RecyclerView.LayoutManager layoutManager, int position) {
        // NO_POSITION short-circuits to null; findViewByPosition also yields null for a position
        // that is not currently laid out.
        return position != RecyclerView.NO_POSITION ? layoutManager.findViewByPosition(position) : null;
    }

    public static Rect getOffsets(RecyclerView.LayoutManager layoutManager, View view, Rect out) {
        // Fills the caller's Rect with the decoration insets around view and returns that same
        // Rect, so one instance can be reused across calls.
        out.left = layoutManager.getLeftDecorationWidth(view);
        out.right = layoutManager.getRightDecorationWidth(view);
        out.top = layoutManager.getTopDecorationHeight(view);
        out.bottom = layoutManager.getBottomDecorationHeight(view);
        return out;
    }

    private static View getAttachedItemView(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return null;
        }

        View view = viewHolder.itemView;
        // The view is returned only when ViewCompat.isAttachedToWindow(view) is true; otherwise null, and
        // the span helpers report -1.
        return !androidx.core.view.ViewCompat.isAttachedToWindow(view) ? null : view;
    }

    public static Rect getMargins(View view, Rect out) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        // Layout params without margins give no margins, so all four sides are zeroed instead of
        // keeping whatever out held before.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            out.left = margins.leftMargin;
            out.right = margins.rightMargin;
            out.top = margins.topMargin;
            out.bottom = margins.bottomMargin;
        } else {
            out.left = 0;
            out.right = 0;
            out.top = 0;
            out.bottom = 0;
        }

        return out;
    }

    // Layout types: 0/1 linear, 2/3 grid, 4/5 staggered grid (even = horizontal, odd = vertical), -1 unknown
    public static int getLayoutManagerType(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first; otherwise a
        // grid would be reported as linear type 0 or 1.
        if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            return orientation == RecyclerView.HORIZONTAL ? 2 : 3;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            return orientation == RecyclerView.HORIZONTAL ? 0 : 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            return orientation == RecyclerView.HORIZONTAL ? 4 : 5;
        }

        return -1;
    }

    public static int getViewLayoutType(RecyclerView recyclerView) {
        return getLayoutManagerType(recyclerView.getLayoutManager());
    }

    public static int getManagerOrientation(RecyclerView.LayoutManager layoutManager) {
        // Returns RecyclerView.HORIZONTAL or VERTICAL from whichever known manager is set, or -1
        // for an unknown or missing manager.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }

        return -1;
    }

    public static int getViewOrientation(RecyclerView recyclerView) {
        return getManagerOrientation(recyclerView.getLayoutManager());
    }

    public static int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Linear layouts, other managers and a null manager all count as a single span.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return 1;
    }

    public static int getSpanIndex(RecyclerView.ViewHolder viewHolder) {
        View itemView = getAttachedItemView(viewHolder);
        if (itemView == null) {
            return -1;
        }

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Staggered and grid params both extend RecyclerView.LayoutParams, so the specific types
        // are tested before the general one; a plain linear item therefore sits in span 0.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return 0;
        }

        return -1;
    }

    public static int getSpanSize(RecyclerView.ViewHolder viewHolder) {
        View itemView = getAttachedItemView(viewHolder);
        if (itemView == null) {
            return -1;
        }

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Example: a full-span staggered item in a 3-span layout reports 3 and any other staggered
        // item 1; grid items report their own span size, and linear items 1.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // The item's parent must be a RecyclerView, or the cast throws. When p.isFullSpan() is true the
            // size is that view's whole span count.
            return p.isFullSpan() ? getSpanCount((RecyclerView) itemView.getParent()) : 1;
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return 1;
        }

        return -1;
    }

    public static int getItemPosition(RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition can itself return RecyclerView.NO_POSITION (-1), so callers see -1
        // both for a null holder and for a position that is not available.
        return viewHolder != null ? viewHolder.getAdapterPosition() : -1;
    }

    public static boolean isValidOrientation(int orientation) {
        // Accepts only the two RecyclerView constants, so the -1 from toOrientation or
        // getManagerOrientation is rejected.
        return orientation == RecyclerView.VERTICAL || orientation == RecyclerView.HORIZONTAL;
    }
}
