package unnamed;

/**
 * The option grid of a multiple-choice question: a tap toggles an option (one stays checked) and
 * reports all checked options, as TagMenuAdapter does.
 */
public class MultiSelectAdapter extends TagMenuAdapter {
}
