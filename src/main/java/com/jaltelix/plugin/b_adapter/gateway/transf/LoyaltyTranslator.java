/*
 * Translates between the loyalty service's payloads and the app's profile and loyalty domain
 * models. Profile data goes out through profileUpdateRequestTransform and comes back through
 * profileTransform, and both handle the birth date with one shared pattern. loyaltyTransform
 * reuses profileTransform, then takes the first card number, picks balances by numeric id and
 * derives flags from the response's segments. All members are static and hold no state.
 */
package com.jaltelix.plugin.b_adapter.gateway.transf;

import com.jaltelix.plugin.d_entity.bean.api.inner.Balance;
import com.jaltelix.plugin.d_entity.bean.api.inner.Segment;
import com.jaltelix.plugin.d_entity.bean.api.inner.Tag;
import com.jaltelix.plugin.d_entity.bean.api.requests.ProfileUpdateRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.LoyaltyResponse;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.util.date.DateUtils;
import com.jaltelix.util.ui.StringUtils;

import java.util.Arrays;
import java.util.List;

public class LoyaltyTranslator {

    /**
     * Balance ids matched in loyaltyTransform; a balance whose id is not among these is ignored.
     */
    private static final int BALANCE_POINTS_ID = 2;
    private static final int BALANCE_GALLONS = 1;
    private static final int BALANCE_GALLONS_LAST_MONTH = 10;
    private static final int BALANCE_POINTS_FOR_DRINK = 9;
    private static final int BALANCE_WIFI_CREDITS = 129;
    private static final int BALANCE_CREDITS = 7;
    private static final int BALANCE_INSIDE_POINTS_ID = 171;

    /**
     * A segment counts as MBR if its name contains this piece, even with an unknown id.
     */
    private static final String SEGMENT_NAME_PIECE_MBR = "MBR";
    private static final int MBR_SEGMENT_ID_TIER_1_500 = 1700;
    private static final int MBR_SEGMENT_ID_TIER_1_300 = 1701;
    private static final int MBR_SEGMENT_ID_TIER_2 = 1800;
    private static final int MBR_SEGMENT_ID_TIER_3 = 1900;
    private static final int MBR_SEGMENT_ID_TIER_4 = 2000;

    private static final int SHOWER_POWER_SEGMENT_ID = 48;
    private static final int SPECIAL_POINTS_SEGMENT_ID = 103;

    private static final List<Integer> KNOWN_MBR_SEGMENT_IDS = Arrays.asList(MBR_SEGMENT_ID_TIER_1_300,
            MBR_SEGMENT_ID_TIER_1_500, MBR_SEGMENT_ID_TIER_2, MBR_SEGMENT_ID_TIER_3, MBR_SEGMENT_ID_TIER_4);

    /**
     * Tag key whose value, parsed as an int, becomes the MBR target.
     */
    private static final String MBR_SEGMENT_TAG_TARGET_KEY = "Target";

    private static final String BIRTH_API_DATE_FORMAT = "yyyy-MM-dd'T'hh:mm:ss";

    private LoyaltyTranslator() { }

    /**
     * Copies profile fields one to one into an update request; only the birth date is converted,
     * formatted to text with BIRTH_API_DATE_FORMAT, and the phone number goes to home phone.
     */
    public static ProfileUpdateRequest profileUpdateRequestTransform(ProfileDM profileDM){
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest();
        profileUpdateRequest.setEmailAddress(profileDM.getEmail());
        profileUpdateRequest.setTitle(profileDM.getTitle());
        profileUpdateRequest.setFirstName(profileDM.getFirstName());
        profileUpdateRequest.setLastName(profileDM.getLastName());
        profileUpdateRequest.setPostalCode(profileDM.getPostalCode());
        profileUpdateRequest.setBirthDate(DateUtils.formatDate(profileDM.getBirthDate(), BIRTH_API_DATE_FORMAT));
        profileUpdateRequest.setHomePhone(profileDM.getPhoneNumber());
        profileUpdateRequest.setState(profileDM.getState());
        profileUpdateRequest.setCity(profileDM.getCity());
        profileUpdateRequest.setStreet1(profileDM.getStreet1());
        profileUpdateRequest.setStreet2(profileDM.getStreet2());
        profileUpdateRequest.setSendEmail(profileDM.isSendEmail());
        profileUpdateRequest.setDoNotShare(profileDM.isDoNotShare());
        return profileUpdateRequest;
    }

