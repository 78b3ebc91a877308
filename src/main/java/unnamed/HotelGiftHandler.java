package unnamed;

/**
 * Gift dialog presenter of hotel cards: the hotel's gift leads ("giftLeads") are redeemed the same way
 * as those of the other cards.
 */
public class HotelGiftHandler extends GiftCardHandler {
}
