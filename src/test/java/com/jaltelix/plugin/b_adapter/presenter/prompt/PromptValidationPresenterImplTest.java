/*
 * Checks PromptValidationPresenterImpl over three prompts supplied by a fake view: a required
 * integer prompt named Odometer, a required integer prompt labelled Truck number and an optional
 * strict alphanumeric prompt labelled Trailer. The fake records each alert as a short string with
 * the prompt label, so tests can assert which rule fired, for which prompt and in what order.
 * Answers are set by writing a PromptInfo's value field directly before calling validatePrompts.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptType;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromptValidationPresenterImplTest {

    private final List<String> alerts = new ArrayList<>();
    private final List<PromptInfo> prompts = new ArrayList<>();
    private final PromptValidationPresenterImpl presenter = new PromptValidationPresenterImpl();

    @Before
    public void setUp() {
        presenter.attachView(new PromptValidationView() {
            // The same list is returned on every call, so values written in a test are seen by the
            // next validation.
            @Override public List<PromptInfo> getPrompts() { return prompts; }
            @Override public void showRequiredAlert(String name) { alerts.add("required " + name); }
            @Override public void showAlphaNumericAlert(String name) { alerts.add("alphanumeric " + name); }
            @Override public void showNumericAlert(String name) { alerts.add("numeric " + name); }
            @Override public void showFixedLengthAlert(String name, int fixedLength) { alerts.add("length " + name + " " + fixedLength); }
            // Limits are not recorded, only the name, so a limit alert is matched by label alone.
            @Override public void showLimitAlert(String name, int lowerLimit, int upperLimit) { alerts.add("limit " + name); }
        });
        prompts.addAll(Arrays.asList(
                new PromptInfo("Odometer", "Odometer", null, true, PromptType.TYPE_NUMBER_INTEGER, 0, 7, null),
                new PromptInfo("TruckId", "Truck number", null, true, PromptType.TYPE_NUMBER_INTEGER, 4, 4, null),
                new PromptInfo("Trailer", "Trailer", null, false, PromptType.TYPE_ALPHANUMERIC_STRICT, 0, 10, null)));
    }

    @Test
    public void missingRequiredAnswerIsRefused() {
        prompts.get(1).value = "1234";
        // silent while typing, alerted on continue
        assertFalse(presenter.validatePrompts(false));
        assertTrue(alerts.isEmpty());
        // Passing true gives the same refusal but now alerts; the empty Odometer is reported while
        // the empty Trailer is not, being optional.
        assertFalse(presenter.validatePrompts(true));
        assertEquals(Arrays.asList("required Odometer"), alerts);
    }

    @Test
    public void answersOfWrongFormRefusedUntilCorrected() {
        prompts.get(0).value = "120500";
        prompts.get(1).value = "123";
        prompts.get(2).value = "AB-12";
        // Both the truck number "123" and the trailer "AB-12" are wrong here, yet only the length
        // alert is recorded, so only the first failing prompt is reported per call.
        assertFalse(presenter.validatePrompts(true));
        prompts.get(1).value = "1234";
        // With the truck number fixed, the hyphen in "AB-12" now fails the strict alphanumeric
        // rule.
        assertFalse(presenter.validatePrompts(true));
        prompts.get(2).value = "AB12";
        // The valid call adds no alert, so the list holds exactly the two failures from the
        // earlier calls.
        assertTrue(presenter.validatePrompts(true));
        assertEquals(Arrays.asList("length Truck number 4", "alphanumeric Trailer"), alerts);
    }
}