    /**
     * Reverse of the update request mapping: the home phone fills the phone number and the birth
     * date text is parsed with the same pattern.
     */
    public static ProfileDM profileTransform(LoyaltyResponse loyaltyResponse) {
        ProfileDM profile = new ProfileDM();
        profile.setTitle(loyaltyResponse.getTitle());
        profile.setFirstName(loyaltyResponse.getFirstName());
        profile.setLastName(loyaltyResponse.getLastName());
        profile.setPostalCode(loyaltyResponse.getPostalCode());
        profile.setPhoneNumber(loyaltyResponse.getHomePhone());
        profile.setBirthDate(DateUtils.parseDate(loyaltyResponse.getBirthDate(), BIRTH_API_DATE_FORMAT));
        profile.setStreet1(loyaltyResponse.getStreet1());
        profile.setStreet2(loyaltyResponse.getStreet2());
        profile.setState(loyaltyResponse.getState());
        profile.setCity(loyaltyResponse.getCity());
        profile.setDoNotShare(loyaltyResponse.getDoNotShare());
        profile.setSendEmail(loyaltyResponse.getSendEmail());
        profile.setEmail(loyaltyResponse.getEmailAddress());
        return profile;
    }

    public static LoyaltyDM loyaltyTransform(LoyaltyResponse loyaltyResponse) {
        LoyaltyDM loyaltyDM = new LoyaltyDM();
        loyaltyDM.setProfileDM(profileTransform(loyaltyResponse));
        // Assumes at least one card: an empty card list throws IndexOutOfBoundsException, and only
        // the first card's number is kept.
        loyaltyDM.setMainLoyaltyCard(loyaltyResponse.getCards().get(0).getCardNumber());
        // Each balance sets the field matching its id, so if the same id appears twice the later
        // balance wins.
        for(Balance balance :  loyaltyResponse.getBalances()){
            switch(balance.getId()){
                case BALANCE_POINTS_ID:
                    loyaltyDM.setLoyaltyPoints(balance.getValue());
                    break;
                case BALANCE_GALLONS:
                    loyaltyDM.setGallonsFueled(balance.getValue());
                    break;
                case BALANCE_GALLONS_LAST_MONTH:
                    loyaltyDM.setLastMonthGallons(balance.getValue());
                    break;
                case BALANCE_POINTS_FOR_DRINK:
                    loyaltyDM.setDrinkPoints(balance.getValue());
                    // The drink balance is the only one whose target is kept as well as its value.
                    loyaltyDM.setTargetPointsForDrink(balance.getTarget());
                    break;
                case BALANCE_WIFI_CREDITS:
                    // Wifi and shower credits are stored as ints, so the value is narrowed by the
                    // cast.
                    loyaltyDM.setWifiCredits((int)balance.getValue());
                    break;
                case BALANCE_CREDITS:
                    loyaltyDM.setShowerCredits((int)balance.getValue());
                    break;
                case BALANCE_INSIDE_POINTS_ID:
                    loyaltyDM.setInsidePoints(balance.getValue());
                    break;
            }
        }
        if(loyaltyResponse.getSegments() != null) {
            for (Segment segment : loyaltyResponse.getSegments()) {
                // The name is read only when the id is not a known MBR id; e.g. id 1800 matches
                // directly, while id 5 with name "MBR Plus" matches by name.
                if(KNOWN_MBR_SEGMENT_IDS.contains(segment.getId()) ||
                        segment.getName().contains(SEGMENT_NAME_PIECE_MBR)) {
                    loyaltyDM.setMbr(true);
                    for (Tag tag : segment.getTags()) {
                        // Every tag keyed Target is parsed, so the last one seen across all MBR
                        // segments sets the target; a non-numeric value throws
                        // NumberFormatException.
                        if (StringUtils.isSame(MBR_SEGMENT_TAG_TARGET_KEY, tag.getKey())) {
                            loyaltyDM.setMbrTarget(Integer.parseInt(tag.getValue()));
                        }
                    }
                }
                // These checks run for every segment independently of the MBR test, so one segment
                // can set several flags.
                if(SPECIAL_POINTS_SEGMENT_ID == segment.getId()){
                    loyaltyDM.setSpecialPoints(true);
                }
                if(SHOWER_POWER_SEGMENT_ID == segment.getId()){
                    loyaltyDM.setShowerPower(true);
                }
            }
        }
        return loyaltyDM;
    }

}
