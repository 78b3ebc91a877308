/*
 * Carries a layer's content and style as two mutable references on top of BaseLayer, with plain
 * accessors and no checks.
 */
package unnamed;

public class ContentHolder extends BaseLayer {
    private LayerContent content;
    private LayerStyle style;

    public LayerContent getContent() {
        return this.content;
    }

    public LayerStyle getStyle() {
        return this.style;
    }

    public void setContent(LayerContent content) {
        this.content = content;
    }

    public void setStyle(LayerStyle style) {
        this.style = style;
    }
}
