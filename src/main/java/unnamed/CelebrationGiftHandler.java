package unnamed;

/**
 * Gift dialog presenter of wedding-planning cards: the series' gift leads ("giftLeads") are redeemed the
 * same way as those of the other cards.
 */
public class CelebrationGiftHandler extends GiftCardHandler {
}
