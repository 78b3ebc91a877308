package unnamed;

/**
 * Parses the seat list (the couple, the seat page and the tables) into the seat cache, as the seat list of the
 * seating chart does.
 */
public class SeatListParser extends WeddingSeatCacheLoader {

    public SeatListParser() {
        super(1);
    }
}
