package unnamed;

/** Where an ApiRequest puts its result; ApiRequest names it and calls no member of it. */
public interface ResultSource<T> {
}
