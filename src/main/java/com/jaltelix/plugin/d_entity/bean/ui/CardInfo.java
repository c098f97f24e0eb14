/*
 * Immutable, serializable card record: an id, image, name, number and a type from the CardType
 * constants. Two cards are equal when id, name, number and type all match, and the image plays no
 * part. The nested Comparator sorts cards by name.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class CardInfo implements Serializable {
    private static final int CARD_ENDING_DIGIT_COUNT = 4;

    private String cardId;
    private String cardImage;
    private String cardName;
    private String cardNumber;
    /**
     * Lint restricts this to the CardType constants, but any int is accepted at runtime.
     */
    @CardType
    private int cardType;

    public CardInfo(String cardId, String cardImage, String cardName, String cardNumber, int cardType) {
        this.cardId = cardId;
        this.cardImage = cardImage;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Returns the last four characters, so "4111111111111111" gives "1111"; a number shorter than
     * four characters makes substring throw.
     */
    public String getNumberEnding() {
        return cardNumber.substring(cardNumber.length() - CARD_ENDING_DIGIT_COUNT);
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCardId() {
        return cardId;
    }

    @CardType
    public int getCardType() {
        return cardType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        CardInfo that = (CardInfo) obj;

        if (cardType != that.cardType)
            return false;
        if (!cardId.equals(that.cardId))
            return false;
        if (!cardName.equals(that.cardName))
            return false;
        return cardNumber.equals(that.cardNumber);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal cards always hash alike.
        int result = cardId.hashCode();
        result = 31 * result + cardName.hashCode();
        result = 31 * result + cardNumber.hashCode();
        result = 31 * result + cardType;
        return result;
    }

    /**
     * Orders cards by name with case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
     * It is Serializable so that a sorted collection holding it can still be serialized.
     */
    public static class Comparator implements java.util.Comparator<CardInfo>, Serializable {
        @Override
        public int compare(CardInfo first, CardInfo second) {
            return first.getCardName().compareTo(second.getCardName());
        }
    }
}
