package unnamed;

/** What an ApiRequest is run against, owned by or answered with; ApiRequest names it and calls no member of it. */
public interface RequestOwner {
}
